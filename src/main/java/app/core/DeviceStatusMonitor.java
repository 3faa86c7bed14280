package app.core;

import android.os.Handler;
import android.os.Looper;

import com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.summary.self_consumption.SelfConsumptionPresenter;

/**
 * Watches the monitoring state of a self-consumption plant's EMS device while its summary card is shown:
 * every minute it has the presenter reload the plant info, whose presence update reaches the card.
 */
public class DeviceStatusMonitor {

    private static final long PERIOD_MS = 60000L;

    private final String deviceId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable poll;

    public DeviceStatusMonitor(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Restarts the minute poll for the given presenter.
     */
    public void start(SelfConsumptionPresenter presenter) {
        stop();
        poll = new Runnable() {
            @Override
            public void run() {
                presenter.fetchPlantInfo();
                handler.postDelayed(this, PERIOD_MS);
            }
        };
        handler.postDelayed(poll, PERIOD_MS);
    }

    public void stop() {
        if (poll != null) {
            handler.removeCallbacks(poll);
            poll = null;
        }
    }
}
