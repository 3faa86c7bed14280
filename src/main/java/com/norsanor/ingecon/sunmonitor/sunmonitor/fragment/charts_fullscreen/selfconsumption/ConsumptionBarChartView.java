/*
 * Fills the consumption bar chart for the daily and yearly views. When a rev station is involved
 * but its flow is not already part of the consumption data, it overlays simulated rev station bars
 * through a highlight renderer. The apply methods record the overlay's peak in maxYValue, and
 * configureAxisAndLegends later reads it to size the left axis, so the apply step must run before
 * the axis step.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts_fullscreen.selfconsumption;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.SelfConsumptionChartData;

import app.core.AxisUtils;
import app.core.BarChartDataSource;
import app.core.BarHighlightRenderer;
import app.core.ChartDataChecker;
import app.core.ChartDataProvider;
import app.core.ChartMode;
import app.core.DecimalAxisFormatter;
import app.core.EnergyFlow;
import app.core.LegendFactory;

import java.util.List;

public class ConsumptionBarChartView extends BaseSelfConsumptionChartView {

    /**
     * Peak of the simulated rev station overlay; it stays 0 when no overlay is drawn.
     */
    protected float maxYValue = 0f;
    /**
     * Set from outside through setHasRevStation; either this flag or rev station data reported by
     * the source turns the overlay on.
     */
    protected boolean hasRevStation;

    @Override
    protected boolean shouldShowRatio(ChartDataChecker checker) {
        return checker.isConsumptionInMwh();
    }

    @Override
    protected ChartMode getDataType() {
        return ChartMode.CONSUMPTION;
    }

    @Override
    protected BarData buildDailyData(BarChartDataSource dataSource) {
        return dataSource.getConsumptionBarData();
    }

    @Override
    protected BarData buildYearlyData(ChartDataProvider dataProvider, List<SelfConsumptionChartData> chartDataList) {
        return dataProvider.getConsumptionBarData(chartData);
    }

    @Override
    protected void applyDailyData(BarChartDataSource dataSource) {

        BarData barData = buildDailyData(dataSource);
        mBarChart.setData(barData);
        // The renderer and the overlay peak are reset before the overlay is decided again, so an
        // overlay from an earlier load does not linger when the new data has none.
        restoreRenderer();
        maxYValue = 0f;
        boolean hasConsumptionFromRevStation = chartData.containsFlow(EnergyFlow.REV_STATION);

        // The overlay is skipped when consumption already contains the rev station flow, which
        // would otherwise be shown twice.
        if ((hasRevStation || dataSource.hasRevStationData()) && !hasConsumptionFromRevStation) {
            BarData simulatedRevStationData = dataSource.getRevStationBarData();
            maxYValue = simulatedRevStationData.getYMax();
            mBarChart.setRenderer(new BarHighlightRenderer(mBarChart, simulatedRevStationData, dataSource.getRenderStyle()));
        }
    }

    @Override
    protected void applyYearlyData(ChartDataProvider dataProvider, List<SelfConsumptionChartData> chartDataList) {
        BarData barData = buildYearlyData(dataProvider, chartDataList);
        mBarChart.setData(barData);
        restoreRenderer();
        maxYValue = 0f;

        boolean hasConsumptionFromRevStation = chartData.containsFlow(EnergyFlow.REV_STATION);

        // Same rule as the daily case, with the rev station check made over the whole list of
        // yearly entries.
        if ((hasRevStation || dataProvider.hasRevStationData(chartDataList)) && !hasConsumptionFromRevStation) {
            BarData simulatedRevStationData = dataProvider.getRevStationBarData(chartDataList);
            maxYValue = simulatedRevStationData.getYMax();
            mBarChart.setRenderer(new BarHighlightRenderer(mBarChart, simulatedRevStationData, dataProvider.getRenderStyle()));
        }
    }

    @Override
    protected void configureAxisAndLegends(float maxValue, IAxisValueFormatter formatter, List<SelfConsumptionChartData> chartDataList, boolean isUnusualYear) {
        AxisBase mLeftAxis = mBarChart.getAxisLeft();

        float roundYMax = AxisUtils.roundMax(DecimalAxisFormatter.inflate(maxYValue));
        // The larger of the rounded overlay peak and the caller's maximum wins, so neither the
        // real bars nor the taller of the two series is cut off at the top.
        mLeftAxis.setAxisMaximum(Math.max(roundYMax, maxValue));
        mLeftAxis.setValueFormatter(formatter);

        // Both axes animate over 1500 ms with an ease-in-out curve each time the axis and legends
        // are configured.
        mBarChart.animateXY(1500, 1500, Easing.EaseInOutQuart);

        // Legends receive only the hasRevStation flag, not the data-based check used in the apply
        // methods.
        LegendFactory.populateLegendsByType(mLegendsContainer, getDataType(), getContext(),
                this, chartDataList, isUnusualYear, hasRevStation);
    }

    public void setHasRevStation(boolean hasRevStation) {
        this.hasRevStation = hasRevStation;
    }
}
