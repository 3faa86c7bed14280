package app.core;

import com.norsanor.ingecon.sunmonitor.R;

/**
 * Whether a photovoltaic chart shows the plant total or one series per inverter.
 */
public enum ChartType {
    PER_PLANT(R.string.chart_type_per_plant),
    PER_INVERTER(R.string.chart_type_per_inverter);

    private final int titleResId;

    ChartType(int titleResId) {
        this.titleResId = titleResId;
    }

    public int getTitleResId() {
        return titleResId;
    }
}
