package app.core;

/**
 * The photovoltaic fullscreen chart screen, handed the data of the chosen period.
 */
public interface PhotovoltaicFullscreenView {

    void showPhotovoltaicData(ChartDataSource dataSource);
}
