package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.SelfConsumptionChartData;

/**
 * View of a self-consumption chart presenter: the period totals, the per-day series and the
 * no-data state.
 */
public interface ChartDataView {
    boolean isReady();

    boolean isCacheable();

    void setChartData(SelfConsumptionChartData chartData);

    void onChartDataLoaded(ChartDataWrapper chartData);

    void resetCharts();
}
