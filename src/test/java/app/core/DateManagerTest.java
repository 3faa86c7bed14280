/*
 * Runs two checks: the stepping and setting limits of the date managers, and when the
 * self-consumption filter presenter marks its filter as changed. Each test builds its objects
 * fresh and asserts on their state after each call.
 */
package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.dto.SelfConsumptionChartFilterDTO;
import com.norsanor.ingecon.sunmonitor.sunmonitor.exception.CalendarReportException;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The fullscreen charts' date limits: nothing after today's span, nothing before 1 January 2010.
 */
public class DateManagerTest {

    @Test
    public void stepsStopAtTodayAndAtTheMinimumDate() throws CalendarReportException {
        DateManager day = new DailyDateManager();
        // A new daily manager starts on today, so it has a previous day but no next one.
        assertFalse(day.hasNext());
        assertTrue(day.hasPrevious());
        try {
            // Stepping past today throws instead of moving the date.
            day.next();
            fail("no day after today");
        } catch (CalendarReportException expected) {
            // stays on today
        }
        // One day back turns next on; stepping forward again returns to today, where next is off
        // again.
        day.previous();
        assertTrue(day.hasNext());
        day.next();
        assertFalse(day.hasNext());

        DateManager month = new MonthlyDateManager();
        Calendar first = Calendar.getInstance();
        first.set(2010, Calendar.JANUARY, 20);
        month.setDate(first);
        // A date of 20 January 2010 makes the month start on 1 January 2010, the earliest date
        // allowed, so previous is off.
        assertEquals("01/01/2010", DateUtils.format(month.getDateRange()[0], "dd/MM/yyyy"));
        assertFalse(month.hasPrevious());
        assertTrue(month.hasNext());

        DateManager week = new WeeklyDateManager();
        Calendar shown = (Calendar) week.getDate().clone();
        Calendar future = Calendar.getInstance();
        future.add(Calendar.DAY_OF_MONTH, 10);
        try {
            // A date ten days ahead is refused, and the shown week stays as it was.
            week.setDate(future);
            fail("no week after today");
        } catch (CalendarReportException expected) {
            assertTrue(DateUtils.isSameDate(shown, week.getDate()));
        }
        // Only some periods pick by day: the week does, the year does not.
        assertTrue(week.usesDayPicker());
        assertFalse(new YearlyDateManager().usesDayPicker());
    }

    @Test
    public void selfConsumptionFilterChangesOnlyWhenAChoiceDiffers() {
        SelfConsumptionChartFilterPresenter presenter = new SelfConsumptionChartFilterPresenter();
        presenter.setFilter(new SelfConsumptionChartFilterDTO(
                ChartPeriod.WEEKLY, Phase.TOTAL, BatteryMode.SELECT_SOC));
        // Choosing the same three values as the set filter leaves it unchanged; changing only the
        // phase to S marks it as changed.
        presenter.updateFilter(ChartPeriod.WEEKLY, Phase.TOTAL, BatteryMode.SELECT_SOC);
        presenter.applyFilter();
        assertFalse(presenter.getFilter().hasChanged());
        presenter.updateFilter(ChartPeriod.WEEKLY, Phase.S, BatteryMode.SELECT_SOC);
        presenter.applyFilter();
        assertTrue(presenter.getFilter().hasChanged());
        assertEquals(Phase.S, presenter.getFilter().getPhase());
    }
}
