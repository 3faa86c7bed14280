/*
 * Full-screen daily photovoltaic line chart fragment: it passes data and chart type to the chart
 * while its view is active, shows the chart's loading state, and clears the highlight when the
 * container is tapped.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts_fullscreen.photovoltaic;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.chart.PhotovoltaicLineChart;

import app.core.BaseFragment;
import app.core.ChartDataSource;
import app.core.ChartType;

public class DailyPhotovoltaicChartView extends BaseFragment {

    @BindView(R.id.custom_line_chart)
    PhotovoltaicLineChart mLineChart;

    @Override
    protected int getLayoutId() {
        return R.layout.daily_photovoltaic_chart_full_view;
    }

    public void setChartData(ChartDataSource dataSource, ChartType chartType) {
        // Data that arrives after the view is gone is dropped.
        if (!this.isViewActive()) {
            return;
        }

        this.mLineChart.setChartData(dataSource, chartType);
    }

    @OnClick(R.id.content_container)
    public void clickChartsContainer() {
        this.clearHighlight();
    }

    public void showProgress() {
        // There is no active check here, so the chart must still be bound when this is called.
        this.mLineChart.showLoading();
    }

    public void clearHighlight() {
        if (this.isViewActive() && mLineChart != null) {
            this.mLineChart.clearHighlight();
        }
    }
}
