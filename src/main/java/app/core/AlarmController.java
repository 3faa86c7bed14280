package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Plant;

/**
 * Base of the summary-card presenters: keeps the card's alarm badge in step with the plant's active
 * alarms, taken from the alarm list when it was loaded (AlarmCountStore) and else from the plant list.
 */
public abstract class AlarmController extends Presenter {

    protected DeviceStatusMonitor statusMonitor;
    private AlarmListener listener;
    private Plant plant;

    protected AlarmController(AlarmListener listener) {
        this.listener = listener;
    }

    /**
     * Starts showing the alarm count of the given plant.
     */
    public void watchAlarms(Plant plant) {
        this.plant = plant;
        updateAlarms(plant);
    }

    public void reloadAlarms() {
        if (plant != null) {
            updateAlarms(plant);
        }
    }

    public void updateAlarms(Plant plant) {
        if (listener == null || plant == null) {
            return;
        }
        Integer loaded = AlarmCountStore.getInstance().getCount(plant.getPlantId());
        listener.onAlarmCountChanged(loaded != null ? loaded : plant.getAlarmsCount());
    }

    /**
     * Stops the status monitor and forgets the card.
     */
    public synchronized void detach() {
        if (statusMonitor != null) {
            statusMonitor.stop();
        }
        listener = null;
    }
}
