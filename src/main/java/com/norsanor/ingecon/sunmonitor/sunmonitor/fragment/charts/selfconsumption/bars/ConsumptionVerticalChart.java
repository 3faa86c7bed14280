/*
 * Draws the consumption bars for one self-consumption chart, as monthly data through
 * BarChartDataSource or as a yearly summary through ChartDataProvider. When the charging-station
 * flow is not hidden and station data exists or is flagged, a BarHighlightRenderer overlays the
 * station bars and the left axis grows to fit them. A tap on a legend changes the stored selection
 * and redraws the chart without animation, keeping the axis and legend views as they were.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts.selfconsumption.bars;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.BarData;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.SelfConsumptionChartData;

import app.core.AxisUtils;
import app.core.BarChartDataSource;
import app.core.BarHighlightRenderer;
import app.core.ChartDataProvider;
import app.core.ChartDataWrapper;
import app.core.ChartPeriod;
import app.core.EnergyFlow;
import app.core.LegendFactory;
import app.core.LegendItemView;
import app.core.LegendToggleListener;

import java.util.Deque;
import java.util.List;

public class ConsumptionVerticalChart
        extends BaseSelfConsumptionVerticalChart
        implements LegendToggleListener {

    public ConsumptionVerticalChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passes this view as the toggle listener, together with the charging-station flag, so the
     * station legend is included.
     */
    private void setupLegends(List<SelfConsumptionChartData> chartDataDTO, boolean isCumulative) {
        Deque<LegendItemView> legends = LegendFactory.createConsumptionLegends(
            getContext(),
            this,
            chartDataDTO,
            isCumulative,
            this.containsRevStation
        );
        setChartLegends(legends);
        showLegend();
    }

    /**
     * Raises the axis only when the overlay is taller: a main maximum of 40 with an overlay of 55
     * gives an axis computed from the overlay. The raise is skipped during legend-tap redraws.
     */
    private void setupHigherYtoLeftAxis(BarData selfConsumptionBarData) {
        if (selfConsumptionBarData.getYMax() > barChart.getBarData().getYMax() && !skipAnimation) {
            barChart.getAxisLeft().setAxisMaximum(AxisUtils.computeAxisMaximumFromData(selfConsumptionBarData));
        }
    }

    @Override
    public void drawChart(ChartDataWrapper chartDataDTO) {
        try {
            if (chartDataDTO.getChartData().isEmpty()) {
                showNoData();
            } else {
                BarChartDataSource barChartDataSource = new BarChartDataSource(chartDataDTO);
                BarData barData = barChartDataSource.getConsumptionBarData();
                barChart.setData(barData);
                // The MWh flag drives both the unit label and the axis value formatter.
                boolean isCumulative = barChartDataSource.isConsumptionInMwh();
                setYAxisUnit(isCumulative);
                setChartXAxis(barChartDataSource.getXAxisLabels());
                showTooltip(barChartDataSource, isCumulative, true);
                // A legend-tap redraw skips the axis and legend rebuild, so the tapped legend
                // views keep their state.
                if (skipAnimation) {
                    barChart.animateXY(0, 0, Easing.EaseInOutQuart);
                } else {
                    setChartLeftAxis(isCumulative);
                    setupLegends(chartDataDTO.getChartData(), isCumulative);
                    barChart.animateXY(1500, 1500, Easing.EaseInOutQuart);
                }
                applyRenderer();
                // Overlay the charging station bars when that flow is shown and present
                boolean isContainsRevStationDetected =
                    !chartDataDTO.isFlowHidden(EnergyFlow.REV_STATION);
                // Either the flag set from outside or station data found in the data source is
                // enough.
                boolean isRevStationBranch = this.containsRevStation ||
                    barChartDataSource.hasRevStationData();
                if (isContainsRevStationDetected && isRevStationBranch) {
                    BarData selfConsumptionBarData = barChartDataSource.getRevStationBarData();
                    barChart.setRenderer(new BarHighlightRenderer(
                        barChart,
                        selfConsumptionBarData,
                        barChartDataSource.getOverlaySettings()
                    ));
                    // This raises the maximum that setChartLeftAxis set just before.
                    setupHigherYtoLeftAxis(selfConsumptionBarData);
                }
                barChart.notifyDataSetChanged();
                // Cleared here, so the next ordinary draw animates again.
                skipAnimation = false;
            }
        } catch (OutOfMemoryError error) {
            showMemoryError(error);
        }
    }

    /**
     * Same steps as drawChart, but fed by ChartDataProvider and labelled by month; here the axis
     * is raised before the overlay renderer is set.
     */
    @Override
    public void drawSummaryChart(ChartDataWrapper chartDataDTO) {
        try {
            List<SelfConsumptionChartData> selfConsumptionChartDataList = chartDataDTO.getChartData();
            if (selfConsumptionChartDataList.isEmpty()) {
                showNoData();
            } else {
                ChartDataProvider chartDataProvider = new ChartDataProvider();
                BarData barData = chartDataProvider.getConsumptionBarData(chartDataDTO);
                barChart.setData(barData);
                boolean isCumulative = chartDataProvider.isConsumptionInMwh();
                setYAxisUnit(isCumulative);
                configureXAxis();
                showSummaryTooltip(chartDataProvider, isCumulative, true);
                if (skipAnimation) {
                    barChart.animateXY(0, 0, Easing.EaseInOutQuart);
                } else {
                    barChart.animateXY(1500, 1500, Easing.EaseInOutQuart);
                    setChartLeftAxis(isCumulative);
                    setupLegends(selfConsumptionChartDataList, isCumulative);
                }
                applyRenderer();
                boolean isContainsRevStationDetected =
                    !chartDataDTO.isFlowHidden(EnergyFlow.REV_STATION);
                boolean isRevStationBranch = this.containsRevStation ||
                    chartDataProvider.hasRevStationData(selfConsumptionChartDataList);
                if (isContainsRevStationDetected && isRevStationBranch) {
                    BarData selfConsumptionBarData =
                        chartDataProvider.getRevStationBarData(selfConsumptionChartDataList);
                    setupHigherYtoLeftAxis(selfConsumptionBarData);
                    barChart.setRenderer(new BarHighlightRenderer(
                        barChart,
                        selfConsumptionBarData,
                        chartDataProvider.getOverlaySettings()
                    ));
                }
                barChart.notifyDataSetChanged();
                skipAnimation = false;
            }
        } catch (OutOfMemoryError error) {
            showMemoryError(error);
        }
    }

    /**
     * Clears the highlight before the redraw, applies the tap to the stored selection and redraws
     * for the current period with no animation.
     */
    @Override
    public void onLegendToggled(int type, boolean selected) {
        resetHighlight();
        chartDataDTO.updateSelection(type, selected);
        skipAnimation = true;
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
