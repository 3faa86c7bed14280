/*
 * Base fragment for a photovoltaic bar chart. It inflates a fixed layout, binds its views, and
 * styles the chart with zoom, scaling and the right axis off and a left axis that starts at zero.
 * showChartData calls the subclass's renderChart when the data source has entries. An empty source
 * shows a no-data message instead, and running out of memory while drawing is reported and also
 * ends in a message. showProgress hides the chart, legend and label behind a spinner, and showing
 * data or a message reverses it, while tapping a header area clears any highlighted bar.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts_fullscreen.photovoltaic;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.google.android.flexbox.FlexboxLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.norsanor.ingecon.sunmonitor.R;

import app.core.BarChartPresenter;
import app.core.BarChartView;
import app.core.ChartDataBuilder;
import app.core.ChartDataSource;
import app.core.ChartSettings;
import app.core.ChartStyler;

public abstract class BasePhotovoltaicBarChart extends Fragment
        implements BarChartView {

    @BindView(R.id.constraint_photovoltaic_chart_content)
    ConstraintLayout constraintPhotovoltaicChartContent;
    @BindView(R.id.barChart)
    BarChart mBarChart;
    @BindView(R.id.barChartLegend)
    TextView mBarChartLegend;
    @BindView(R.id.flexbox_legends)
    FlexboxLayout fbLegends;
    @BindView(R.id.renewableEnergyLabel)
    TextView mRenewableEnergyValue;
    @BindView(R.id.progress_chart)
    ProgressBar mProgressBar;

    /**
     * Released in onDestroyView; once released it is null.
     */
    private Unbinder unbinder;
    protected BarChartPresenter presenter;
    protected ChartDataBuilder chartDataBuilder;

    /* ************************************************
     * Public and Lifecycle
     ************************************************* */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photovoltaic_bar_chart_view, container, false);

        this.unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (unbinder != null) {
            this.unbinder.unbind();
            // Nulling the binder makes the check in onDestroy skip a second unbind, which would
            // throw.
            this.unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (unbinder != null) {
            // Reached only when onDestroyView left the binder in place.
            this.unbinder.unbind();
        }
    }

    public void setupChart() {
        // The default style is applied first, so the calls after it override it for this chart.
        ChartStyler.applyDefaultStyle(this.getResources(), this.mBarChart);
        mBarChart.getDescription().setEnabled(false);
        mBarChart.getLegend().setEnabled(false);
        mBarChart.setDrawGridBackground(false);
        mBarChart.setDrawBarShadow(false);
        mBarChart.setPinchZoom(false);
        mBarChart.setDoubleTapToZoomEnabled(false);
        mBarChart.setScaleEnabled(false);
        mBarChart.setNoDataText(getString(R.string.no_chart_data_available));

        this.setupHighlightDistance();

        this.setupLeftAxis();
        this.setupRightAxis();
        this.setupXAxis();
    }

    @Override
    public void showChartData(ChartDataSource dataSource) {
        if (!isViewActive()) {
            return;
        }

        try {
            // The data source and its data list must be non-null; an empty list shows the no-data
            // message instead of an empty chart.
            if (dataSource.getData().isEmpty()) {
                this.showNoChartData();
            } else {
                this.renderChart(dataSource);
            }

            // Both branches end with the spinner hidden and the chart visible.
            mProgressBar.setVisibility(View.INVISIBLE);
            mBarChart.setVisibility(View.VISIBLE);
        } catch (OutOfMemoryError ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            this.showNoData(R.string.chart_render_memory_error_label);
        }


    }

    @OnClick({R.id.constraint_photovoltaic_chart_content, R.id.renewableEnergyLabel, R.id.flexbox_legends})
    public void clickOnChartHeader() {
        clearHighlight();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The chart is styled again on each resume. A detached fragment or a missing context skips
        // styling, because getResources and getString need the context.
        if (isViewActive() && this.getContext() != null) {
            this.setupChart();
        }
    }

    /* ************************************************
     * Abstract Method
     ************************************************* */

    protected abstract void renderChart(ChartDataSource dataSource);

    /* ************************************************
     * Private Method
     ************************************************* */

    private void setupHighlightDistance() {
        DisplayMetrics display = this.getResources().getDisplayMetrics();
        // The screen width in dp is scaled by 0.055; for example, 1080 px at density 2.75 gives
        // 392.7 dp, and 392.7 × 0.055 ≈ 21.6 is the highlight distance.
        float widthDp = (display.widthPixels / display.density) * 0.055f;


        this.mBarChart.setMaxHighlightDistance(widthDp);
    }

    private void setupRightAxis() {
        YAxis right = this.mBarChart.getAxisRight();
        right.setEnabled(false);
    }

    private void setupLeftAxis() {
        YAxis left = this.mBarChart.getAxisLeft();
        // Exactly four labels are spaced evenly, and no space is added above the tallest bar.
        left.setLabelCount(4, true);
        left.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        left.setSpaceTop(0f);
        left.setAxisMinimum(0f);
        left.setTextSize(11f);
        left.enableGridDashedLine(10f, 10f, 10f);
        left.setDrawGridLines(true);
    }

    private void setupXAxis() {
        XAxis x = this.mBarChart.getXAxis();
        x.setEnabled(true);
        x.setDrawLabels(true);
        x.setDrawGridLines(false);
        x.setTextSize(11f);
        // A granularity of 1 keeps the labels on whole x values, so bars are not labelled with
        // fractions.
        x.setGranularity(1f);
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * Once cleared, the chart shows the given text as its empty-state message, and the legend and
     * energy label are hidden because the data they describe is gone.
     */
    private void showNoData(int messageResId) {
        String message = this.getResources().getString(messageResId);
        this.mBarChart.setNoDataText(message);
        this.mBarChart.clear();
        this.mBarChartLegend.setVisibility(View.INVISIBLE);
        this.mRenewableEnergyValue.setVisibility(View.INVISIBLE);

        this.mProgressBar.setVisibility(View.INVISIBLE);
        this.mBarChart.setVisibility(View.VISIBLE);
    }

    /* ************************************************
     * Protected Methods
     ************************************************* */

    public boolean isViewActive() {
        // Both checks are needed, because a fragment can be added before its view exists and
        // getView is null after the view is destroyed.
        return isAdded() && getView() != null;
    }

    protected void showNoChartData() {
        showNoData(R.string.no_chart_data_available);
    }

    protected void setLegendUnit(ChartSettings unit) {
        // The unit must be non-null, and any unit other than GWH or MWH falls through to the kWh
        // legend.
        if (unit.equals(ChartSettings.GWH)) {
            this.mBarChartLegend.setText(R.string.fragment_month_consumption_gwh);
        } else if (unit.equals(ChartSettings.MWH)) {
            this.mBarChartLegend.setText(R.string.fragment_month_consumption_mwh);
        } else {
            this.mBarChartLegend.setText(R.string.fragment_month_consumption_kwh);
        }

        this.mBarChartLegend.setVisibility(View.VISIBLE);
    }

    /* ************************************************
     * BarChartView
     ************************************************* */

    @Override
    public void showProgress() {
        this.mRenewableEnergyValue.setVisibility(View.INVISIBLE);
        this.mBarChartLegend.setVisibility(View.INVISIBLE);
        this.mBarChart.setVisibility(View.INVISIBLE);
        this.mProgressBar.setVisibility(View.VISIBLE);
        // Legend entries are removed so the next render builds them again.
        this.fbLegends.removeAllViews();
    }

    @Override
    public void clearHighlight() {
        if (isViewActive() && this.mBarChart != null) {
            // Passing null clears the current selection.
            this.mBarChart.highlightValue(null);
        }
    }
}
