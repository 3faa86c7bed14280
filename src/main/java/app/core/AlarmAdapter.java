package app.core;

import androidx.recyclerview.widget.RecyclerView;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Alarm;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Plant;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Alarm rows of one plant. sort(false) orders them by device (GId for photovoltaic plants, serial
 * number otherwise; numeric ids by number), sort(true) by date, newest first; subclasses tell which date.
 */
public abstract class AlarmAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected final Plant plant;
    protected final List<Alarm> alarms;

    protected AlarmAdapter(Plant plant, List<Alarm> alarms) {
        this.plant = plant;
        this.alarms = new ArrayList<>(alarms);
    }

    /**
     * The date the "by date" order uses, in the portal's date format.
     */
    protected abstract String getSortDate(Alarm alarm);

    private String getDevice(Alarm alarm) {
        String device = plant.getPlantType() == InverterType.PHOTOVOLTAIC ? alarm.getGId() : alarm.getSerialNumber();
        return device == null ? "" : device;
    }

    public void sort(boolean reversed) {
        Comparator<Alarm> byDate = (a, b) -> compareDates(getSortDate(b), getSortDate(a));
        if (reversed) {
            alarms.sort(byDate);
        } else {
            alarms.sort(Comparator.comparing(this::getDevice, AppUtils::compare).thenComparing(byDate));
        }
        notifyDataSetChanged();
    }

    private static int compareDates(String first, String second) {
        if (first == null || second == null) {
            return first == null ? (second == null ? 0 : -1) : 1;
        }
        return DateUtils.parseCalendar(first).compareTo(DateUtils.parseCalendar(second));
    }

    public int getAlarmCount() {
        return alarms.size();
    }

    /**
     * Drops the rows when the list goes away.
     */
    public void release() {
        alarms.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return alarms.size();
    }
}
