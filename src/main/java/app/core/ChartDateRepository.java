package app.core;

import java.util.Calendar;

/**
 * Dates and period of the fullscreen charts. They are the production screen's selection
 * (ReportSelection), so fullscreen opens on the period and dates chosen there and hands its own
 * changes back: daily = day tab, weekly = week tab, monthly = month tab, yearly = year tab.
 */
public final class ChartDateRepository {

    private static final ChartDateRepository INSTANCE = new ChartDateRepository();

    private ChartDateRepository() {
    }

    public static ChartDateRepository getInstance() {
        return INSTANCE;
    }

    private static ReportSelection selection() {
        return ReportSelection.getInstance();
    }

    public Calendar getDailyDate() {
        return selection().getDayDate();
    }

    public void setDailyDate(Calendar date) {
        selection().setDayDate(date);
    }

    public Calendar getWeeklyDate() {
        return selection().getMonthDate();
    }

    public void setWeeklyDate(Calendar date) {
        ChartDateHolder.getInstance().setWeeklyDate(date);
    }

    public Calendar getMonthlyDate() {
        return selection().getYearDate();
    }

    public void setMonthlyDate(Calendar date) {
        ChartDateHolder.getInstance().setMonthlyDate(date);
    }

    public Calendar getYearlyDate() {
        return selection().getTotalDate();
    }

    public void setYearlyDate(Calendar date) {
        ChartDateHolder.getInstance().setYearlyDate(date);
    }

    public ChartPeriod getPeriod() {
        return selection().getSelectedPeriod();
    }

    public void setPeriod(ChartPeriod period) {
        selection().setSelectedPeriod(period);
    }
}
