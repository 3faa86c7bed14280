/*
 * Adapts the photovoltaic bar chart to a whole year. The date chooser always opens a year-only
 * picker, the shared period is set as yearly, bars are built per month, and the x axis and tooltip
 * use month names. Only the plant id and the date manager are passed as arguments, so the
 * inherited weekly flag reads false. setChartData here also catches any other exception, reports
 * it to Crashlytics and falls back to the empty chart, and it refreshes the arrows after each
 * render that completes.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.fragment.charts.photovoltaic.bars;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.ChartData;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.charts_helper.datepicker.MonthYearPickerFragment;
import com.norsanor.ingecon.sunmonitor.sunmonitor.charts_helper.tooltip.LabelledTooltip;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PhotovoltaicChartData;

import app.core.ChartPeriodManager;
import app.core.ChartSettings;
import app.core.ChartDataSource;
import app.core.DateReportManager;
import app.core.DateUtils;
import app.core.DebouncingClickListener;
import app.core.AppUtils;
import app.core.MonthAxisFormatter;
import app.core.PhotovoltaicYearDataBuilder;

import java.util.Calendar;
import java.util.List;

public class PVYearChartsFragment extends PVChartsFragment {

    public PVYearChartsFragment() {
    }

    public static PVYearChartsFragment newInstance(int plantId, DateReportManager dateManager) {
        PVYearChartsFragment fragment = new PVYearChartsFragment();

        Bundle args = new Bundle();
        args.putInt("plantId", plantId);
        args.putSerializable("dateReportManager", dateManager);
        fragment.setArguments(args);

        return fragment;
    }

    private void hideValueViews() {
        mTvValue.setVisibility(View.INVISIBLE);
        tvYAxisUnity.setVisibility(View.INVISIBLE);
    }

    /**
     * Unlike the parent's clearChart, this also ends the loading state, so it serves both the
     * empty-series case and the error fallback.
     */
    private void showEmptyChart() {
        hideValueViews();
        mChart.setNoDataText(getResources().getString(R.string.no_chart_data_available));
        mChart.clear();
        mChart.notifyDataSetChanged();
        mChart.getLegend().setEnabled(false);
        hideProgress();
    }

    private void configureMonthAxis() {
        XAxis xAxis = mChart.getXAxis();
        xAxis.setValueFormatter(new MonthAxisFormatter());
    }

    /**
     * Replaces the base chooser with a picker created from the year only. The result arrives at
     * the base onDateSet(int, int), which anchors ReportTotal managers on December.
     */
    @Override
    public DebouncingClickListener createDateClickListener() {
        return new DebouncingClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                clearHighlight();
                int year = dateManager.getCalendar().get(Calendar.YEAR);
                MonthYearPickerFragment mpYearPickerFragment = MonthYearPickerFragment.newInstanceForYear(year);
                mpYearPickerFragment.setOnDateSetListener(PVYearChartsFragment.this);
                mpYearPickerFragment.show(getChildFragmentManager(), null);
                // Runs as the picker opens, before any date is chosen. The picked date updates the
                // arrows again in onDateSet.
                updateArrowVisibility();
            }
        };
    }

    @Override
    public void loadChartData() {
        // Unlike the parent, this shows the progress bar itself before the request.
        showProgress();
        presenter.requestData(plantId, dateManager.getStartDate(), dateManager.getCalendar());
    }


    @Override
    protected void refreshDataSource() {
        // The yearly period is always used, whatever the manager type.
        ChartPeriodManager.getInstance().setYearlyPeriod(dateManager.getCalendar());
    }

    @Override
    protected void setupMarker(ChartSettings settings) {
        String[] monthNames = DateUtils.getMonthNames();
        MarkerView mv = new LabelledTooltip(getContext(), monthNames, settings);
        mv.setChartView(mChart);
        mChart.setMarker(mv);
    }

    @Override
    protected PhotovoltaicBarsPresenter createPresenter() {
        return new PhotovoltaicBarsPresenter(this);
    }

    @Override
    public void setChartData(ChartDataSource data) {
        try {
            List<PhotovoltaicChartData> seriesData = data.getSeries();
            if (seriesData.isEmpty()) {
                showEmptyChart();
            } else {
                // The builder takes the raw series directly, without the start-date rewrap the
                // parent does.
                PhotovoltaicYearDataBuilder builder = new PhotovoltaicYearDataBuilder();
                ChartData chartData = builder.build(getContext(), seriesData);
                mChart.setData((BarData) chartData);

                float total = PhotovoltaicYearDataBuilder.getTotal(seriesData);
                ChartSettings settings = AppUtils.chooseSettings(chartData.getYMax());
                updateUnitLabel(settings);
                updateValueText(total);
                setupMarker(settings);
                configureYAxis(settings);
                configureMonthAxis();
                mChart.animateXY(1500, 1500);
                showValueViews();
            }
            updateArrowVisibility();
            hideProgress();
        } catch (OutOfMemoryError e) {
            showRenderError(e);
        } catch (Exception ex){
            FirebaseCrashlytics.getInstance().recordException(ex);
            Log.e("ERROR", String.valueOf(ex.getMessage()));
            showEmptyChart();
        }
    }

}
