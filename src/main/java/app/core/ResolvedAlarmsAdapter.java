/*
 * Rows of ended alarms for one plant: the base adapter holds the plant and the alarm list, and
 * this class supplies the sort date, the row layout and the binding.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Alarm;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Plant;
import com.norsanor.ingecon.sunmonitor.sunmonitor.viewholder.ResolvedAlarmVH;

import java.util.List;

/**
 * Rows of the alarms that have ended; the date order uses the deactivation date.
 */
public class ResolvedAlarmsAdapter extends AlarmAdapter<ResolvedAlarmVH> {

    public ResolvedAlarmsAdapter(Plant plant, List<Alarm> alarms) {
        super(plant, alarms);
    }

    @Override
    protected String getSortDate(Alarm alarm) {
        return alarm.getEndDate();
    }

    @NonNull
    @Override
    public ResolvedAlarmVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resolved_alarm, parent, false);
        return new ResolvedAlarmVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ResolvedAlarmVH holder, int position) {
        // The row at a position shows that entry of the base adapter's alarms list, so rows follow
        // that list's order.
        holder.bind(alarms.get(position), plant);
    }
}
