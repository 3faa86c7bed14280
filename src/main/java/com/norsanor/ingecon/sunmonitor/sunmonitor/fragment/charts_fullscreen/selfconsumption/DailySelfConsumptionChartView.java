/*
 * Fragment that shows a day's self-consumption ratio as percentage text and hands the full data to
 * a line chart. Updates are ignored while the fragment's views are not available. refresh sets the
 * text to the no-data message and puts the chart into loading. The showValues flag set beforehand
 * is passed on at each showChartData call.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts_fullscreen.selfconsumption;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.SelfConsumptionChartData;
import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.chart.SelfConsumptionLineChart;

import app.core.BaseFragment;
import app.core.ChartDataWrapper;
import app.core.PowerFormatter;

public class DailySelfConsumptionChartView extends BaseFragment {

    @BindView(R.id.tv_consumption_ratio_value)
    TextView mTvConsumptionRatio;

    @BindView(R.id.custom_line_chart)
    SelfConsumptionLineChart mLineChart;

    private boolean showValues = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_daily_charts;
    }

    /**
     * Can be called before or after the view exists; refresh relies on this because it may run
     * while nothing is bound.
     */
    private void showNoDataIfAttached() {
        if (isViewAvailable()) {
            String noData = requireContext().getString(R.string.no_data);
            mTvConsumptionRatio.setText(noData);
        }
    }

    private void showNoData() {
        // Unlike showNoDataIfAttached, this assumes the view is available and is only reached from
        // inside showChartData's check.
        mTvConsumptionRatio.setText(R.string.no_data);
    }

    public void showChartData(ChartDataWrapper wrapper) {

        if (isViewAvailable()) {

            SelfConsumptionChartData chartData = wrapper.getSummary();

            // A missing or empty summary shows the no-data text, but the chart still receives the
            // wrapper below.
            if (chartData == null || chartData.isEmptyChartModel()) {
                showNoData();
            } else {
                Float consumptionRatio = chartData.getSelfConsumptionRatio();
                String displayValue = PowerFormatter.formatPercentage(consumptionRatio.floatValue());
                mTvConsumptionRatio.setText(displayValue);
            }

            // The chart gets the whole wrapper, not just the summary, along with the current
            // showValues flag.
            mLineChart.setFilterData(wrapper, showValues);
        }
    }

    /**
     * Only read at the next showChartData call; setting it does not redraw the chart.
     */
    public void setShowValues(boolean showValues) {
        this.showValues = showValues;
    }

    @OnClick(R.id.content_container)
    public void clickChartsContainer() {
        expandChart();
    }

    public void refresh() {
        showNoDataIfAttached();
        // mLineChart is checked because it is null whenever the binding is not in place.
        if (mLineChart != null) {
            mLineChart.showLoading();
        }
    }

    /**
     * Only clears the chart's highlighted entry, and only while the view and chart exist.
     */
    public void expandChart() {
        if (isViewAvailable() && mLineChart != null) {
            mLineChart.clearHighlight();
        }
    }
}
