package app.core;

/**
 * A fullscreen photovoltaic bar chart (per plant or per inverter) that the screen hands its data to.
 */
public interface BarChartView {

    void showChartData(ChartDataSource dataSource);

    void showProgress();

    void clearHighlight();
}
