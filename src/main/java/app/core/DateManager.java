package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.exception.CalendarReportException;

import java.util.Calendar;

/**
 * Date shown by a fullscreen chart for one period, with its arrows and picker: the period logic of the
 * production tabs' report (DateReportManager) under the fullscreen screens' names.
 */
public abstract class DateManager {

    private final DateReportManager report;

    protected DateManager(DateReportManager report) {
        this.report = report;
    }

    public Calendar getDate() {
        return report.getDate();
    }

    public void setDate(Calendar date) throws CalendarReportException {
        report.setDate(date);
    }

    public Calendar getMinDate() {
        return report.getMinDate();
    }

    public boolean hasNext() {
        return report.hasNext();
    }

    public boolean hasPrevious() {
        return report.hasPrevious();
    }

    public void next() throws CalendarReportException {
        report.next();
    }

    public void previous() throws CalendarReportException {
        report.previous();
    }

    public String getDateText() {
        return report.getDateLabel();
    }

    /**
     * First and last day of the span shown.
     */
    public Calendar[] getDateRange() {
        return new Calendar[]{report.getStartDate(), report.getEndDate()};
    }

    /**
     * Day and week spans are chosen with a day picker, months and years with a month/year picker.
     */
    public boolean usesDayPicker() {
        return report.getPeriod() == ChartPeriod.DAILY || report.getPeriod() == ChartPeriod.WEEKLY;
    }
}
