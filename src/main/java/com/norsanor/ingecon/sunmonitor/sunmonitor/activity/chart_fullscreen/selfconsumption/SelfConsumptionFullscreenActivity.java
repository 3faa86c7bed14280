/*
 * Shows a full-screen self-consumption chart for a plant with three chart fragments: a daily chart
 * and, for other periods, a consumption and a production bar chart that a CustomToggle switches
 * between. As the view of SelfConsumptionFullscreenPresenter, it receives results in
 * showSelfConsumptionData, which updates both bar charts together and passes the summary to an
 * ExpandableView. While that view is expanded, a dimmed overlay collapses it on touches outside
 * it, and the back key collapses it before closing the activity. The filter summary opens a filter
 * screen with request code 33, and a changed result updates the period, toggle state, loading
 * states and summary text.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.chart_fullscreen.selfconsumption;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.chart_fullscreen.BasePlantFullscreenActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.filter.selfconsumption.SelfConsumptionChartFilterActivity;
import com.norsanor.ingecon.sunmonitor.sunmonitor.dto.SelfConsumptionChartFilterDTO;
import com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts_fullscreen.selfconsumption.ConsumptionBarChartView;
import com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts_fullscreen.selfconsumption.DailySelfConsumptionChartView;
import com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts_fullscreen.selfconsumption.ExpandableView;
import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.CustomToggle;

import app.core.ChartDataWrapper;
import app.core.ChartPeriod;
import app.core.ChartStyler;
import app.core.ProductionBarChartView;
import app.core.SelfConsumptionFullscreenPresenter;
import app.core.SelfConsumptionFullscreenView;

public class SelfConsumptionFullscreenActivity extends BasePlantFullscreenActivity implements CustomToggle.ToggleClickListener, SelfConsumptionFullscreenView, ExpandableView.ExpandListener {

    @BindView(R.id.tv_filter_summary) TextView tvFilterSummary;
    /**
     * Chooses consumption or production for non-daily periods; it is disabled for the daily
     * period.
     */
    @BindView(R.id.custom_toggle) CustomToggle consumptionOrProductionToggle;
    @BindView(R.id.consumption_chart) View consumptionChartContainer;
    @BindView(R.id.production_chart) View productionChartContainer;
    @BindView(R.id.daily_chart) View dailyChartContainer;
    @BindView(R.id.expansible_consumption_chart_view) ExpandableView expandableChartView;
    /**
     * Overlay that is dimmed and listens to touches only while the expandable view is open.
     */
    @BindView(R.id.view_touches_detector) View fullViewTouchesDetector;

    private SelfConsumptionFullscreenPresenter presenter;

    private ProductionBarChartView productionChartFragment;
    private ConsumptionBarChartView consumptionChartFragment;
    private DailySelfConsumptionChartView dailyChartView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.main_self_consumption_full_view;
    }

    @Override
    public int getRefreshDelay() {
        // Refresh interval in milliseconds: 5 * 60 * 1000 = 300000, that is 5 minutes.
        return 5 * 60 * 1000;
    }

    @Override
    public void dismissDialogs() {
        // Besides clearing highlights, this expands the daily chart; it runs on every switch to
        // consumption or production and whenever the summary view expands.
        dailyChartView.expandChart();
        consumptionChartFragment.clearHighlight();
        productionChartFragment.clearHighlight();
    }

    @Override
    protected void initDataSource() {
        dailyChartView = new DailySelfConsumptionChartView();
        consumptionChartFragment = new ConsumptionBarChartView();
        productionChartFragment = new ProductionBarChartView();

        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.daily_chart, dailyChartView)
                .commit();
        // All three fragments are placed at once; container visibility, not fragment swaps,
        // decides which one is shown.
        fragmentManager.beginTransaction().replace(R.id.consumption_chart, consumptionChartFragment).commit();
        fragmentManager.beginTransaction().replace(R.id.production_chart, productionChartFragment).commit();
        consumptionOrProductionToggle.setToggleClickListener(this);
        expandableChartView.setListener(this);
        // Must come after the fragments are created, because it configures the consumption
        // fragment and the daily view.
        applyRevStationFlag();
        updateFilterSummary();
    }

    @Override
    protected void initChartViews() {
        this.presenter = (SelfConsumptionFullscreenPresenter) getPresenter();
        presenter.attachView(this);
        new Handler().postDelayed(() -> presenter.loadData(), 300);
    }

    private void applyRevStationFlag() {
        Intent intent = getIntent();
        // A missing extra counts as false.
        boolean containsRevStation = intent.getBooleanExtra("CONTAINS_REV_STATION", false);
        expandableChartView.setContainsRevStation(containsRevStation);
        consumptionChartFragment.setHasRevStation(containsRevStation);
        dailyChartView.setShowValues(containsRevStation);
    }

    @Override
    protected void loadChartData() {
        // The period comes from the presenter's filter; for non-daily periods the toggle's mode
        // picks which bar chart shows a loading state.
        if (presenter.getFilter().getPeriod() == ChartPeriod.DAILY) {
            showDailyCharts();
            dailyChartView.refresh();
        } else if (consumptionOrProductionToggle.isConsumptionMode()) {
            showConsumptionCharts();
            consumptionChartFragment.showLoading();
        } else {
            showProductionCharts();
            productionChartFragment.showLoading();
        }

        // Reapplies the flag from the launch intent on every load, then puts the summary view into
        // its loading state.
        if (expandableChartView != null) {
            applyRevStationFlag();
            expandableChartView.showLoadingState();
        }
    }

    @OnClick(R.id.content_filter_summary)
    public void clickOnFilterResume(View view) {
        // Leaves a Crashlytics log line naming the class and the action, attached to later crash
        // reports.
        FirebaseCrashlytics.getInstance().log(String.format("%s - %s", getClass().getSimpleName(), "clickOnFilterResume"));
        dismissDialogs();
        SelfConsumptionChartFilterDTO filter = presenter.getFilter();
        // Clearing the flag first lets onActivityResult tell from hasChanged whether the user
        // changed anything.
        filter.clearChanged();
        Intent intent = new Intent(this, SelfConsumptionChartFilterActivity.class);
        intent.putExtra("CHART_FILTER_DATA", filter);
        startActivityForResult(intent, 33);
    }

    @Override
    protected void onPeriodChanged(ChartPeriod period) {
        // For daily the toggle is disabled; otherwise only the consumption container is made
        // visible and no other container is hidden.
        if (period == ChartPeriod.DAILY) {
            consumptionOrProductionToggle.disable();
            setViewVisibility(dailyChartContainer, View.VISIBLE);
        } else {
            setViewVisibility(consumptionChartContainer, View.VISIBLE);
        }
    }

    @Override
    public void showSelfConsumptionData(ChartDataWrapper dataSource) {
        if (initialized) {
            if (dataSource.getPeriod() == ChartPeriod.DAILY) {
                showDailyCharts();
                updateDailyFragment(dataSource);
                updateViews();
            } else {
                // Both bar charts get the new data though only one is visible, so the toggle can
                // switch between them without a reload.
                updateConsumptionFragment(dataSource);
                updateProductionFragment(dataSource);

                if (consumptionOrProductionToggle.isConsumptionMode()) {
                    showConsumptionCharts();
                } else {
                    showProductionCharts();
                }
            }
            // Any exception raised while reading or applying the summary is swallowed, so the
            // chart updates above stand.
            try {
                expandableChartView.setChartData(dataSource.getSummary());
            } catch (Exception ignored) {
            }
        }
    }

    private void updateProductionFragment(ChartDataWrapper dataSource) {
        productionChartFragment.clearHighlight();
        productionChartFragment.updateChart(dataSource);
    }

    private void updateConsumptionFragment(ChartDataWrapper dataSource) {
        consumptionChartFragment.clearHighlight();
        consumptionChartFragment.updateChart(dataSource);
    }

    private void updateDailyFragment(ChartDataWrapper dataSource) {
        dailyChartView.expandChart();
        dailyChartView.showChartData(dataSource);
    }

    /**
     * Enables the toggle again when the period is not daily; onPeriodChanged only ever disables
     * it.
     */
    private void updateToggleState(ChartPeriod period) {
        if (period == ChartPeriod.DAILY) {
            consumptionOrProductionToggle.disable();
        } else {
            consumptionOrProductionToggle.enable();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 33 && resultCode == RESULT_OK) {
            SelfConsumptionChartFilterDTO chartFilter = data.getParcelableExtra("CHART_FILTER_DATA");
            presenter.setFilter(chartFilter);
            if (chartFilter.hasChanged()) {
                presenter.setPeriod(chartFilter.getPeriod());
                presenter.loadData();
                // loadChartData below picks the visible chart from the new period and the toggle's
                // mode, not its enabled state, and shows that chart's loading state.
                updateToggleState(chartFilter.getPeriod());
                loadChartData();
                onFilterApplied();
                updateFilterSummary();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an open summary view; only the next press leaves the activity.
        if (expandableChartView.isExpanded()) {
            expandableChartView.collapseIfOpen();
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private View.OnTouchListener createTouchListener() {
        return (view, event) -> handleTouchOutside(view, event);
    }

    /**
     * x and y are relative to the overlay that got the touch; a point outside expandableChartView
     * collapses it and consumes the event, while a point inside returns false so the event is not
     * consumed here.
     */
    private boolean handleTouchOutside(View view, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (!ChartStyler.isPointInsideView(expandableChartView, x, y)) {
            expandableChartView.collapseIfOpen();
            return true;
        }
        return false;
    }

    @Override
    public void onExpanded() {
        dismissDialogs();
        // The overlay is drawn at alpha 0.2 and gets the outside-touch listener; onCollapsed
        // undoes both.
        fullViewTouchesDetector.setAlpha(0.2f);
        fullViewTouchesDetector.setOnTouchListener(createTouchListener());
    }

    @Override
    public void onCollapsed() {
        fullViewTouchesDetector.setAlpha(0);
        fullViewTouchesDetector.setOnTouchListener(null);
    }

    private void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    private void showConsumptionCharts() {
        FirebaseCrashlytics.getInstance().log(String.format("%s - %s", getClass().getSimpleName(), "showConsumptionCharts"));
        dismissDialogs();
        setViewVisibility(productionChartContainer, View.GONE);
        setViewVisibility(dailyChartContainer, View.GONE);
        setViewVisibility(consumptionChartContainer, View.VISIBLE);
    }

    private void showDailyCharts() {
        setViewVisibility(consumptionChartContainer, View.GONE);
        setViewVisibility(productionChartContainer, View.GONE);
        setViewVisibility(dailyChartContainer, View.VISIBLE);
    }

    private void showProductionCharts() {
        FirebaseCrashlytics.getInstance().log(String.format("%s - %s", getClass().getSimpleName(), "showProductionCharts"));
        dismissDialogs();
        setViewVisibility(dailyChartContainer, View.GONE);
        setViewVisibility(consumptionChartContainer, View.GONE);
        setViewVisibility(productionChartContainer, View.VISIBLE);
    }

    @Override
    public void onConsumptionSelected() {
        showConsumptionCharts();
    }

    @Override
    public void onProductionSelected() {
        showProductionCharts();
    }

    private void updateFilterSummary() {
        SelfConsumptionChartFilterDTO filterDTO = presenter.getFilter();
        String period = getString(filterDTO.getPeriod().getTitleResId());
        String type = getString(filterDTO.getPhase().getTitleResId());
        // The period and phase titles fill the two arguments of self_consumption_filter_summary;
        // the resulting text is also logged to Crashlytics.
        String descriptionCache = getString(R.string.self_consumption_filter_summary, period, type);
        tvFilterSummary.setText(descriptionCache);
        FirebaseCrashlytics.getInstance().log(String.format("%s - %s - %s", getClass().getSimpleName(), "updateFilterSummary", descriptionCache));
    }

}
