/*
 * Checks, with fixed noon dates from the day helper, the labels and bounds of the report classes,
 * how previous moves them, and that they refuse days after today or before 2010.
 */
package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.exception.CalendarReportException;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The spans the production tabs show and how their arrows and pickers move them.
 */
public class DateReportManagerTest {

    private static Calendar day(int year, int month, int dayOfMonth) {
        Calendar date = Calendar.getInstance();
        // clear drops the fields of the current time, so only the given day at noon is set and no
        // leftover minutes or milliseconds change a comparison.
        date.clear();
        date.set(year, month, dayOfMonth, 12, 0, 0);
        return date;
    }

    @Test
    public void spansEndOnTheChosenDayAndNeverAfterToday() throws CalendarReportException {
        ReportMonthly week = new ReportMonthly();
        week.setDate(day(2024, Calendar.MARCH, 3));
        // The span ends on the chosen day, Sunday 3 March, and starts six days earlier, on 26
        // February.
        assertEquals("26/02 - 03/03/2024", week.getDateLabel());
        assertTrue(week.isCacheable());

        ReportYearly month = new ReportYearly();
        month.setDate(day(2024, Calendar.MARCH, 31));
        // From 31 March, previous lands on 29 February, the last day of February in the leap year,
        // and the span starts on the 1st.
        month.previous();
        assertEquals(29, month.getCalendar().get(Calendar.DAY_OF_MONTH));
        assertEquals(1, month.getStartDate().get(Calendar.DAY_OF_MONTH));

        // the current year ends today, so the year report has no next and asks without cache
        ReportTotal year = new ReportTotal();
        year.setDate(Calendar.getInstance());
        assertTrue(DateUtils.isSameDay(Calendar.getInstance(), year.getEndDate()));
        assertFalse(year.hasNext());
        assertFalse(year.isCacheable());
        // One year back, the calendar falls in December of the previous year and next becomes
        // available.
        year.previous();
        assertTrue(year.hasNext());
        assertEquals(Calendar.DECEMBER, year.getCalendar().get(Calendar.MONTH));
    }

    @Test
    public void refusesDaysAfterTodayAndBeforeTheFirstDate() {
        ReportDaily daily = new ReportDaily();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        try {
            // Tomorrow is refused, and the calendar stays on today.
            daily.setDate(tomorrow);
            fail("tomorrow accepted");
        } catch (CalendarReportException expected) {
            assertTrue(DateUtils.isSameDay(Calendar.getInstance(), daily.getCalendar()));
        }
        assertFalse(daily.hasNext());
        try {
            // 31 December 2009 is refused too, and previous stays available from the day that was
            // kept.
            daily.setDate(day(2009, Calendar.DECEMBER, 31));
            fail("a day before 2010 accepted");
        } catch (CalendarReportException expected) {
            assertTrue(daily.hasPrevious());
        }
    }
}
