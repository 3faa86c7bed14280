/*
 * Shows two vertical bar charts, consumption and generation, for a plant over the date range held
 * by dateManager. On view creation it reads its arguments, records the end date in ChartDateHolder
 * and sets up the date chooser and label. loadChartData asks the presenter for a single chart and
 * a list of charts, and the list result comes back through onChartDataLoaded, which hands the same
 * wrapper to both charts and shows them. Date changes from the picker or reload run the label,
 * arrows, highlight clearing, progress and loading steps again. Touch, redraw and highlight calls
 * are forwarded to both charts, with null checks where the views may not be bound.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts.selfconsumption.bars;

import android.os.Bundle;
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

import app.core.ChartDataWrapper;
import app.core.ChartDateHolder;
import app.core.DateReportManager;

import java.util.Calendar;

public class SCBarChartsFragment extends SCChartsFragment<SCBarChartsPresenter> {

    /**
     * Set by the view binding class and set back to null by its unbind, which is why several
     * methods check it for null.
     */
    @BindView(R.id.consumption_vertical_chart)
    protected BaseSelfConsumptionVerticalChart consumptionVerticalChart;

    @BindView(R.id.generation_vertical_chart)
    protected BaseSelfConsumptionVerticalChart generationVerticalChart;

    //  Tool for select date
    @BindView(R.id.choose_date_view)
    protected View chooseDateView;

    /**
     * Read from the USE_WEEKLY_DATE_MANAGER argument in onCreateView and false when that argument
     * is absent; it decides whether refreshDataSource writes the end date to the weekly or the
     * monthly slot of ChartDateHolder.
     */
    private boolean useWeeklyDateManager;

    /**
     * Passed to the consumption chart before each draw; set from isRevStationEnabled in
     * showRevStation and set back to false in hideRevStation.
     */
    protected boolean containsRevStation = false;


    /**
     * Puts the plant id, the weekly flag and the date manager into the arguments bundle, so they
     * survive recreation of the fragment.
     */
    public static SCBarChartsFragment newInstance(
            int plantID,
            boolean useWeeklyManager,
            DateReportManager dateReportManager) {
        SCBarChartsFragment fragment = new SCBarChartsFragment();

        Bundle args = new Bundle();
        args.putInt("plantId", plantID);
        args.putBoolean("USE_WEEKLY_DATE_MANAGER", useWeeklyManager);
        args.putSerializable("dateReportManager", dateReportManager);
        fragment.setArguments(args);
        fragment.updateRevStationVisibility();
        return fragment;
    }


    private void showCharts() {
        consumptionVerticalChart.showChart();
        generationVerticalChart.showChart();
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                   ViewGroup container, Bundle savedInstanceState) {

        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Without arguments or a plantId key, the inflated view is returned with no date setup and
        // no data-source refresh.
        if ((getArguments()) == null || !getArguments().containsKey("plantId")) {
            return v;
        }

        useWeeklyDateManager = getArguments().getBoolean(
                "USE_WEEKLY_DATE_MANAGER");

        // Stores the current end date in ChartDateHolder before any chart is loaded.
        refreshDataSource();

        // Any exception during arrow, listener or label setup is logged and not rethrown, so the
        // view is still returned.
        try {
            updateArrowVisibility();
            chooseDateView.setOnClickListener(createDateClickListener());
            mTvDate.setText(dateManager.getDateLabel());
        } catch (Exception e) {
            Log.e("ERROR", String.valueOf(e.getMessage()));
        }

        return v;
    }


    /**
     * Clears highlights on both charts whenever visibility changes; the null checks cover calls
     * made before the views are bound or after unbind.
     */
    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        if (consumptionVerticalChart != null) {
            consumptionVerticalChart.clearHighlight();
        }
        if (generationVerticalChart != null) {
            generationVerticalChart.clearHighlight();
        }
    }


    /**
     * Receives the wrapped chart list from the presenter's list callback. The rev-station flag is
     * set first so the consumption chart draws with it; each chart then gets the same wrapper, and
     * both are shown.
     */
    @Override
    public void onChartDataLoaded(ChartDataWrapper chartData) {

        //  Rev station configuration
        consumptionVerticalChart.setContainsRevStation(containsRevStation);

        //  load consumption chart data
        updateConsumptionChart(chartData);

        //  load generation chart data
        updateGenerationChart(chartData);

        showCharts();
    }


    @Override
    protected String getFragmentTag() {
        return "SCBarChartsFragment";
    }


    @Override
    public int getLayoutId() {
        return R.layout.self_storage_consumption_fragment;
    }


    @Override
    public void onResume() {
        super.onResume();
        updateRevStationVisibility();
    }


    /**
     * Starts two separate asynchronous requests, whose callbacks can arrive in either order and
     * each update the view on their own.
     */
    @Override
    public void loadChartData() {
        presenter.fetchChartById(dateManager, plantId);
        presenter.fetchChartsByPlant(dateManager, plantId);
    }


    /**
     * Called by the presenter on a failed response or an empty single chart: both charts switch to
     * their no-data state before the shared graphics and the superclass state are reset.
     */
    @Override
    public void resetCharts() {
        consumptionVerticalChart.showNoData();
        generationVerticalChart.showNoData();
        resetGraphics();
        super.resetCharts();
    }


    /**
     * Writes dateManager's end date into the ChartDateHolder slot that matches
     * useWeeklyDateManager.
     */
    @Override
    protected void refreshDataSource() {
        if (useWeeklyDateManager) {
            ChartDateHolder.getInstance().setWeeklyDate(dateManager.getEndDate());
        } else {
            ChartDateHolder.getInstance().setMonthlyDate(dateManager.getEndDate());
        }
    }


    /**
     * The presenter passes this value into each API call, so caching follows the current date
     * manager.
     */
    @Override
    public boolean isCacheable() {
        return dateManager.isCacheable();
    }


    @Override
    public void hideRevStation(){
        super.hideRevStation();
        containsRevStation = false;
    }


    /**
     * The label and arrows are updated before loading, so they show the new period while the
     * requests run; showProgress puts both charts into their loading state.
     */
    @Override
    public void reload() {

        mTvDate.setText(dateManager.getDateLabel());
        updateArrowVisibility();

        clearHighlight();
        showProgress();

        loadChartData();
    }


    /**
     * Calendar.getInstance starts at the current moment and only year, month and day are
     * overwritten, so the time of day stays current; monthOfYear is used as Calendar.MONTH, where
     * 0 is January.
     */
    @Override
    public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendarDate = Calendar.getInstance();
        calendarDate.set(Calendar.YEAR, year);
        calendarDate.set(Calendar.MONTH, monthOfYear);
        calendarDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Nothing happens unless the fragment is ready and the date label is bound.
        if (isReady()) {
            if (mTvDate != null) {
                try {
                    // If setDate throws CalendarReportException, the remaining steps are skipped,
                    // so the data source, label and charts stay on the previous date and the error
                    // is only logged.
                    dateManager.setDate(calendarDate);
                    refreshDataSource();

                    String date = dateManager.getDateLabel();
                    mTvDate.setText(date);
                    showProgress();
                    loadChartData();
                    clearHighlight();
                    updateArrowVisibility();
                } catch (CalendarReportException e) {
                    Log.e("CalendarReportException", e.getMessage());
                }
            }
        }
    }


    /**
     * A tap on the main container clears highlights on both charts; the view binding class wires
     * this listener.
     */
    @OnClick(R.id.main_layout_container)
    public void clickMainConstraintConsumption() {
        clearHighlight();
    }


    /**
     * Adds the loading state on both charts to the superclass progress display; there is no null
     * check here, so both chart views must be bound.
     */
    @Override
    protected void showProgress() {
        super.showProgress();
        generationVerticalChart.showLoading();
        consumptionVerticalChart.showLoading();
    }


    /**
     * The flag becomes true only when isRevStationEnabled reports it, and it takes effect at the
     * next onChartDataLoaded.
     */
    @Override
    public void showRevStation() {
        super.showRevStation();
        containsRevStation = isRevStationEnabled();
    }


    /**
     * Calls resetHighlight, where setUserVisibleHint calls clearHighlight, on each chart, skipping
     * any chart that is not bound.
     */
    @Override
    public void clearHighlight() {
        //  Clear consumption
        if (consumptionVerticalChart != null) {
            consumptionVerticalChart.resetHighlight();
        }
        //  Clear generation
        if (generationVerticalChart != null) {
            generationVerticalChart.resetHighlight();
        }
    }

    //  ****************************************************** //
    //  **************** controller functionality **************//
    //  ****************************************************** //


    @Override
    protected SCBarChartsPresenter createPresenter() {
        // Passes this fragment as the ChartDataView the presenter reports results to.
        return new SCBarChartsPresenter(this);
    }


    /**
     * Hands the data to the chart and then draws it in monthly mode; the date-picker subclass
     * overrides this method and the generation one to draw yearly instead.
     */
    public void updateConsumptionChart(ChartDataWrapper chartDataDTO) {
        consumptionVerticalChart.setChartDataDTO(chartDataDTO);
        consumptionVerticalChart.drawMonthly();
    }


    public void updateGenerationChart(ChartDataWrapper chartDataDTO) {
        generationVerticalChart.setChartDataDTO(chartDataDTO);
        generationVerticalChart.drawMonthly();
    }


    //  ****************************************************** //
    //  ********************* Dispatch Touch ***************** //
    //  ****************************************************** //

    @Override
    public void handleTouch(MotionEvent event) {
        // The same MotionEvent is dispatched to both charts, so a single touch reaches each of
        // them.
        if (consumptionVerticalChart != null) {
            consumptionVerticalChart.dispatchTouch(event);
        }
        if (generationVerticalChart != null) {
            generationVerticalChart.dispatchTouch(event);
        }
    }


    /**
     * Asks each bound chart to refreshData; no request goes to the presenter.
     */
    @Override
    public void redraw() {
        if (consumptionVerticalChart != null) {
            consumptionVerticalChart.refreshData();
        }
        if (generationVerticalChart != null) {
            generationVerticalChart.refreshData();
        }
    }


}
