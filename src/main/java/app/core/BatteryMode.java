package app.core;

import com.norsanor.ingecon.sunmonitor.R;

/**
 * Battery series of the self-consumption charts: state of charge or battery voltage, each tied to its
 * radio button in the chart filter.
 */
public enum BatteryMode {
    SELECT_SOC(R.id.battery_mode_soc),
    SELECT_V_BAT(R.id.battery_mode_vBat);

    private final int viewId;

    BatteryMode(int viewId) {
        this.viewId = viewId;
    }

    public int getViewId() {
        return viewId;
    }
}
