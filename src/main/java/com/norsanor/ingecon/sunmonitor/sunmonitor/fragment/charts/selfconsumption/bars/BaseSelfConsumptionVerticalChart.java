/*
 * Base view for one vertical bar chart with a progress bar, a legend area and a unit label on the
 * left. The constructor inflates the layout, binds the views, styles the chart and keeps its
 * default renderer. Subclasses do the drawing: drawChart handles a monthly period and
 * drawSummaryChart a yearly one, and both read the wrapper stored by setChartDataDTO. The flags
 * containsRevStation and skipAnimation are shared with subclasses: the first adds charging-station
 * data, the second marks a redraw after a legend tap that keeps the axis and legends.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts.selfconsumption.bars;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.charts_helper.tooltip.SelfReportTooltip;

import app.core.AxisUtils;
import app.core.ChartDataProvider;
import app.core.ChartDataWrapper;
import app.core.BarChartDataSource;
import app.core.ChartStyler;
import app.core.DecimalAxisFormatter;
import app.core.LegendFactory;
import app.core.LegendItemView;
import app.core.ListAxisFormatter;
import app.core.ChartPeriod;
import app.core.MonthAxisFormatter;

import java.util.Deque;
import java.util.List;

public abstract class BaseSelfConsumptionVerticalChart extends ConstraintLayout {

    @BindView(R.id.vertical_chart)
    protected BarChart barChart;

    @BindView(R.id.progress_vertical)
    protected ProgressBar progressVertical;

    @BindView(R.id.legend_linear_layout)
    protected LinearLayout legendGrid;

    @BindView(R.id.tv_vertical_label)
    protected TextView leftLabelChart;

    protected boolean containsRevStation = false;

    /**
     * Default renderer captured in initView; applyRenderer puts it back before a subclass decides
     * on an overlay renderer.
     */
    protected DataRenderer renderer;

    protected ChartDataWrapper chartDataDTO;

    /**
     * Set by legend taps so the next draw runs a zero-length animation and keeps the axis and
     * legends; each non-empty draw clears it.
     */
    protected boolean skipAnimation = false;

    BaseSelfConsumptionVerticalChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    protected abstract void drawChart(ChartDataWrapper chartDataDTO);

    protected abstract void drawSummaryChart(ChartDataWrapper chartDataDTO);

    /**
     * Monthly tooltip built from a BarChartDataSource; the summary version below does the same
     * from a ChartDataProvider.
     */
    public void showTooltip(
        BarChartDataSource dataSource,
        boolean cumulative,
        boolean selfConsumptionMode
    ) {
        MarkerView markerView = new SelfReportTooltip(
            getContext(),
            dataSource,
            selfConsumptionMode,
            cumulative
        );
        markerView.setChartView(barChart);
        barChart.setMarker(markerView);
    }

    /**
     * Yearly axis: about five labels, not forced, formatted as months.
     */
    protected void configureXAxis() {
        AxisBase xAxis = barChart.getXAxis();
        xAxis.setLabelCount(5, false);
        xAxis.setValueFormatter(new MonthAxisFormatter());
    }

    protected void showSummaryTooltip(
            ChartDataProvider dataSource,
            boolean cumulative,
            boolean selfConsumptionMode
    ) {
        MarkerView markerView = new SelfReportTooltip(
                getContext(),
                dataSource,
                selfConsumptionMode,
                cumulative
        );
        markerView.setChartView(barChart);
        barChart.setMarker(markerView);
    }

    /**
     * barChart is null once the binding's unbind has run, so the call is skipped then.
     */
    public void clearHighlight() {
        if (barChart == null) {
            return;
        }
        barChart.highlightValue(null);
    }

    public void showNoData() {
        showNoDataText(R.string.no_chart_data_available);
        hideLegend();
        showChart();
    }

    /**
     * Clears the chart before setting the text so the no-data message is what gets drawn.
     */
    public void showNoDataText(int stringID) {
        barChart.clear();
        barChart.setNoDataText(getContext().getString(stringID));
        barChart.notifyDataSetChanged();
    }

    protected void showLegend() {
        legendGrid.setVisibility(VISIBLE);
        leftLabelChart.setVisibility(VISIBLE);
    }

    /**
     * Uses INVISIBLE for the label and chart so they keep their layout space while the spinner
     * shows.
     */
    protected void showLoading() {
        leftLabelChart.setVisibility(INVISIBLE);
        barChart.setVisibility(INVISIBLE);
        progressVertical.setVisibility(VISIBLE);
        hideLegend();
    }

    /**
     * true selects the MWh label and false the kWh one; callers pass their data source's MWh flag.
     */
    void setYAxisUnit(boolean isSummary) {
        int stringID = isSummary ? R.string.fragment_month_consumption_mwh
                : R.string.fragment_month_consumption_kwh;
        String str = getContext().getString(stringID);
        leftLabelChart.setText(str);
    }

    protected int getInflaterLayoutId() {
        return R.layout.self_consumption_vertical_chart;
    }

    /**
     * Called in each consumption draw before the overlay check, so an overlay renderer from an
     * earlier draw does not survive once the overlay is no longer shown.
     */
    protected void applyRenderer() {
        barChart.setRenderer(renderer);
    }

    public void drawMonthly() {
        drawChart(chartDataDTO);
    }

    public void drawYearly() {
        drawSummaryChart(chartDataDTO);
    }

    protected void showMemoryError(OutOfMemoryError error) {
        FirebaseCrashlytics.getInstance().recordException(error);
        showNoDataText(R.string.chart_render_memory_error_label);
    }

    /**
     * Keeps what copy() returns; legend taps and refreshData change that stored wrapper's
     * selection.
     */
    public void setChartDataDTO(ChartDataWrapper chartDataDTO) {
        this.chartDataDTO = chartDataDTO.copy();
    }

    /**
     * Reads the maximum from the chart's current data, so it must follow setData.
     */
    void setChartLeftAxis(boolean cumulative) {
        float maxYValue = AxisUtils.computeAxisMaximum(barChart);
        AxisBase yAxisLeft = barChart.getAxisLeft();
        yAxisLeft.setAxisMaximum(maxYValue);
        yAxisLeft.setValueFormatter(new DecimalAxisFormatter(cumulative));
    }

    /**
     * Old legend views are removed first, so a repeated call does not add columns twice.
     */
    public void setChartLegends(Deque<LegendItemView> legendViewDeque) {
        legendGrid.removeAllViews();
        LegendFactory.distributeIntoColumns(legendGrid, legendViewDeque);
    }

    public void setChartXAxis(List<String> chartXAxis) {
        barChart.getXAxis().setValueFormatter(new ListAxisFormatter(chartXAxis));
    }

    public void setContainsRevStation(boolean containsRevStation) {
        this.containsRevStation = containsRevStation;
    }

    public void resetHighlight() {
        if (barChart == null) {
            return;
        }
        barChart.highlightValue(null);
    }

    public void hideLegend() {
        legendGrid.setVisibility(INVISIBLE);
        leftLabelChart.setVisibility(INVISIBLE);
    }

    public void showChart() {
        progressVertical.setVisibility(GONE);
        barChart.setVisibility(VISIBLE);
    }

    /**
     * Runs from the constructor, so an override of getInflaterLayoutId must not depend on subclass
     * fields. The layout is inflated into this view itself.
     */
    protected void initView(Context context) {
        LayoutInflater inflater =
            (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(getInflaterLayoutId(), this);
        ButterKnife.bind(view);
        ChartStyler.applyDefaultStyle(getResources(), barChart);
        AxisUtils.configureChart(barChart, null);
        // Keep the default renderer so it can be restored after an overlay renderer was set
        renderer = barChart.getRenderer();
    }

    /**
     * Uses raw screen coordinates and forwards the event only when they fall inside the chart.
     */
    public void dispatchTouch(MotionEvent event) {
        int touchX = (int) event.getRawX();
        int touchY = (int) event.getRawY();
        boolean isInRange = ChartStyler.isTouchInsideChart(barChart, touchX, touchY);
        if (isInRange) {
            barChart.onTouchEvent(event);
        }
    }

    /**
     * Clears the legend selection and allows animation, then redraws yearly data as a summary and
     * any other period as monthly.
     */
    public void refreshData() {
        if (chartDataDTO == null) {
            return;
        }
        chartDataDTO.resetSelection();
        skipAnimation = false;
        if (chartDataDTO.getPeriod() == ChartPeriod.YEARLY) {
            drawYearly();
        } else {
            drawMonthly();
        }
    }
}
