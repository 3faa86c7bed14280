/*
 * Yearly variant of the bar charts fragment. Its date chooser opens a month-year picker set to the
 * end date's year, and the end date is stored in ChartDateHolder's yearly slot. Both charts draw
 * in yearly mode, and the list request goes through SCBarChartsPresenterWeekly, which asks for
 * samples grouped by month. A picked date comes back through the inherited onDateSet, which
 * reloads through the loadChartData override here.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts.selfconsumption.bars;

import android.os.Bundle;
import android.view.View;

import com.norsanor.ingecon.sunmonitor.sunmonitor.charts_helper.datepicker.MonthYearPickerFragment;

import app.core.ChartDataWrapper;
import app.core.ChartDateHolder;
import app.core.DateReportManager;
import app.core.DebouncingClickListener;

import java.util.Calendar;

public class SCBarChartsFragmentDatePicker extends SCBarChartsFragment {


    /**
     * Stores only the plant id and the date manager; the weekly flag is not needed because
     * refreshDataSource is overridden here.
     */
    public static SCBarChartsFragmentDatePicker newDateInstance(int plantId,
                                                                DateReportManager dateReportManager) {

        SCBarChartsFragmentDatePicker fragment = new SCBarChartsFragmentDatePicker();
        Bundle args = new Bundle();
        args.putInt("plantId", plantId);
        args.putSerializable("dateReportManager", dateReportManager);
        fragment.setArguments(args);
        return fragment;
    }


    //  Show yearly picker
    @Override
    public DebouncingClickListener createDateClickListener() {
        // Each handled click clears highlights, opens the picker for the end date's year and
        // registers this fragment as its listener, so the chosen date comes back through the
        // inherited onDateSet.
        return new DebouncingClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                clearHighlight();
                MonthYearPickerFragment picker = MonthYearPickerFragment.newInstanceForYear(dateManager.getEndDate().get(Calendar.YEAR));
                picker.setOnDateSetListener(SCBarChartsFragmentDatePicker.this);
                picker.show(getChildFragmentManager(), null);
                updateArrowVisibility();
            }
        };
    }

    @Override
    public void loadChartData() {
        // Shows progress before the two requests, so a caller that does not call showProgress
        // still gets the loading state.
        showProgress();
        presenter.fetchChartById(dateManager, plantId);
        presenter.fetchChartsByPlant(dateManager, plantId);
    }

    @Override
    protected void refreshDataSource() {
        // Stores the end date in the yearly slot instead of the weekly or the monthly one.
        ChartDateHolder.getInstance().setYearlyDate(dateManager.getEndDate());
    }

    //  Updating consumption chart
    @Override
    public void updateConsumptionChart(ChartDataWrapper chartDataDTO) {
        consumptionVerticalChart.setChartDataDTO(chartDataDTO);
        consumptionVerticalChart.drawYearly();
    }

    //  Updating generation chart
    @Override
    public void updateGenerationChart(ChartDataWrapper chartDataDTO) {
        generationVerticalChart.setChartDataDTO(chartDataDTO);
        generationVerticalChart.drawYearly();
    }

    /**
     * The returned subclass replaces only the list request; fetchChartById and the single-chart
     * handling are inherited.
     */
    @Override
    protected SCBarChartsPresenterWeekly createPresenter() {
        return new SCBarChartsPresenterWeekly(this);
    }


}
