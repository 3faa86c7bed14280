package app.core;

import java.util.Calendar;

/**
 * One calendar year, chosen with a year picker (year tab). The calendar is 31 December, or today in
 * the current year.
 */
public class ReportTotal extends DateReportManager {

    @Override
    protected void normalize() {
        calendar.set(Calendar.MONTH, Calendar.DECEMBER);
        calendar.set(Calendar.DAY_OF_MONTH, 31);
        super.normalize();
    }

    @Override
    public ChartPeriod getPeriod() {
        return ChartPeriod.YEARLY;
    }

    @Override
    public Calendar getStartDate() {
        Calendar start = (Calendar) calendar.clone();
        start.set(Calendar.MONTH, Calendar.JANUARY);
        start.set(Calendar.DAY_OF_MONTH, 1);
        return start;
    }

    @Override
    protected void step(Calendar date, int direction) {
        date.set(Calendar.DAY_OF_MONTH, 1);
        date.add(Calendar.YEAR, direction);
    }

    @Override
    public String getDateLabel() {
        return DateUtils.format(calendar, "yyyy");
    }
}
