/*
 * Shows the list given at construction, one InverterVH per element, each inflated from
 * item_plant_info_inverter and filled by bindInverter. The adapter has no way to change the list;
 * the caller's own changes appear only after a notify call.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.dto.InverterDTO;
import com.norsanor.ingecon.sunmonitor.sunmonitor.viewholder.InverterVH;

import java.util.List;

/**
 * Rows of the plant info inverter list: one row per inverter model with its count.
 */
public class InvertersAdapter extends RecyclerView.Adapter<InverterVH> {

    private final List<InverterDTO> inverters;

    public InvertersAdapter(List<InverterDTO> inverters) {
        // The list is kept as given, not copied; null is allowed.
        this.inverters = inverters;
    }

    @NonNull
    @Override
    public InverterVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_plant_info_inverter, parent, false);
        return new InverterVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InverterVH holder, int position) {
        holder.bindInverter(inverters.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty, so onBindViewHolder never reads it.
        return inverters == null ? 0 : inverters.size();
    }
}
