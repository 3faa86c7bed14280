package app.core;

/**
 * Fullscreen chart date for seven days ending on the chosen day.
 */
public class WeeklyDateManager extends DateManager {

    public WeeklyDateManager() {
        super(new ReportMonthly());
    }
}
