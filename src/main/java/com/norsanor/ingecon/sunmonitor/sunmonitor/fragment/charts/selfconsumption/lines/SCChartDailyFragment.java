/*
 * Shows one day's self-consumption line chart for a plant and keeps it current. The plant id and a
 * serializable date manager arrive as arguments, and onCreateView marks the view ready before
 * calling reload. reload sets the date label and arrows, shows progress and asks the presenter for
 * the day's totals and its grouped samples. The presenter answers through showChartData, which
 * draws the chart and restarts a five-minute timer; if that timer fires while today is on screen,
 * the chart is fetched again. Choosing a date in the dialog stores that day in the shared date
 * store and loads it.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts.selfconsumption.lines;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.exception.CalendarReportException;
import com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts.selfconsumption.SCChartsFragment;
import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.chart.SelfConsumptionLineChart;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import app.core.ChartDataWrapper;
import app.core.ChartStyler;
import app.core.ColorUtils;
import app.core.DateReportManager;
import app.core.DateUtils;
import app.core.DebouncingClickListener;
import app.core.SelectedDateStore;

import java.util.Calendar;

public class SCChartDailyFragment extends SCChartsFragment<SCChartDailyPresenter> implements SCChartDailyView {

    @BindView(R.id.custom_line_chart)
    SelfConsumptionLineChart mCustomLineChart;
    @BindView(R.id.choose_date_view)
    View chooseDateView;

    /**
     * reload returns at once while this is false, which covers fragments created without a plant
     * id and setups that threw.
     */
    private boolean viewReady;
    /**
     * When true, new chart data is drawn without animating; it is true only while the rev station
     * is shown and enabled.
     */
    private boolean skipAnimation;

    private final Handler handler = new Handler();
    /**
     * Posted on the main-thread handler by schedulePeriodicRefresh. It is removed in onStop so nothing
     * runs after teardown.
     */
    private final Runnable refreshRunnable = () -> SCChartDailyFragment.this.runPeriodicRefresh();

    public SCChartDailyFragment() {
        this.skipAnimation = false;
    }

    /**
     * Stores the plant id and date manager in the argument bundle under the keys that onCreateView
     * checks.
     */
    public static SCChartDailyFragment newInstance(int plantId, DateReportManager dateReportManager) {
        SCChartDailyFragment fragment = new SCChartDailyFragment();
        Bundle args = new Bundle();
        args.putInt("plantId", plantId);
        args.putSerializable("dateReportManager", dateReportManager);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.self_storage_historical_day_consumption_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Without a "plantId" argument the view is returned unloaded and viewReady stays false, so
        // stop() does nothing.
        if (getArguments() != null && getArguments().containsKey("plantId")) {

            try {
                refreshDataSource();
                this.mTvDate.setText(this.dateManager.getFormattedDate());
                updateArrowVisibility();

                chooseDateView.setOnClickListener(createDateClickListener());
                // This is set just before stop(), whose guard needs it. If any earlier step
                // throws, it stays false and later refreshes are skipped.
                viewReady = true;
                reload();
            } catch (Exception ex) {
                // Any failure during setup is only logged; the view is still returned, but it
                // holds no data.
                Log.e("ERROR", String.valueOf(ex.getMessage()));
            }
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-arming on resume restores the refresh that onStop removed, even if no new data has
        // arrived since.
        schedulePeriodicRefresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacks(refreshRunnable);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // A change in visibility drops any selected point, so an old marker is not left on the
        // chart.
        if(isViewActive() && mCustomLineChart != null) {
            mCustomLineChart.clearHighlight();
        }
    }

    @Override
    protected void loadChartData() {
        // These are two independent requests, one for the day's totals and one for the samples
        // behind the line chart, and each answers separately through the presenter.
        this.presenter.loadDailyChart(dateManager.getCalendar(), plantId);
        this.presenter.loadHistoricalData(dateManager.getCalendar(), plantId);
    }

    @Override
    protected String getFragmentTag() {
        return "SCChartDailyFragment";
    }

    @OnClick(R.id.fragmentMainConstraintConsumption)
    public void clickMainConstraintConsumption() {
        clearHighlight();
    }

    @Override
    public void showRevStation() {
        super.showRevStation();
        // Animation stays off only while the rev station is both shown and enabled; hideRevStation
        // turns it back on.
        this.skipAnimation = isRevStationEnabled();
    }

    @Override
    public void hideRevStation() {
        super.hideRevStation();
        this.skipAnimation = false;
    }

    @Override
    protected SCChartDailyPresenter createPresenter() {
        return new SCChartDailyPresenter(this);
    }

    @Override
    public void clearHighlight() {
        if (isViewActive() && mCustomLineChart != null) {
            mCustomLineChart.clearHighlight();
        }
    }

    @Override
    public void reload() {
        if(!viewReady || !isViewActive()) {
            return;
        }
        this.mTvDate.setText(this.dateManager.getFormattedDate());
        updateArrowVisibility();
        showProgress();
        clearHighlight();
        loadChartData();
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        // getInstance starts from the current moment and only year, month and day are replaced, so
        // the time of day stays that of now.
        Calendar newDate = Calendar.getInstance();
        newDate.set(Calendar.YEAR, year);
        newDate.set(Calendar.MONTH, monthOfYear);
        newDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        try {
            // If setCalendar rejects the date, every step after it is skipped, and the label,
            // shared store and chart keep the previous day.
            this.dateManager.setCalendar(newDate);
            refreshDataSource();
            mTvDate.setText(dateManager.getFormattedDate());
            showProgress();
            loadChartData();
            updateArrowVisibility();
        } catch (CalendarReportException exeption) {
            Log.e("CalendarReportException", exeption.getMessage());
        }
    }

    @Override
    public void handleTouch(MotionEvent event) {
        if (isViewActive()) {
            // The event's raw screen coordinates are tested against the chart, and touches outside
            // it are dropped.
            if (ChartStyler.isPointInView(this.mCustomLineChart,
                    (int) event.getRawX(), (int) event.getRawY())) {
                this.mCustomLineChart.forwardTouchEvent(event);
            }
        }
    }

    @Override
    public void showProgress() {
        super.showProgress();
        // There is no null check here, so the chart must still be bound when progress is shown.
        mCustomLineChart.showLoading();
    }

    @Override
    public void cancelRequests() {
        if (isViewActive() && presenter != null) {
            presenter.cancelRequests();
        }
    }

    @Override
    public void onChartDataLoaded(ChartDataWrapper chartData) {
        // Not used by this chart.
    }

    @Override
    public void showChartData(ChartDataWrapper chartData) {
        if (isViewActive() && mCustomLineChart != null) {
            // The data is drawn with the current skipAnimation flag, any old highlight is cleared,
            // and the five-minute refresh is re-armed from this moment.
            mCustomLineChart.setFilterData(chartData, skipAnimation);
            mCustomLineChart.clearHighlight();
            schedulePeriodicRefresh();
        }
    }

    @Override
    public void redraw() {
        if (mCustomLineChart != null) {
            mCustomLineChart.reload();
        }
    }

    @Override
    public void resetCharts() {
        // The graphics are cleared before the base class resets, and only then does the chart show
        // its no-data message.
        resetGraphics();
        super.resetCharts();
        mCustomLineChart.showNoDataMessage(R.string.no_chart_data_available);
    }

    @Override
    public boolean isCacheable() {
        // The date manager decides from the selected date whether requests may use cached answers.
        return dateManager.isCacheable();
    }

    @Override
    public void refreshDataSource() {
        // Publishes the selected day to SelectedDateStore, so code that reads the shared store
        // sees this fragment's date.
        SelectedDateStore.getInstance().setCalendar(dateManager.getCalendar());
    }

    @Override
    public DebouncingClickListener createDateClickListener() {
        return new DebouncingClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // The show call below depends on showDatePicker assigning datePickerDialog again
                // after it is cleared here.
                datePickerDialog = null;
                // The click is ignored once the fragment is detached or its view is gone.
                if (getActivity() != null && isViewActive()) {
                    clearHighlight();
                    showDatePicker(dateManager.getCalendar(), SCChartDailyFragment.this);
                    datePickerDialog.show(getParentFragmentManager(), getFragmentTag());
                }
            }
        };
    }

    private void runPeriodicRefresh() {
        // This runs on every tick before the active check, so colors refresh even when no reload
        // follows.
        ColorUtils.refresh();
        if (isViewActive()) {
            Calendar currentData = Calendar.getInstance();
            Calendar showingData = dateManager.getCalendar();
            // Only today's data changes, so a past day is not fetched again, and nothing re-arms
            // the timer until onResume or new data arrives.
            if (DateUtils.isSameDay(showingData, currentData)) {
                showProgress();
                loadChartData();
            }
        }
    }

    private void schedulePeriodicRefresh() {
        handler.removeCallbacks(refreshRunnable);
        // 5 * 60 * 1000 = 300000 ms, which is five minutes. Removing the callback first keeps at
        // most one refresh pending, however often this is called.
        handler.postDelayed(refreshRunnable, 5 * 60 * 1000);
    }
}
