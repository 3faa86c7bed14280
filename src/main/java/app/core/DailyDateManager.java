package app.core;

/**
 * Fullscreen chart date for one day.
 */
public class DailyDateManager extends DateManager {

    public DailyDateManager() {
        super(new ReportDaily());
    }
}
