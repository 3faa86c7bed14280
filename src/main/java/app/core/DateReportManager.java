package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.exception.CalendarReportException;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Date shown by one production chart tab and the span it covers. The calendar is the last day of
 * the span (never after today), the start date its first day. Subclasses give the span and the
 * step of the arrows; it is Serializable because it travels in the fragment arguments.
 */
public abstract class DateReportManager implements Serializable {

    protected Calendar calendar;

    protected DateReportManager() {
        calendar = today();
        normalize();
    }

    protected static Calendar today() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 12);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today;
    }

    /**
     * Whether a is on a later day than b.
     */
    protected static boolean isAfterDay(Calendar a, Calendar b) {
        if (a.get(Calendar.YEAR) != b.get(Calendar.YEAR)) {
            return a.get(Calendar.YEAR) > b.get(Calendar.YEAR);
        }
        return a.get(Calendar.DAY_OF_YEAR) > b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Earliest date any report can show: 1 January 2010.
     */
    public Calendar getMinDate() {
        Calendar min = Calendar.getInstance();
        min.clear();
        min.set(2010, Calendar.JANUARY, 1, 12, 0, 0);
        return min;
    }

    /**
     * Moves the calendar to the end of the span holding it, capped at today.
     */
    protected void normalize() {
        Calendar today = today();
        if (isAfterDay(calendar, today)) {
            calendar = today;
        }
    }

    public abstract ChartPeriod getPeriod();

    public abstract Calendar getStartDate();

    protected abstract void step(Calendar date, int direction);

    public abstract String getDateLabel();

    public Calendar getCalendar() {
        return calendar;
    }

    public Calendar getDate() {
        return calendar;
    }

    public Calendar getEndDate() {
        return calendar;
    }

    /**
     * Shows the span holding the given date.
     *
     * @throws CalendarReportException when the span starts after today or the date is before the
     *                                  minimum date.
     */
    public void setCalendar(Calendar date) throws CalendarReportException {
        Calendar value = (Calendar) date.clone();
        value.set(Calendar.HOUR_OF_DAY, 12);
        if (isAfterDay(getMinDate(), value)) {
            throw new CalendarReportException("The date is before the minimum date");
        }
        Calendar previous = calendar;
        calendar = value;
        // A span that starts after today can't be shown; one holding today ends today.
        if (isAfterDay(getStartDate(), today())) {
            calendar = previous;
            throw new CalendarReportException("The date is after today");
        }
        normalize();
    }

    public void setDate(Calendar date) throws CalendarReportException {
        setCalendar(date);
    }

    public boolean isWeekly() {
        return false;
    }

    public boolean hasNext() {
        return isAfterDay(today(), calendar) && isAfterDay(nextStart(), calendar) && !isAfterDay(nextStart(), today());
    }

    public boolean hasPrevious() {
        return isAfterDay(getStartDate(), getMinDate());
    }

    private Calendar nextStart() {
        Calendar next = getStartDate();
        step(next, 1);
        return next;
    }

    public void next() throws CalendarReportException {
        if (!hasNext()) {
            throw new CalendarReportException("No next period");
        }
        Calendar next = (Calendar) calendar.clone();
        step(next, 1);
        calendar = next;
        normalize();
    }

    public void previous() throws CalendarReportException {
        if (!hasPrevious()) {
            throw new CalendarReportException("No previous period");
        }
        Calendar previous = (Calendar) calendar.clone();
        step(previous, -1);
        calendar = previous;
        normalize();
    }

    public String getFormattedDate() {
        return getDateLabel();
    }

    /**
     * The "isCacheable" flag of the requests: a span that ended before today no longer changes.
     */
    public boolean isCacheable() {
        return isAfterDay(today(), getEndDate());
    }

    public boolean getReportFlag() {
        return isCacheable();
    }
}
