/*
 * Shows one day of photovoltaic production for a plant as a line chart and keeps it current while
 * that day is today. onCreateView sets up the date label and picker, then calls reload, which asks
 * PhotovoltaicLinesPresenter for the day's data. When the presenter delivers through setChartData,
 * the chart is drawn and a delayed refresh is posted on the handler. The refresh reloads only if
 * the selected date is still today, and onStop removes any pending refresh. Picking a date in the
 * dialog changes dateManager, records the day in ChartDateRepository and loads again.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts.photovoltaic.lines;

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
import com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts.BaseChartFragment;
import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.chart.PhotovoltaicLineChart;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import app.core.ChartDataSource;
import app.core.ChartStyler;
import app.core.ChartType;
import app.core.ChartView;
import app.core.ColorUtils;
import app.core.DateReportManager;
import app.core.DateUtils;
import app.core.DebouncingClickListener;
import app.core.ChartDateRepository;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class PVChartDailyFragment extends BaseChartFragment<PhotovoltaicLinesPresenter>
        implements ChartView {

    /**
     * A no-argument Handler binds to the Looper of the thread that builds the fragment, so the
     * delayed refresh runs on that thread.
     */
    private final Handler handler = new Handler();

    @BindView(R.id.choose_date_view)
    View chooseDateView;

    @BindView(R.id.custom_line_chart)
    PhotovoltaicLineChart mLineChart;

    private Runnable refreshRunnable;

    /**
     * onCreateView only starts loading when the arguments contain the "plantId" key written here.
     */
    public static PVChartDailyFragment newInstance(int plantId, DateReportManager dateManager) {
        PVChartDailyFragment fragment = new PVChartDailyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("plantId", plantId);
        bundle.putSerializable("dateReportManager", dateManager);
        fragment.setArguments(bundle);
        return fragment;
    }

    private Runnable createRefreshRunnable() {
        return () -> refreshChart();
    }

    /**
     * Only a chart for today is reloaded, and scheduleRefresh is called only from setChartData.
     * For a past day no load happens, so no new refresh is posted and the cycle ends.
     */
    private void refreshChart() {
        if (!isReady()) {
            return;
        }

        ColorUtils.reset();
        Calendar now = Calendar.getInstance();
        if (DateUtils.isSameDay(dateManager.getCalendar(), now)) {
            showProgress();
            loadChartData();
        }
    }

    // Reloads the chart again after 15 minutes
    private void scheduleRefresh() {
        // Removing the pending runnable first leaves at most one refresh queued, even when
        // setChartData is called several times.
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 900000L);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("plantId")) {
            try {
                // Any exception from these steps is caught below. The remaining steps, including
                // the first load, are then skipped and the view is returned without chart data.
                refreshDataSource();
                mTvDate.setText(dateManager.getFormattedDate());
                updateArrowVisibility();
                chooseDateView.setOnClickListener(createDateClickListener());
                // The runnable is created before stop() starts the first load, because the
                // result of that load schedules this runnable.
                refreshRunnable = createRefreshRunnable();
                reload();  // force chart load and refresh
            } catch (Exception e) {
                Log.e("CalendarReportException", String.valueOf(e.getMessage()));
            }
        }
        return view;
    }

    @Override
    protected PhotovoltaicLinesPresenter createPresenter() {
        return new PhotovoltaicLinesPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.historical_day_consumption_fragment;
    }

    @Override
    public DebouncingClickListener createDateClickListener() {
        return new DebouncingClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // showDatePicker must assign datePickerDialog for the next line to work. Clearing
                // it first keeps a dialog from an earlier click from being shown again.
                datePickerDialog = null;
                // A detached fragment has no activity, so the click is ignored.
                if (getActivity() != null) {
                    clearHighlight();
                    showDatePicker(dateManager.getCalendar(), PVChartDailyFragment.this);
                    datePickerDialog.show(getParentFragmentManager(), getFragmentTag());
                }
            }
        };
    }

    @Override
    protected void loadChartData() {
        // The presenter cancels its earlier calls before starting this one, so only the latest
        // date's result reaches the chart.
        presenter.loadChart(plantId, dateManager.getCalendar());
    }

    @Override
    public void onStop() {
        super.onStop();
        // A stopped fragment posts no more reloads. Refreshing resumes only after the next
        // successful setChartData.
        handler.removeCallbacks(refreshRunnable);
    }

    @Override
    protected String getFragmentTag() {
        return PVChartDailyFragment.class.getSimpleName();
    }

    @Override
    protected void refreshDataSource() {
        // Stores the selected day in the shared ChartDateRepository, which both onCreateView and
        // onDateSet update before loading.
        ChartDateRepository.getInstance().setDailyDate(dateManager.getCalendar());
    }

    @Override
    public boolean isCacheable() {
        return dateManager.isCacheable();
    }

    @OnClick(R.id.fragmentMainConstraintConsumption)
    public void clickMainConstraint() {
        clearHighlight();
    }

    public void cancelRequests() {
        if (isReady() && presenter != null) {
            ((PhotovoltaicLinesPresenter) presenter).cancelRequests();
        }
    }

    @Override
    public void setChartData(ChartDataSource chartData) {
        // This is the end of the presenter's chain. Scheduling here means each delivered result
        // posts the next refresh, and a failed load breaks the cycle.
        if (isReady() && mLineChart != null) {
            mLineChart.setChartData(chartData, ChartType.PER_PLANT);
            mLineChart.clearHighlight();
            scheduleRefresh();
        }
    }

    @Override
    public void clearHighlight() {
        if (isReady() && mLineChart != null) {
            mLineChart.clearHighlight();
        }
    }

    @Override
    public void handleTouch(MotionEvent event) {
        if (!isReady())
            return;

        // Raw coordinates are screen-absolute, and ChartStyler.isPointInView compares them against
        // the chart's bounds. Only touches inside the chart are forwarded.
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        if (ChartStyler.isPointInView(mLineChart, rawX, rawY)) {
            mLineChart.forwardTouchEvent(event);
        }
    }

    @Override
    protected void showProgress() {
        mLineChart.showLoading();
    }

    @Override
    public void showNoDataMessage() {
        mLineChart.showNoDataMessage(R.string.no_chart_data_available);
    }

    @Override
    public void reload() {
        // Without a dateManager or a ready view there is nothing to load.
        if (dateManager == null || !isReady()) {
            return;
        }

        String dateText = dateManager.getFormattedDate();
        if (mTvDate != null) {
            mTvDate.setText(dateText);
            updateArrowVisibility();
            clearHighlight();
            showProgress();
        }
        // The load runs even when mTvDate is not bound. In that case only the label, arrows and
        // progress indicator are skipped.
        loadChartData();
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The month is passed through unchanged, so it must be the zero-based Calendar month that
        // GregorianCalendar expects (0 is January).
        GregorianCalendar cal = new GregorianCalendar(year, monthOfYear, dayOfMonth);
        try {
            // If setCalendar throws CalendarReportException, the steps after it are skipped, and
            // the label and chart keep the previous day.
            dateManager.setCalendar(cal);
            refreshDataSource();
            mTvDate.setText(dateManager.getFormattedDate());
            showProgress();
            loadChartData();
            updateArrowVisibility();
        } catch (CalendarReportException e) {
            Log.e("CalendarReportException", String.valueOf(e.getMessage()));
        }
        updateArrowVisibility();

    }

    @Override
    public void redraw() {
        if (mLineChart != null) {
            mLineChart.reload();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visibility change removes any selected point so a stale highlight is not shown when
        // the page returns.
        if (isReady() && mLineChart != null) {
            mLineChart.clearHighlight();
        }
    }
}
