/*
 * Stores the bar tabs' dates in the shared ReportSelection singleton; it keeps no state of its
 * own.
 */
package app.core;

import java.util.Calendar;

/**
 * Records the dates of the self-consumption bar tabs in the shared ReportSelection.
 */
public class ChartDateHolder {

    private static final ChartDateHolder INSTANCE = new ChartDateHolder();

    public static ChartDateHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Weekly goes to the month slot, monthly to the year slot, yearly to the total slot.
     */
    public void setWeeklyDate(Calendar date) {
        ReportSelection.getInstance().setMonthDate(date);
    }

    public void setMonthlyDate(Calendar date) {
        ReportSelection.getInstance().setYearDate(date);
    }

    public void setYearlyDate(Calendar date) {
        ReportSelection.getInstance().setTotalDate(date);
    }
}
