package app.core;

/**
 * View of a photovoltaic chart presenter.
 */
public interface ChartView {
    boolean isReady();

    void showNoDataMessage();

    void setChartData(ChartDataSource chartData);

    /**
     * The "isCacheable" flag the requests send.
     */
    boolean isCacheable();
}
