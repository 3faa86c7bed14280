/*
 * Shows a full-screen photovoltaic chart for a plant, switching between a daily chart fragment and
 * a bar chart fragment whose kind (per plant or per inverter) follows the chosen chart type. The
 * activity is the view of PhotovoltaicFullscreenPresenter: initChartViews attaches it and
 * schedules the first load, and the presenter hands results back through showPhotovoltaicData. The
 * presenter owns the filter (period and type). Tapping the summary opens a filter screen with
 * request code 33, and onActivityResult applies the returned filter, swaps containers or
 * fragments, reloads and rewrites the summary text. Only one of the two chart containers is
 * visible at a time.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.chart_fullscreen.photovoltaic;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.chart_fullscreen.BasePlantFullscreenActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.filter.photovoltaic.PhotovoltaicChartFilterActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.dto.PhotovoltaicChartFilterDTO;
import com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts_fullscreen.photovoltaic.DailyPhotovoltaicChartView;
import com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts_fullscreen.photovoltaic.InvertersPhotovoltaicBarChart;
import com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts_fullscreen.photovoltaic.PlantPhotovoltaicBarChart;

import app.core.ChartDataSource;
import app.core.ChartPeriod;
import app.core.ChartType;
import app.core.BarChartView;
import app.core.PhotovoltaicFullscreenPresenter;
import app.core.PhotovoltaicFullscreenView;

public class PhotovoltaicFullscreenActivity extends BasePlantFullscreenActivity implements PhotovoltaicFullscreenView {

    @BindView(R.id.tv_filter_summary) TextView tvFilterSummary;
    /**
     * Container R.id.photovoltaic_chart, where the non-daily bar chart fragment is placed.
     */
    @BindView(R.id.photovoltaic_chart) View consumptionChartContainer;
    @BindView(R.id.daily_chart) View dailyChartContainer;

    private PhotovoltaicFullscreenPresenter presenter;
    /**
     * Current non-daily chart; starts as a per-plant chart and is replaced when a changed filter
     * picks another type.
     */
    private BarChartView chartFragment;
    private DailyPhotovoltaicChartView dailyChartView;

    @Override
    protected int getLayoutResId() {
        return R.layout.main_photovoltaic_full_view;
    }

    @Override
    public int getRefreshDelay() {
        // Refresh interval in milliseconds: 15 * 60 * 1000 = 900000, that is 15 minutes.
        return 15 * 60 * 1000;
    }

    @Override
    public void dismissDialogs() {
        // Clears any highlighted entry on both charts, whether or not their containers are
        // visible.
        dailyChartView.clearHighlight();
        chartFragment.clearHighlight();
    }

    @Override
    protected void initDataSource() {
        // The bar chart starts as the per-plant kind; replaceChartFragment swaps it only after a
        // changed filter comes back.
        dailyChartView = new DailyPhotovoltaicChartView();
        chartFragment = new PlantPhotovoltaicBarChart();
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.daily_chart, dailyChartView)
                .commit();
        // commitAllowingStateLoss does not throw if the activity state has already been saved,
        // unlike the plain commit above.
        fragmentManager.beginTransaction().replace(R.id.photovoltaic_chart, (Fragment) chartFragment)
                .commitAllowingStateLoss();
        // Reads presenter.getFilter(), so presenter must already have been set by initChartViews
        // when this runs.
        updateFilterSummary();
    }

    @Override
    protected void initChartViews() {
        presenter = (PhotovoltaicFullscreenPresenter) getPresenter();
        presenter.attachView(this);
        // The first load is posted 300 ms later on a Handler tied to the calling thread's Looper
        // instead of running at once; its results arrive through showPhotovoltaicData.
        new Handler().postDelayed(() -> presenter.loadData(), 300);
    }

    @Override
    protected void loadChartData() {
        // Picks the container from the presenter's period and shows a progress state only on the
        // chart that will receive the data.
        if (presenter.getPeriod() == ChartPeriod.DAILY) {
            showDailyChart();
            dailyChartView.showProgress();
        } else {
            showConsumptionCharts();
            chartFragment.showProgress();
        }
    }

    @Override
    protected void onPeriodChanged(ChartPeriod period) {
        // Only switches the visible container; chart contents and progress are left as they are.
        if (period == ChartPeriod.DAILY) {
            showDailyChart();
        } else {
            showConsumptionCharts();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 33 is the request code openFilterView uses; any other result goes straight to the
        // superclass call below.
        if (requestCode == 33 && resultCode == RESULT_OK) {
            PhotovoltaicChartFilterDTO chartFilter = data.getParcelableExtra("CHART_FILTER_DATA");
            // The returned filter is stored even when unchanged, so the presenter holds the latest
            // object either way.
            presenter.setFilter(chartFilter);
            // hasChanged is meaningful because openFilterView cleared the flag before launching
            // the filter screen.
            if (chartFilter.hasChanged()) {
                presenter.setPeriod(chartFilter.getPeriod());
                if (chartFilter.getPeriod() == ChartPeriod.DAILY) {
                    showDailyChart();
                    dailyChartView.showProgress();
                } else {
                    showConsumptionCharts();
                    // The bar chart fragment is recreated from the filter type; for example
                    // PER_INVERTER puts a new InvertersPhotovoltaicBarChart into the container.
                    replaceChartFragment(chartFilter.getType());
                }
                // Loaded once the new chart is queued, so the answer cannot reach it before its view exists.
                presenter.loadData();
                onFilterApplied();
                updateFilterSummary();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Maps a chart type to a new bar chart fragment; only PER_PLANT and PER_INVERTER are handled,
     * and any other type yields null.
     */
    private BarChartView createChartFragment(ChartType chartType) {
        switch (chartType) {
            case PER_PLANT: {
                return new PlantPhotovoltaicBarChart();
            }
            case PER_INVERTER: {
                return new InvertersPhotovoltaicBarChart();
            }
            default: {
                return null;
            }
        }
    }

    @Override
    public void showPhotovoltaicData(ChartDataSource dataSource) {
        // initialized is inherited; data that arrives while it is false is dropped.
        if (initialized) {
            if (dataSource.getPeriod() == ChartPeriod.DAILY) {
                showDailyChart();
                // The daily chart is drawn with the filter's current type, read from the
                // presenter.
                updateDailyChart(dataSource);
                updateViews();
            } else {
                showConsumptionCharts();
                // Highlights are cleared before the new data is drawn, so none refers to an entry
                // from the previous data.
                chartFragment.clearHighlight();
                chartFragment.showChartData(dataSource);
            }
        }
    }

    @OnClick(R.id.content_filter_summary)
    public void openFilterView(View view) {
        dismissDialogs();
        PhotovoltaicChartFilterDTO filter = presenter.getFilter();
        // Resets the change flag so that only edits made in the filter screen set hasChanged on
        // the copy that comes back.
        filter.clearChanged();
        Intent intent = new Intent(this, PhotovoltaicChartFilterActivity.class);
        intent.putExtra("CHART_FILTER_DATA", filter);
        startActivityForResult(intent, 33);
    }

    private void replaceChartFragment(ChartType chartType) {
        FragmentManager fm = getSupportFragmentManager();
        chartFragment = createChartFragment(chartType);
        // A type that createChartFragment does not handle runs no transaction, so the container
        // keeps whatever fragment it had.
        if (chartFragment != null) {
            fm.beginTransaction().replace(R.id.photovoltaic_chart, (Fragment) chartFragment)
                    .commitAllowingStateLoss();
        }
    }

    private void updateDailyChart(ChartDataSource chartDataSource) {
        ChartType chartType = presenter.getFilter().getType();
        dailyChartView.clearHighlight();
        dailyChartView.setChartData(chartDataSource, chartType);
    }

    private void setConsumptionChartVisibility(int visibility) {
        // The null checks cover calls made after unbind has cleared the bound views.
        if (consumptionChartContainer != null) {
            consumptionChartContainer.setVisibility(visibility);
        }
    }

    private void setDailyChartVisibility(int visibility) {
        if (dailyChartContainer != null) {
            dailyChartContainer.setVisibility(visibility);
        }
    }

    private void showConsumptionCharts() {
        setDailyChartVisibility(View.GONE);
        setConsumptionChartVisibility(View.VISIBLE);
    }

    private void showDailyChart() {
        setConsumptionChartVisibility(View.GONE);
        setDailyChartVisibility(View.VISIBLE);
    }

    private void updateFilterSummary() {
        PhotovoltaicChartFilterDTO filterDTO = presenter.getFilter();
        String period = getString(filterDTO.getPeriod().getTitleResId());
        String type = getString(filterDTO.getType().getTitleResId());
        // The period and type titles fill the two arguments of photovoltaic_filter_summary.
        tvFilterSummary.setText(getString(R.string.photovoltaic_filter_summary, period, type));
    }

}
