package app.core;

/**
 * The self-consumption fullscreen chart screen, handed the data of the chosen period.
 */
public interface SelfConsumptionFullscreenView {

    void showSelfConsumptionData(ChartDataWrapper dataSource);
}
