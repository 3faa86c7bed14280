/*
 * Supplies the production variant of the shared self-consumption chart view: the PRODUCTION chart
 * mode and bar data built from the generation series.
 */
package app.core;

import com.github.mikephil.charting.data.BarData;
import com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts_fullscreen.selfconsumption.BaseSelfConsumptionChartView;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.SelfConsumptionChartData;

import java.util.List;

/**
 * Fullscreen self-consumption bar chart of where the PV production went (home, battery, grid).
 */
public class ProductionBarChartView extends BaseSelfConsumptionChartView {

    @Override
    protected boolean shouldShowRatio(ChartDataChecker checker) {
        // The ratio appears only when the checker reports generation in MWh.
        return checker.isGenerationInMwh();
    }

    @Override
    protected ChartMode getDataType() {
        return ChartMode.PRODUCTION;
    }

    @Override
    protected BarData buildDailyData(BarChartDataSource dataSource) {
        // Daily bars come directly from the data source's generation bar data.
        return dataSource.getGenerationBarData();
    }

    @Override
    protected BarData buildYearlyData(ChartDataProvider provider, List<SelfConsumptionChartData> chartData) {
        return provider.getGenerationBarData(this.chartData);
    }
}
