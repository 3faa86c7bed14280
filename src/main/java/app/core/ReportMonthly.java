package app.core;

import java.util.Calendar;

/**
 * Seven days ending on the chosen day, which a day picker sets (week tab); the arrows step a week.
 */
public class ReportMonthly extends DateReportManager {

    @Override
    public ChartPeriod getPeriod() {
        return ChartPeriod.WEEKLY;
    }

    @Override
    public boolean isWeekly() {
        return true;
    }

    @Override
    public Calendar getStartDate() {
        Calendar start = (Calendar) calendar.clone();
        start.add(Calendar.DAY_OF_MONTH, -6);
        return start;
    }

    @Override
    protected void step(Calendar date, int direction) {
        date.add(Calendar.DAY_OF_MONTH, 7 * direction);
    }

    @Override
    public String getDateLabel() {
        return DateUtils.format(getStartDate(), "dd/MM") + " - " + DateUtils.format(calendar, "dd/MM/yyyy");
    }
}
