/*
 * Finds the six views of a plant values row once, when the holder is made, so binding a row needs
 * no findViewById call. The fields are package-private, to be filled by code in app.core.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsanor.ingecon.sunmonitor.R;

/**
 * One row of the plant values list (layout inverter_item).
 */
public class InverterViewHolder extends RecyclerView.ViewHolder {

    final TextView nameText;
    final TextView addressText;
    final TextView powerText;
    final TextView energyText;
    final View statusView;
    final View detailButton;

    public InverterViewHolder(View view) {
        super(view);
        // findViewById gives null for an id the layout lacks, and the field then stays null.
        nameText = view.findViewById(R.id.inverter_name_text);
        addressText = view.findViewById(R.id.inverter_address_text);
        powerText = view.findViewById(R.id.inverter_power_text);
        energyText = view.findViewById(R.id.inverter_energy_text);
        statusView = view.findViewById(R.id.inverter_status);
        detailButton = view.findViewById(R.id.inverter_detail_button);
    }
}
