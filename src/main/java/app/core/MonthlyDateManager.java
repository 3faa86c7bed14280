package app.core;

/**
 * Fullscreen chart date for one calendar month.
 */
public class MonthlyDateManager extends DateManager {

    public MonthlyDateManager() {
        super(new ReportYearly());
    }
}
