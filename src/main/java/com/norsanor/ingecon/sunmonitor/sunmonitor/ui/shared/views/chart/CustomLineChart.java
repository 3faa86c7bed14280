package com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.norsanor.ingecon.sunmonitor.R;

import app.core.ChartStyler;
import app.core.LifecycleHelper;
import app.core.MaxDataSetHighlighter;
import app.core.Preferences;
import app.core.XAxisValueFormatter;

/**
 * Base view wrapping a line chart together with a progress bar and the axis legends.
 */
public abstract class CustomLineChart extends FrameLayout {

    /**
     * Progress bar shown while the chart is loading.
     */
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    /**
     * Line chart to be updated.
     */
    @BindView(R.id.line_chart)
    LineChart mLineChart;

    /**
     * Legend of the left axis of the drawn line chart.
     */
    @BindView(R.id.tv_line_chart_legend_left)
    TextView mTvLineChartLegendLeft;

    /**
     * Optional legend of the right axis of the drawn line chart.
     */
    @BindView(R.id.tv_line_chart_legend_right)
    TextView mTvLineChartLegendRight;

    /**
     * Released when the chart is detached.
     */
    protected final LifecycleHelper lifecycleHelper = new LifecycleHelper();
    /**
     * Boolean styled attribute read when the view is instantiated.
     */
    protected boolean hasRightLegend;

    /**
     * Boolean styled attribute: the fullscreen layouts of the charts are inflated when set.
     */
    protected boolean isFullScreen;

    /**
     * Custom binder.
     */
    private Unbinder unbinder;

    /**
     * Reads the CustomLineChart styled attributes, each defaulting to false when it is absent.
     */
    protected CustomLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomLineChart, 0, 0);
        hasRightLegend = typedArray.getBoolean(R.styleable.CustomLineChart_hasRightLegend, false);
        isFullScreen = typedArray.getBoolean(R.styleable.CustomLineChart_isFullScreen, false);
        typedArray.recycle();
    }

    /**
     * Configures the chart in terms of style and look.
     */
    private void configureChart() {
        // The shared styling runs first, so the settings below override anything it sets on the
        // same properties.
        ChartStyler.apply(getResources(), mLineChart);

        mLineChart.getDescription().setEnabled(false);
        mLineChart.getLegend().setEnabled(false);
        mLineChart.setDrawGridBackground(false);
        mLineChart.setDoubleTapToZoomEnabled(false);

        YAxis leftAxis = mLineChart.getAxisLeft();
        // Intersections of grid lines in left Y axis
        leftAxis.setLabelCount(4, true);
        // Removal of potential limit line ie. threshold
        leftAxis.removeAllLimitLines();
        leftAxis.setAxisMinimum(0f);
        // Dashes on Y axis
        leftAxis.enableGridDashedLine(10f, 10f, 10f);
        // Do not draw the zero line
        leftAxis.setDrawZeroLine(false);
        // Limit lines are drawn behind data (and not on top)
        leftAxis.setDrawLimitLinesBehindData(true);

        XAxis xAxis = mLineChart.getXAxis();
        // Draw labels
        xAxis.setDrawLabels(true);
        // Minimum interval between labels
        xAxis.setGranularity(1f);
        // With force set to false, 5 is only a target label count. Granularity can reduce it.
        xAxis.setLabelCount(5, false);
        xAxis.setTextSize(getResources().getInteger(R.integer.xAxis_text_size));
        // Style of the labels for XAxis
        xAxis.setValueFormatter(new XAxisValueFormatter());
        //Position of the labels for XAxis
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Avoid clipping the first and last X axis labels
        xAxis.setAvoidFirstLastClipping(true);
        // Enable/Disable Y-axis grid lines
        mLineChart.getAxisLeft().setDrawGridLines(true);
        // Enable/Disable X-axis grid lines
        mLineChart.getXAxis().setDrawGridLines(false);
        // Enable/Disable Zoom when pinching
        mLineChart.setPinchZoom(false);
        // Disable zoom when double tap
        mLineChart.setDoubleTapToZoomEnabled(false);
        // Disable scaling
        mLineChart.setScaleEnabled(false);
        // Custom highlighter
        mLineChart.setHighlighter(new MaxDataSetHighlighter(mLineChart));
    }

    /**
     * Handles an {@link OutOfMemoryError} thrown from the chart render and shows the corresponding message.
     *
     * @param error the error thrown while rendering.
     */
    protected void handleMemoryError(OutOfMemoryError error) {
        // Recorded as a non-fatal report. The chart is then cleared and shows the memory error
        // text instead of crashing.
        FirebaseCrashlytics.getInstance().recordException(error);
        showNoDataMessage(R.string.chart_render_memory_error_label);
    }

    /**
     * Clear the Highlighter for the selected chart
     */
    public void clearHighlight() {
        // The bound fields are null before onFinishInflate and after unbind, so touch and
        // highlight calls are ignored in those states.
        if (null != mLineChart) {
            mLineChart.highlightValue(null);
        }
    }

    /**
     * Forwards the touch event from the container view.
     */
    public void forwardTouchEvent(MotionEvent touchEvent) {
        if (null != mLineChart) {
            mLineChart.onTouchEvent(touchEvent);
        }
    }

    /**
     * Shows the no-data message when the data provider failed or brought nothing back.
     *
     * @return true if the message is shown, so the caller draws nothing.
     */
    protected boolean showsNoData(Object data, Exception error) {
        if (error != null || data == null) {
            showNoDataMessage(R.string.no_chart_data_available);
            return true;
        }
        return false;
    }

    /**
     * Shows a message in the chart container.
     *
     * @param stringId the string resource identifier of the message to be shown.
     */
    public void showNoDataMessage(int stringId) {
        // Clearing the data makes the chart draw the no-data text. It relies on the bound views,
        // so it must run between bind and unbind. Only the right legend can be missing.
        String message = getResources().getString(stringId);
        mLineChart.setNoDataText(message);
        mLineChart.clear();
        mLineChart.setVisibility(VISIBLE);
        // Inhibit left and right legends
        mTvLineChartLegendLeft.setVisibility(INVISIBLE);
        if (null != mTvLineChartLegendRight) {
            mTvLineChartLegendRight.setVisibility(INVISIBLE);
        }
        setLegendVisibility(INVISIBLE);
        // Inhibit progress bar
        mProgressBar.setVisibility(INVISIBLE);
    }

    /**
     * Shows the progress bar.
     */
    public void showLoading() {
        // Show progress bar
        mProgressBar.setVisibility(VISIBLE);
        // Inhibit the graphic
        setChartVisibility(INVISIBLE);
    }

    /**
     * Release the chart resources.
     */
    public void releaseResources() {
        lifecycleHelper.release();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // unbind nulls the bound fields and throws IllegalStateException if it is called twice for
        // the same binding.
        unbinder.unbind();
        unbinder = null;

        releaseResources();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binds again when the view is re-attached after a previous detach released the binding.
        if (null == unbinder) {
            unbinder = ButterKnife.bind(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must happen after inflation so the ids resolve. init() depends on mLineChart
        // being bound.
        unbinder = ButterKnife.bind(this);
        init();
    }

    /**
     * Sets the visibility to be applied to the chart main container. This method is also updating
     * the visibility of the chart legends as part of the charts operations.
     *
     * @param visibility the visibility to be applied.
     */
    public void setChartVisibility(int visibility) {
        mLineChart.setVisibility(visibility);
        setLegendVisibility(visibility);
        // Set the correct visibility for the legends
        mTvLineChartLegendLeft.setVisibility(visibility);
        // The right legend changes only when the preference enables it. Otherwise it keeps its
        // current visibility.
        if (Preferences.getInstance().isRightLegendShown() && null != mTvLineChartLegendRight) {
            mTvLineChartLegendRight.setVisibility(visibility);
        }
    }

    /**
     * Applies the visibility to the different children elements that compose the chart legend.
     * @param visibility the visibility to be applied.
     */
    protected abstract void setLegendVisibility(int visibility);

    /**
     * Initialize the chart
     */
    protected void init() {
        configureChart();
    }

    /**
     * Sets the legend of the right axis as SOC(%) when the parameter is {@code true} or as VBat(V)
     * otherwise.
     * @param isSOC {@code true} to use 'SOC(%)' as the legend of the right axis; 'VBat(V)' otherwise.
     */
    public void setupLineChartRightAxisTitle(boolean isSOC) {
        if (mTvLineChartLegendRight != null) {
            mTvLineChartLegendRight.setText(isSOC ? "SOC(%)" : "VBat(V)");
        }
    }
}
