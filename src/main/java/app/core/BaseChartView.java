package app.core;

/**
 * Self-consumption chart view that can also tell whether it is still showing.
 */
public interface BaseChartView extends ChartDataView {
    boolean isViewActive();

    void cancelRequests();
}
