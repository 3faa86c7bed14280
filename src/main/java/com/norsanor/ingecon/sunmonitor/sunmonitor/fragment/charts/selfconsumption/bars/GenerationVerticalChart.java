/*
 * Draws the PV generation bars for one self-consumption chart, as monthly data through
 * BarChartDataSource or as a yearly summary through ChartDataProvider. Unlike the consumption
 * chart, it adds no charging-station overlay and passes false for self-consumption mode to the
 * tooltip. A tap on a legend changes the stored selection and redraws without animation, keeping
 * the axis and legend views.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts.selfconsumption.bars;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.BarData;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.SelfConsumptionChartData;

import app.core.BarChartDataSource;
import app.core.ChartDataProvider;
import app.core.ChartDataWrapper;
import app.core.ChartPeriod;
import app.core.LegendFactory;
import app.core.LegendItemView;
import app.core.LegendToggleListener;

import java.util.Deque;
import java.util.List;

public class GenerationVerticalChart
        extends BaseSelfConsumptionVerticalChart
        implements LegendToggleListener {

    public GenerationVerticalChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An empty data list shows the no-data text; otherwise the chart is filled, labelled and
     * animated.
     */
    @Override
    protected void drawChart(ChartDataWrapper chartDataDTO) {
        try {
            if (chartDataDTO.getChartData().isEmpty()) {
                showNoData();
            } else {
                BarChartDataSource chartDataProvider = new BarChartDataSource(chartDataDTO);
                BarData selfConsumptionBarData = chartDataProvider.getGenerationBarData();
                barChart.setData(selfConsumptionBarData);
                // true means the generation figures are in MWh, which sets the label and the axis
                // formatter.
                boolean isCumulative = chartDataProvider.isGenerationInMwh();
                setYAxisUnit(isCumulative);
                setChartXAxis(chartDataProvider.getXAxisLabels());
                showTooltip(chartDataProvider, isCumulative, false);
                // A legend-tap redraw keeps the current axis maximum and legend views and only
                // redraws the bars.
                if (skipAnimation) {
                    barChart.animateXY(0, 0, Easing.EaseInOutQuart);
                } else {
                    setChartLeftAxis(isCumulative);
                    setupLegends(chartDataDTO.getChartData(), isCumulative);
                    barChart.animateXY(1500, 1500, Easing.EaseInOutQuart);
                }
                barChart.notifyDataSetChanged();
                skipAnimation = false;
            }
        } catch (OutOfMemoryError error) {
            showMemoryError(error);
        }
    }

    /**
     * The yearly counterpart of drawChart, using the month axis instead of labels from the data.
     */
    @Override
    protected void drawSummaryChart(ChartDataWrapper chartDataDTO) {
        try {
            List<SelfConsumptionChartData> selfConsumptionChartDataList = chartDataDTO.getChartData();
            if (selfConsumptionChartDataList.isEmpty()) {
                showNoData();
            } else {
                ChartDataProvider chartDataProvider = new ChartDataProvider();
                BarData barData = chartDataProvider.getGenerationBarData(chartDataDTO);
                barChart.setData(barData);
                boolean isCumulative = chartDataProvider.isGenerationInMwh();
                setYAxisUnit(isCumulative);
                configureXAxis();
                showSummaryTooltip(chartDataProvider, isCumulative, false);
                if (skipAnimation) {
                    barChart.animateXY(0, 0, Easing.EaseInOutQuart);
                } else {
                    barChart.animateXY(1500, 1500, Easing.EaseInOutQuart);
                    setChartLeftAxis(isCumulative);
                    setupLegends(selfConsumptionChartDataList, isCumulative);
                }
                barChart.notifyDataSetChanged();
                skipAnimation = false;
            }
        } catch (OutOfMemoryError error) {
            showMemoryError(error);
        }
    }

    /**
     * Builds the PV legend set with this view as the toggle listener and shows it along with the
     * unit label.
     */
    void setupLegends(List<SelfConsumptionChartData> chartDataDTO, boolean isCumulative) {
        Deque<LegendItemView> legends = LegendFactory
            .createPvLegends(getContext(), this, chartDataDTO, isCumulative);
        setChartLegends(legends);
        showLegend();
    }

    /**
     * The redraw goes to the yearly summary or the monthly chart according to the period stored in
     * the wrapper.
     */
    @Override
    public void onLegendToggled(int type, boolean selected) {
        resetHighlight();
        skipAnimation = true;
        chartDataDTO.updateSelection(type, selected);
        if (chartDataDTO.getPeriod() == ChartPeriod.YEARLY) {
            drawYearly();
        } else {
            drawMonthly();
        }
    }

    /**
     * The bars are drawn at once, so the chart is never loading and legend taps always apply.
     */
    @Override
    public boolean isChartLoading() {
        return false;
    }
}
