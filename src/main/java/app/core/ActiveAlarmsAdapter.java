/*
 * Shows a plant's still-active alarms as rows; AlarmAdapter keeps the list and its sorting.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Alarm;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Plant;
import com.norsanor.ingecon.sunmonitor.sunmonitor.viewholder.ActiveAlarmVH;

import java.util.List;

/**
 * Rows of the alarms still active; the date order uses the activation date.
 */
public class ActiveAlarmsAdapter extends AlarmAdapter<ActiveAlarmVH> {

    public ActiveAlarmsAdapter(Plant plant, List<Alarm> alarms) {
        super(plant, alarms);
    }

    /**
     * In AlarmAdapter's by-date order this gives newest activation first, and rows without a start
     * date go last.
     */
    @Override
    protected String getSortDate(Alarm alarm) {
        return alarm.getStartDate();
    }

    @NonNull
    @Override
    public ActiveAlarmVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false leaves the RecyclerView to attach the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_active_alarm, parent, false);
        return new ActiveAlarmVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ActiveAlarmVH holder, int position) {
        // Position indexes the adapter's own copy of the alarms, which sort reorders and release
        // empties.
        holder.bind(alarms.get(position), plant);
    }
}
