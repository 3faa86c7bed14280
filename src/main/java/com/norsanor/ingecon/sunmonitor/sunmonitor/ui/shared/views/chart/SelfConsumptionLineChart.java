/*
 * Draws a day's self-consumption line chart: a left axis in W or kW, an optional right axis scaled
 * for SOC or other values, a tooltip, and legends that can be toggled. setFilterData stores the
 * wrapper as the filter cache, restores the saved consumption and PV visibility, builds a
 * SelfConsumptionLineDataProvider and loads it through lifecycleHelper. Each result reaches
 * showChart, which sets the axes, the tooltip and, unless a toggle caused the load, the legends.
 * Legend toggles and reload change the filter cache, reset the provider and load again, so
 * setFilterData has to run before either of them.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.google.android.flexbox.FlexboxLayout;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.charts_helper.tooltip.SelfLineHistoricalTooltip;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.SelfConsumptionChartData;

import app.core.ChartDataWrapper;
import app.core.LegendToggleListener;
import app.core.AppSettings;
import app.core.ColorUtils;
import app.core.EnergyFlow;
import app.core.DecimalAxisFormatter;
import app.core.SelfConsumptionLineDataProvider;
import app.core.MaxDataSetHighlighter;
import app.core.RightAxisValueFormatter;
import app.core.LegendFactory;
import app.core.LegendItemView;

import java.util.Collection;
import java.util.Deque;
import java.util.List;

public class SelfConsumptionLineChart extends CustomLineChart implements LegendToggleListener {

    private List<SelfConsumptionChartData> chartData;
    private SelfConsumptionLineDataProvider dataProvider;
    private ChartDataWrapper filterCache;
    private boolean socEnabled = true;
    private boolean showHistorical = false;
    /**
     * A toggle sets this to true, and only reload and setFilterData set it back to false.
     */
    private boolean skipAnimation = false;

    // Legend containers
    private LinearLayout legendsContainer;
    private LinearLayout rightLegendsContainer;
    private LinearLayout leftLegendsContainer;
    private FlexboxLayout flexboxLegends;

    public SelfConsumptionLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(getResourceLayout(), this);
    }

    private int getResourceLayout() {
        return isFullScreen ?
                R.layout.sc_custom_full_screen_line_chart : R.layout.sc_custom_line_chart;
    }

    private float computeYMax(Collection<Float> values) {
        // Without SOC, the axis maximum is the largest value plus 10%, e.g. 500 gives 550, and an
        // empty collection gives 0.
        if (!socEnabled) {
            float max = 0;
            for (float v : values) {
                if (v > max) max = v;
            }
            return (float) (max + 0.1 * max);
        } else {
            // With SOC, the axis is fixed at 100.2 whatever the values are.
            return 100 + 0.2f;
        }
    }

    /**
     * Only these two flows have their visibility saved in ColorUtils.
     */
    private boolean isConsumptionOrPv(int id) {
        return id == EnergyFlow.CONSUMPTION.getColorRes() ||
                id == EnergyFlow.PV_GENERATION.getColorRes();
    }

    @Override
    protected void init() {
        super.init();
        // Only one set of legend containers exists, depending on the layout, so the other
        // references stay null; setLegendVisibility and showChart branch on the same flag.
        if (isFullScreen) {
            flexboxLegends = findViewById(R.id.flexbox_chart_Legends);
        } else {
            legendsContainer = findViewById(R.id.legends_container);
            rightLegendsContainer = findViewById(R.id.right_legends_container);
            leftLegendsContainer = findViewById(R.id.left_legends_container);
        }
    }

    // === Callback methods ===

    private void onLoadDone(LineData data, Exception error) {
        if (!showsNoData(data, error)) {
            showChart(data);
        }
    }

    private void onReloadDone(LineData data, Exception error) {
        if (!showsNoData(data, error)) {
            showChart(data);
        }
    }

    private void onToggleDone(LineData data, Exception error) {
        if (!showsNoData(data, error)) {
            showChart(data);
        }
    }

    private void setFilterFromCache(ChartDataWrapper filterCache) {
        for (EnergyFlow type : EnergyFlow.values()) {
            applyFilterType(type, filterCache);
        }
    }

    private void applyFilterType(EnergyFlow type, ChartDataWrapper filterCache) {
        int energyTypeI = type.getColorRes();
        if (isConsumptionOrPv(energyTypeI)) {
            // A consumption or PV flow with no saved state starts out visible, and one with a
            // saved state uses that state; other flows are left as the wrapper has them.
            if (!ColorUtils.contains(energyTypeI)) {
                filterCache.setFilter(energyTypeI, true);
            } else {
                filterCache.setFilter(energyTypeI, ColorUtils.isEnabled(energyTypeI));
            }
        }
    }

    @Override
    public void onLegendToggled(int energyTypeC, boolean isEnable) {
        if (isConsumptionOrPv(energyTypeC)) {
            ColorUtils.setEnabled(energyTypeC, isEnable);
        }

        clearHighlight();
        skipAnimation = true;
        // The filter is stored on the same wrapper that setFilterData passed to the provider.
        filterCache.setFilter(energyTypeC, isEnable);

        // The REV station flow also changes what the provider serves for the right axis.
        if (energyTypeC == EnergyFlow.REV_STATION.getColorRes()) {
            dataProvider.setRevStationEnabled(isEnable);
        }

        // resetData makes execute load the data again with the new filter.
        dataProvider.resetData();
        lifecycleHelper.execute(dataProvider, this::onToggleDone);
    }

    public void showChart(LineData data) {
        if (mLineChart != null) {
            try {
                mLineChart.setData(data);
                mLineChart.setMaxVisibleValueCount(4000);

                boolean isHighValue = hasLargeValues();
                int leftLegendTextId =
                        isHighValue ? R.string.fragment_day_consumption_kw : R.string.watt_unit;
                mTvLineChartLegendLeft.setText(leftLegendTextId);

                AxisBase xl = mLineChart.getAxisLeft();
                float yMaxScaler = 1.003f;
                // Leaves 0.3% of headroom above the data's highest point.
                xl.setAxisMaximum(data.getYMax() * yMaxScaler);
                xl.setValueFormatter(new DecimalAxisFormatter(isHighValue));

                boolean isRevStationSelected = dataProvider.isRevStationSelected();
                Collection<Float> irradiance = dataProvider.getRightAxisValues().values();
                float maxIrradiance = computeYMax(irradiance);

                configureRightAxis(isRevStationSelected, maxIrradiance);
                setupLineChartRightAxisTitle(this.socEnabled);

                // The REV station selection is also saved in AppSettings, outside this view.
                AppSettings.getInstance().setRevStationSelected(isRevStationSelected);
                SelfLineHistoricalTooltip tooltip =
                        new SelfLineHistoricalTooltip(isHighValue, showHistorical);
                tooltip.setIsUsingSOC(socEnabled);
                tooltip.updateSocLabel();
                tooltip.setTooltipData(dataProvider);
                tooltip.setChartView(mLineChart);
                mLineChart.setMarker(tooltip);
                // This highlighter replaces the chart's default highlight selection.
                mLineChart.setHighlighter(new MaxDataSetHighlighter(mLineChart));

                // The full-screen layout fills the flexbox, while the standard layout splits the
                // legends into a left and a right column; both are skipped after a toggle so the
                // existing items are kept.
                if (isFullScreen && !skipAnimation) {
                    LegendFactory.populateLegends(flexboxLegends, getContext(), chartData,
                            isRevStationSelected, socEnabled, showHistorical, this);
                } else if (!skipAnimation) {
                    Deque<LegendItemView> legends =
                            LegendFactory.createFullLegends(getContext(), chartData,
                                    isRevStationSelected, showHistorical, this);
                    LegendFactory.splitLegendsByColumn(leftLegendsContainer,
                            rightLegendsContainer, legends);
                }

                if (!skipAnimation) {
                    mLineChart.animateXY(1500, 1500, Easing.EaseInOutQuart);
                } else {
                    mLineChart.animateXY(0, 0, Easing.EaseInOutQuart);
                }
                mLineChart.notifyDataSetChanged();

                setChartVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.INVISIBLE);
            } catch (OutOfMemoryError e) {
                handleMemoryError(e);
            }
        }
    }

    private boolean hasLargeValues() {
        float autoconsumoMax = dataProvider.getMaxConsumption();
        float selfConsumptionMax = dataProvider.getMaxGeneration();
        return autoconsumoMax > 1000 || selfConsumptionMax > 1000;
    }

    private void configureRightAxis(boolean isRevStationSelected, float yValueMax) {
        YAxis rightAxis = mLineChart.getAxisRight();
        if (isRevStationSelected) {
            // When true, setLabelCount forces exactly this many labels: 3 with SOC and 4
            // otherwise.
            int labelCount = socEnabled ? 3 : 4;
            rightAxis.setDrawAxisLine(true);
            rightAxis.setDrawLabels(true);
            rightAxis.setDrawGridLines(true);
            rightAxis.setValueFormatter(new RightAxisValueFormatter());
            rightAxis.setLabelCount(labelCount, true);
            rightAxis.setAxisMinimum(0);
            rightAxis.setAxisMaximum(yValueMax);
            rightAxis.enableGridDashedLine(10, 10, 10);
            rightAxis.setDrawZeroLine(false);
            rightAxis.setDrawLimitLinesBehindData(true);
        } else {
            // The axis stays enabled but draws no line, labels or grid, so nothing appears on the
            // right.
            rightAxis.setDrawAxisLine(false);
            rightAxis.setDrawLabels(false);
            rightAxis.setDrawGridLines(false);
        }
    }

    @Override
    protected void setLegendVisibility(int visibility) {
        if (isFullScreen) {
            flexboxLegends.setVisibility(visibility);
        } else {
            legendsContainer.setVisibility(visibility);
        }
    }

    @Override
    public boolean isChartLoading() {
        return lifecycleHelper.isLoading();
    }

    public void reload() {
        if (dataProvider != null) {
            skipAnimation = false;
            // A reload clears every filter and the current selection before loading, and the load
            // animates again.
            filterCache.resetFilters();
            filterCache.clearSelection();
            dataProvider.resetData();
            lifecycleHelper.execute(dataProvider, this::onReloadDone);
        }
    }

    public void setFilterData(ChartDataWrapper data, boolean includeInvertersHistoricData) {
        this.showHistorical = includeInvertersHistoricData;
        skipAnimation = false;

        // Null or empty chart data only shows the no-data message and keeps the previous state.
        if (data.getChartData() != null && !data.getChartData().isEmpty()) {
            chartData = data.getChartData();
            this.filterCache = data;

            // The saved consumption and PV visibility is applied before the provider is built, so
            // the first load already respects it.
            setFilterFromCache(filterCache);

            socEnabled = data.isUsingSoc();

            dataProvider = new SelfConsumptionLineDataProvider(data, mLineChart, getContext(),
                    includeInvertersHistoricData);
            lifecycleHelper.execute(dataProvider, this::onLoadDone);
        } else {
            showNoDataMessage(R.string.no_chart_data_available);
        }
    }
}
