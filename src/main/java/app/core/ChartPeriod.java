package app.core;

import com.norsanor.ingecon.sunmonitor.R;

/**
 * Period a chart covers. The order is the order of the production tabs: a tab position indexes
 * values(), and ordinal() is what goes into a Parcel.
 */
public enum ChartPeriod {
    DAILY(R.string.activity_main_day),
    WEEKLY(R.string.activity_main_week),
    MONTHLY(R.string.activity_main_month),
    YEARLY(R.string.activity_main_year);

    private final int titleResId;

    ChartPeriod(int titleResId) {
        this.titleResId = titleResId;
    }

    /**
     * Position of the tab showing this period.
     */
    public int getPosition() {
        return ordinal();
    }

    public int getTitleResId() {
        return titleResId;
    }
}
