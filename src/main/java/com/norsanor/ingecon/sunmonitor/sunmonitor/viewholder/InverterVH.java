/*
 * RecyclerView item holder that writes an inverter's quantity and commercial name into two text
 * views.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.dto.InverterDTO;

/**
 * Inverter item view.
 * Displays an inverter name and its quantity.
 */

public class InverterVH extends RecyclerView.ViewHolder {

    @BindView(R.id.item_plant_info_inverter_quantity_txt)
    TextView quantityTxt;

    @BindView(R.id.item_plant_info_inverter_name_txt)
    TextView inverterNameTxt;

    public InverterVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }


    public void bindInverter(InverterDTO inverter) {
        // Converting to a String keeps setText on its text overload. Passing an int directly would
        // select setText(int), which treats the value as a string resource id.
        String quantity = String.valueOf(inverter.getQuantity());
        quantityTxt.setText(quantity);
        String inverterName = inverter.getCommercialName();
        inverterNameTxt.setText(inverterName);
    }
}
