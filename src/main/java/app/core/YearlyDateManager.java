package app.core;

/**
 * Fullscreen chart date for one calendar year.
 */
public class YearlyDateManager extends DateManager {

    public YearlyDateManager() {
        super(new ReportTotal());
    }
}
