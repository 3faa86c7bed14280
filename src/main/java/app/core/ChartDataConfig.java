package app.core;

import java.util.Calendar;

/**
 * What a fullscreen chart shows: the chart type it was opened with, the period, and the date and span
 * of that period.
 */
public class ChartDataConfig {

    private final int chartType;
    private ChartPeriod period;
    private Calendar[] dateRange;
    private Calendar date;

    public ChartDataConfig(int chartType, ChartPeriod period) {
        this.chartType = chartType;
        this.period = period;
    }

    public void setPeriod(ChartPeriod period) {
        this.period = period;
    }

    public Calendar getStartDate() {
        return dateRange[0];
    }

    public Calendar getEndDate() {
        return dateRange[1];
    }

    public void setDateRange(Calendar[] dateRange) {
        this.dateRange = dateRange;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }
}
