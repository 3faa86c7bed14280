package app.core;

import java.util.Calendar;

/**
 * Records the day of the self-consumption day tab in the shared ReportSelection.
 */
public class SelectedDateStore {

    private static final SelectedDateStore INSTANCE = new SelectedDateStore();

    public static SelectedDateStore getInstance() {
        return INSTANCE;
    }

    public void setCalendar(Calendar date) {
        ReportSelection.getInstance().setDayDate(date);
    }
}
