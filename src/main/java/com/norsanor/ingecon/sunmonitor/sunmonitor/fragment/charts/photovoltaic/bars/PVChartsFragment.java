/*
 * Shows a photovoltaic energy bar chart for a weekly or monthly period and plugs it into the base
 * date navigation. newInstance packs the plant id, a weekly flag and the DateReportManager into
 * arguments, and onCreateView reads them, sets the chart period, styles the chart and attaches the
 * date chooser listener. Each date change calls loadChartData, which asks the presenter for data
 * from the manager's start date to its current calendar. Results arrive through the ChartView
 * method setChartData, which builds the bars, picks a unit scale from the tallest bar and sets up
 * the axes, marker, unit label and total, while showProgress and hideProgress swap the progress
 * bar and the content around the request.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts.photovoltaic.bars;

import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.charts_helper.tooltip.DateOffsetTooltip;
import com.norsanor.ingecon.sunmonitor.sunmonitor.exception.CalendarReportException;
import com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts.BaseChartFragment;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PhotovoltaicChartData;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import app.core.AxisUtils;
import app.core.ChartDataBuilder;
import app.core.ChartDataSource;
import app.core.ChartPeriod;
import app.core.ChartPeriodManager;
import app.core.ChartSettings;
import app.core.ChartStyler;
import app.core.ChartView;
import app.core.DateReportManager;
import app.core.DecimalAxisFormatter;
import app.core.EnergyFormatter;
import app.core.LabelAxisFormatter;
import app.core.AppUtils;
import app.core.PhotovoltaicBarDataBuilder;
import app.core.PhotovoltaicMonthlyPresenter;
import app.core.UnitAxisFormatter;

import java.util.Calendar;
import java.util.List;

public class PVChartsFragment extends BaseChartFragment<PhotovoltaicMonthlyPresenter> implements ChartView, OnChartValueSelectedListener {

    /**
     * Selects the weekly or monthly period in refreshDataSource. It comes from the
     * "USE_WEEKLY_DATE_MANAGER" argument and is false when that key is absent.
     */
    private boolean useWeeklyDateManager;

    @BindView(R.id.choose_date_view) protected View chooseDateView;

    @BindView(R.id.chart_consumption) protected BarChart mChart;
    @BindView(R.id.tv_pv_chart_value) protected TextView mTvValue;
    @BindView(R.id.tv_chart_label) protected TextView tvYAxisUnity;
    @BindView(R.id.progress_report) protected ProgressBar mProgressBar;
    @BindView(R.id.content_container) protected ConstraintLayout mContentContainer;
    /**
     * Reused by onValueSelected to receive the bar bounds, so no new RectF is created per
     * selection. It is created in onCreateView.
     */
    private RectF barBounds;
    /**
     * Last data shown, kept so release() can redraw without a new request.
     */
    ChartDataSource lastReport;

    public PVChartsFragment() {
    }



    public static PVChartsFragment newInstance(int plantId, boolean useWeeklyDateManager, DateReportManager dateManager) {
        PVChartsFragment fragment = new PVChartsFragment();

        // These keys must match the ones read in onCreateView here and in the base class.
        Bundle args = new Bundle();
        args.putInt("plantId", plantId);
        args.putBoolean("USE_WEEKLY_DATE_MANAGER", useWeeklyDateManager);
        args.putSerializable("dateReportManager", dateManager);
        fragment.setArguments(args);

        return fragment;
    }


    /**
     * Handles an empty series. It leaves hiding the progress bar to the caller and keeps the unit
     * label's space, because the label is INVISIBLE rather than GONE.
     */
    private void clearChart() {
        mChart.setNoDataText(getResources().getString(R.string.no_chart_data_available));
        mChart.clear();
        mTvValue.setVisibility(View.INVISIBLE);
        tvYAxisUnity.setVisibility(View.INVISIBLE);
    }

    private void configureXAxis(ChartDataBuilder builder) {
        AxisBase xAxis = mChart.getXAxis();
        xAxis.setGranularity(1f);
        // Shows up to 15 labels, without forcing that count, at granularity 1, so labels fall only
        // on whole bar indices. The formatter gets the builder's labels.
        xAxis.setLabelCount(15, false);
        xAxis.setValueFormatter(new LabelAxisFormatter(builder.getLabels()));
    }

    /**
     * Sets a fixed look once, from onCreateView: no zoom or scaling, only the left axis, a minimum
     * of 0, four evenly spaced forced labels, dashed grid lines, and the x labels at the bottom.
     */
    private void configureChart() {
        mChart.getDescription().setEnabled(false);
        mChart.getLegend().setEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.getAxisRight().setEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setScaleEnabled(false);
        mChart.setNoDataText(getResources().getString(R.string.no_chart_data_available));

        YAxis axisLeft = mChart.getAxisLeft();
        axisLeft.setDrawGridLines(true);
        axisLeft.setLabelCount(4, true);
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisLeft.setSpaceTop(15f);
        axisLeft.setAxisMinimum(0f);
        axisLeft.enableGridDashedLine(10f, 10f, 10f);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super binds the views and reads plantId and dateManager, and the steps below depend on
        // both.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Without arguments none of the chart setup runs, so the chart stays unstyled and the date
        // label keeps its layout text.
        if (getArguments() != null) {
            useWeeklyDateManager = getArguments().getBoolean("USE_WEEKLY_DATE_MANAGER");
            // Sets the shared period before any data request, so it matches the manager's
            // calendar.
            refreshDataSource();
            mTvDate.setText(dateManager.getDateLabel());
            ChartStyler.apply(getResources(), mChart);
            barBounds = new RectF();
            updateArrowVisibility();
            chooseDateView.setOnClickListener(createDateClickListener());
            configureChart();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (mChart != null) {
            mChart.highlightValue(null);
        }
    }

    protected void hideProgress() {
        mProgressBar.setVisibility(View.INVISIBLE);
        mContentContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected String getFragmentTag() {
        return "PVChartsFragment";
    }

    @Override
    public int getLayoutId() {
        return R.layout.photovoltaic_charts_fragment;
    }

    @Override
    public void loadChartData() {
        // Requests the range from the manager's start date to its current calendar. Showing
        // progress is left to the callers.
        presenter.requestData(plantId, dateManager.getStartDate(), dateManager.getCalendar());
    }

    @Override
    protected void refreshDataSource() {
        // Registers the period with the ChartPeriodManager singleton. The monthly branch also runs
        // when the weekly argument was missing.
        if (useWeeklyDateManager) {
            ChartPeriodManager.getInstance().setWeeklyPeriod(dateManager.getCalendar());
        } else {
            ChartPeriodManager.getInstance().setMonthlyPeriod(dateManager.getCalendar());
        }
    }

    public boolean isCacheable() {
        return dateManager.isCacheable();
    }

    public boolean canGoNext() {
        return dateManager.hasNext();
    }

    @Override
    protected PhotovoltaicMonthlyPresenter createPresenter() {
        return new PhotovoltaicMonthlyPresenter(this);
    }

    /**
     * Tapping the main content container removes the current bar highlight.
     */
    @OnClick(R.id.main_content_container)
    public void clickMainConstraint() {
        clearHighlight();
    }

    /**
     * Records the OutOfMemoryError in Crashlytics and shows a memory error text in place of the
     * chart.
     */
    void showRenderError(OutOfMemoryError e) {
        FirebaseCrashlytics.getInstance().recordException(e);
        showNoDataMessage(R.string.chart_render_memory_error_label);
    }

    /**
     * Must run after setData, because AxisUtils derives the maximum from the chart's current
     * content. That value goes through DecimalAxisFormatter.inflate before it is fixed as the axis
     * maximum.
     */
    void configureYAxis(ChartSettings settings) {
        AxisBase yAxis = mChart.getAxisLeft();
        float yAxisMaximum = AxisUtils.getAxisMaximum(mChart);
        yAxis.setAxisMaximum(DecimalAxisFormatter.inflate(yAxisMaximum));
        yAxis.setValueFormatter(new UnitAxisFormatter(settings));
    }

    /**
     * The tooltip gets the period's start date and the unit settings. setChartData rebuilds it on
     * every load, so both stay current.
     */
    protected void setupMarker(ChartSettings settings) {
        java.util.Calendar startOfPeriod = dateManager.getStartDate();
        MarkerView mv = new DateOffsetTooltip(getContext(), startOfPeriod, settings);
        mv.setChartView(mChart);
        mChart.setMarker(mv);
    }

    @Override
    public void showNoDataMessage() {
        showNoDataMessage(R.string.no_chart_data_available);
    }

    /**
     * Requests data again for the manager's current date without changing it, refreshing the
     * progress bar, label and arrows first.
     */
    @Override
    public void reload() {
        showProgress();
        mTvDate.setText(dateManager.getDateLabel());
        updateArrowVisibility();
        clearHighlight();
        loadChartData();
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        try {
            dateManager.setDate(calendar);
            refreshDataSource();
            mTvDate.setText(dateManager.getDateLabel());
            clearHighlight();
            showProgress();
            loadChartData();
            updateArrowVisibility();

        } catch (CalendarReportException e) {
            Log.e("CalendarReportException", e.getMessage());
        }
    }

    void updateUnitLabel(ChartSettings settings) {
        // The scale comes from AppUtils.chooseSettings applied to the tallest bar. Anything other
        // than GWH or MWH is labelled as kWh.
        if (settings.equals(ChartSettings.GWH)){
            tvYAxisUnity.setText(R.string.fragment_month_consumption_gwh);
        } else if (settings.equals(ChartSettings.MWH)){
            tvYAxisUnity.setText(R.string.fragment_month_consumption_mwh);
        } else {
            tvYAxisUnity.setText(R.string.fragment_month_consumption_kwh);
        }
    }

    void updateValueText(float total) {
        String value = EnergyFormatter.formatEnergy(total);
        mTvValue.setText(value);
    }

    protected void showValueViews() {
        mTvValue.setVisibility(View.VISIBLE);
        tvYAxisUnity.setVisibility(View.VISIBLE);
    }

    /**
     * Ends the loading state with a message in place of the chart. Here the unit label is GONE,
     * unlike in clearChart.
     */
    protected void showNoDataMessage(int resource) {
        String messages = getString(resource);
        mChart.setNoDataText(messages);
        mChart.clear();
        mTvValue.setVisibility(View.INVISIBLE);
        tvYAxisUnity.setVisibility(View.GONE);
        hideProgress();
    }

    @Override
    public void onNothingSelected() {
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        try {
            if (e == null || mChart.getBarData() == null)
                return;
            RectF rect = this.barBounds;
            BarEntry barEntry = (BarEntry) e;

            mChart.getBarBounds(barEntry, rect);
            MPPointF pos = mChart.getPosition(e, YAxis.AxisDependency.LEFT);

            // The point comes from MPPointF's pool and is handed back to it.
            MPPointF.recycleInstance(pos);
        } catch (Exception ex) {
            Log.e("CalendarReportException", String.valueOf(ex.getMessage()));
        }
    }

    @Override
    protected void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
        mContentContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setChartData(ChartDataSource data) {
        // Stored before rendering, so release() retries even after a render failure.
        this.lastReport = data;
        try {
            List<PhotovoltaicChartData> seriesData = data.getSeries();
            // An empty series clears the chart, but the progress bar is still hidden below.
            if (seriesData.isEmpty()) {
                clearChart();
            } else {
                // Rewraps the series with the manager's start date and a WEEKLY or MONTHLY period.
                // The period is taken from the manager, not from the weekly argument.
                ChartDataSource loadedData = new ChartDataSource(seriesData,
                        dateManager.getStartDate(), dateManager.isWeekly() ? ChartPeriod.WEEKLY : ChartPeriod.MONTHLY);

                ChartDataBuilder chartBuilder = new PhotovoltaicBarDataBuilder(getContext(), loadedData);
                ChartData chartData = chartBuilder.build();
                mChart.setData((BarData) chartData);

                // The displayed total is summed from the raw series, while the unit scale below
                // follows the tallest bar.
                float total = chartBuilder.getTotal(seriesData);

                ChartSettings settings = AppUtils.chooseSettings(chartData.getYMax());
                updateUnitLabel(settings);
                updateValueText(total);
                setupMarker(settings);
                // Runs after setData, so the axis maximum reflects the new bars.
                configureYAxis(settings);
                configureXAxis(chartBuilder);
                mChart.animateXY(1500, 1500);
                showValueViews();
            }
            hideProgress();
        } catch (OutOfMemoryError e) {
            showRenderError(e);
        }
    }

    @Override
    public void clearHighlight() {
        // Skipped before the fragment is ready or when no chart is bound, so visibility and picker
        // callbacks can call it at any time.
        if (isReady() && mChart != null) {
            mChart.highlightValue(null);
        }
    }

    @Override
    public void handleTouch(MotionEvent event) {
        // Forwards a touch only when its raw screen coordinates fall inside the chart, as judged
        // by ChartStyler.isInside.
        if (ChartStyler.isInside(mChart, (int) event.getRawX(), (int) event.getRawY())) {
            mChart.onTouchEvent(event);
        }
    }

    @Override
    public void redraw() {
        if (lastReport != null) {
            setChartData(lastReport);
        }
    }

}
