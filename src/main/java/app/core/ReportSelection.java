package app.core;

import java.util.Calendar;

/**
 * Dates chosen on the chart screens, shared by the production tabs and the fullscreen charts, and
 * the period last selected. Day date: day tab; month date: week tab (the day its seven days end
 * on); year date: month tab; total date: year tab. Each starts at today.
 */
public class ReportSelection {

    private static ReportSelection instance;

    private Calendar dayDate = Calendar.getInstance();
    private Calendar monthDate = Calendar.getInstance();
    private Calendar yearDate = Calendar.getInstance();
    private Calendar totalDate = Calendar.getInstance();
    private ChartPeriod selectedPeriod = ChartPeriod.DAILY;

    public static synchronized ReportSelection getInstance() {
        if (instance == null) {
            instance = new ReportSelection();
        }
        return instance;
    }

    private static Calendar copy(Calendar calendar) {
        return (Calendar) calendar.clone();
    }

    public Calendar getDayDate() {
        return copy(dayDate);
    }

    public void setDayDate(Calendar date) {
        dayDate = copy(date);
    }

    public Calendar getMonthDate() {
        return copy(monthDate);
    }

    public void setMonthDate(Calendar date) {
        monthDate = copy(date);
    }

    public Calendar getYearDate() {
        return copy(yearDate);
    }

    public void setYearDate(Calendar date) {
        yearDate = copy(date);
    }

    public Calendar getTotalDate() {
        return copy(totalDate);
    }

    public void setTotalDate(Calendar date) {
        totalDate = copy(date);
    }

    public ChartPeriod getSelectedPeriod() {
        return selectedPeriod;
    }

    public void setSelectedPeriod(ChartPeriod period) {
        selectedPeriod = period;
    }
}
