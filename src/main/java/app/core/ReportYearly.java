package app.core;

import java.util.Calendar;

/**
 * One calendar month, chosen with a month/year picker (month tab). The calendar is the month's last
 * day, or today in the current month.
 */
public class ReportYearly extends DateReportManager {

    @Override
    protected void normalize() {
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        super.normalize();
    }

    @Override
    public ChartPeriod getPeriod() {
        return ChartPeriod.MONTHLY;
    }

    @Override
    public Calendar getStartDate() {
        Calendar start = (Calendar) calendar.clone();
        start.set(Calendar.DAY_OF_MONTH, 1);
        return start;
    }

    @Override
    protected void step(Calendar date, int direction) {
        date.set(Calendar.DAY_OF_MONTH, 1);
        date.add(Calendar.MONTH, direction);
    }

    @Override
    public String getDateLabel() {
        return DateUtils.format(calendar, "MMMM yyyy");
    }
}
