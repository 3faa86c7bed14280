/*
 * The day tab's period: the chosen day is both start date and label, and the arrows move it by
 * whole days.
 */
package app.core;

import java.util.Calendar;

/**
 * One day, stepped day by day (day tab).
 */
public class ReportDaily extends DateReportManager {

    @Override
    public ChartPeriod getPeriod() {
        return ChartPeriod.DAILY;
    }

    @Override
    public Calendar getStartDate() {
        // A clone, so a caller changing the start date leaves this calendar as it was.
        return (Calendar) calendar.clone();
    }

    @Override
    protected void step(Calendar date, int direction) {
        date.add(Calendar.DAY_OF_MONTH, direction);
    }

    @Override
    public String getDateLabel() {
        return DateUtils.format(calendar, "dd/MM/yyyy");
    }
}
