/*
 * Passes the bar tabs' dates straight to the shared ReportSelection singleton and holds nothing
 * itself.
 */
package app.core;

import java.util.Calendar;

/**
 * Records the dates of the photovoltaic bar tabs in the shared ReportSelection.
 */
public class ChartPeriodManager {

    private static final ChartPeriodManager INSTANCE = new ChartPeriodManager();

    public static ChartPeriodManager getInstance() {
        return INSTANCE;
    }

    /**
     * Weekly lands in the month slot, monthly in the year slot, yearly in the total slot, as
     * ChartDateHolder does.
     */
    public void setWeeklyPeriod(Calendar date) {
        ReportSelection.getInstance().setMonthDate(date);
    }

    public void setMonthlyPeriod(Calendar date) {
        ReportSelection.getInstance().setYearDate(date);
    }

    public void setYearlyPeriod(Calendar date) {
        ReportSelection.getInstance().setTotalDate(date);
    }
}
