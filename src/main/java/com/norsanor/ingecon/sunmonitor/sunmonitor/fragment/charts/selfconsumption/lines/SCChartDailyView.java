package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts.selfconsumption.lines;

import app.core.BaseChartView;
import app.core.ChartDataWrapper;

/**
 * A chart view that can also receive the combined consumption and sun data.
 */
interface SCChartDailyView extends BaseChartView {

    /**
     * Called only when the view is active and the consumption data is non-null.
     */
    void showChartData(ChartDataWrapper chartData);
}
