/*
 * Fills a chart marker for an energy report with the values of the highlighted bar or day. One of
 * two constructors picks the data source: either a map keyed by an integer index, or a series
 * keyed by day of month parsed from a date string carried in the entry. The daily flag, fixed at
 * construction, hides the other mode's rows once. refreshContent then fills only its own mode's
 * rows, plus a total (consumption in daily mode, PV generation otherwise) looked up by the same
 * day key. Values are scaled to kWh or MWh, and rows with nothing to show are hidden.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.charts_helper.tooltip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.norsanor.ingecon.sunmonitor.NorsanorApp;
import com.norsanor.ingecon.sunmonitor.R;

import app.core.BarChartDataSource;
import app.core.ChartDataProvider;
import app.core.ChartEntryList;
import app.core.DateUtils;
import app.core.EnergyFormatter;
import app.core.EntryRange;
import app.core.LegendFactory;
import app.core.AppUtils;

import java.util.Arrays;
import java.util.Map;

public class SelfReportTooltip extends MarkerView {
    @BindView(R.id.tv_photovoltaic_value) TextView mTvPhotovoltaicValue;
    @BindView(R.id.view_photovoltaic) View mPhotovoltaicLayout;
    @BindView(R.id.tv_charge_value) TextView mTvCharge;
    @BindView(R.id.view_charge) View mBatteryChargeLayout;
    @BindView(R.id.tv_grid_value) TextView mTvGrid;
    @BindView(R.id.view_grid_field) View mGridLayout;
    @BindView(R.id.tv_discharge_value) TextView mTvDischarge;
    @BindView(R.id.view_discharge) View mGridDischargeLayout;
    @BindView(R.id.tv_grid_feed_in_value) TextView mTvGridFeedInValue;
    @BindView(R.id.view_grid_feed_in) View mGridFeedInLayout;
    @BindView(R.id.tv_diesel_value) TextView mTvDieselValue;
    @BindView(R.id.view_diesel) View mDieselLayout;
    @BindView(R.id.tv_rev_station_value) TextView tvRevStationValue;
    @BindView(R.id.view_rev_station) View revStationLayout;
    @BindView(R.id.tv_pv_generation_value) TextView tvPvGenerationValue;
    @BindView(R.id.view_pv_generation) View pvGenerationLayout;
    @BindView(R.id.tv_consumption_value) TextView tvConsumptionValue;
    @BindView(R.id.view_consumption) View consumptionLayout;

    @BindView(R.id.tv_hour_value) TextView mTvHourValue;

    /**
     * Only one of valuesByIndex and valueSeries is set, depending on the constructor. The other
     * field and its source object stay null, and every lookup branches on which one is present.
     */
    private Map<Integer, float[]> valuesByIndex;
    private ChartDataProvider storageData;
    private ChartEntryList<float[]> valueSeries;
    private BarChartDataSource reportData;
    /**
     * Indexed by the rounded entry x; used only with map data.
     */
    private String[] labels;
    private boolean mwhMode;
    private boolean dailyMode;

    /**
     * ButterKnife.bind must precede applyModeVisibility, which touches bound views.
     */
    public SelfReportTooltip(Context context, ChartDataProvider storageData, boolean dailyMode, boolean mwhMode) {
        super(context, R.layout.custom_marker_self_storage_consumption);
        ButterKnife.bind(this);
        this.storageData = storageData;
        this.labels = DateUtils.getLabels();
        this.valuesByIndex = storageData.getValuesByIndex();
        this.dailyMode = dailyMode;
        this.mwhMode = mwhMode;
        applyModeVisibility(dailyMode);
    }

    /**
     * Here valuesByIndex and storageData stay null, so every lookup takes the series branch.
     */
    public SelfReportTooltip(Context context, BarChartDataSource reportData, boolean dailyMode, boolean mwhMode) {
        super(context, R.layout.custom_marker_self_storage_consumption);
        this.reportData = reportData;
        this.valueSeries = reportData.getValuesByDay();
        this.dailyMode = dailyMode;
        this.mwhMode = mwhMode;
        ButterKnife.bind(this);
        applyModeVisibility(this.dailyMode);
    }

    /**
     * Daily mode keeps the photovoltaic, discharge, grid, diesel, rev station and consumption
     * rows. The other mode keeps photovoltaic, charge, feed-in and PV generation. refreshContent
     * never touches the rows hidden here, so they stay hidden.
     */
    private void applyModeVisibility(boolean dailyMode) {
        if (dailyMode) {
            mBatteryChargeLayout.setVisibility(View.GONE);
            mGridFeedInLayout.setVisibility(View.GONE);
            pvGenerationLayout.setVisibility(View.GONE);
        } else {
            revStationLayout.setVisibility(View.GONE);
            mGridLayout.setVisibility(View.GONE);
            mGridDischargeLayout.setVisibility(View.GONE);
            mDieselLayout.setVisibility(View.GONE);
            consumptionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the visibility and data of value view
     *
     * @param force if it is true, the view will be shown despite it has no data. It is used to show
     *              the rev station data inside its range.
     * @param value the raw value
     * @param layout    the layout view
     * @param valueTv       the text view to append the value
     */
    private void setValueView(boolean force, float value, View layout, TextView valueTv) {
        // Divides by the unit scale for the chosen mode and rounds before the zero test, so a
        // value that rounds to 0 hides the row unless forced.
        float converted = value / LegendFactory.unitScale(mwhMode);
        float display = AppUtils.round(converted);
        if (display > 0 || force) {
            layout.setVisibility(View.VISIBLE);
            valueTv.setText(formatValue(display));
        } else {
            layout.setVisibility(View.GONE);
        }
    }
    private String formatValue(float value) {
        // The unit follows mwhMode, matching the scale applied in setValueView.
        String pattern = mwhMode ? "%s MWh" : "%s kWh";
        return EnergyFormatter.formatWithPattern(value, pattern);
    }

    @Override
    public MPPointF getOffset() {
        float offsetX = -getWidth() / 2f;
        float offsetY = -getChartView().getHeight();
        return new MPPointF(offsetX, offsetY);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        float[] values = getValues(e);

        // hour is the rounded x, used only for the rev station range check. day is the key into
        // both the values and the totals map.
        final int hour = getRoundedX(e);
        final int day = getDayIndex(e);
        mTvHourValue.setText(getLabel(e));

        // Totals come from whichever source was given, and both modes look them up by day.
        Map<Integer, Float> consumptionValues = hasSeriesData()
                ? reportData.getTotalValues()
                : storageData.getTotalValues();

        if (dailyMode) {
            showDailyValues(hour, values);
            fillConsumptionValues(day, consumptionValues);
        } else {
            showSimpleValues(hour, values);
            fillPvGenerationValues(day, consumptionValues);
        }

        super.refreshContent(e, highlight);
    }

    private int getRoundedX(Entry entry) {
        return Math.round(entry.getX());
    }

    /**
     * With series data, the day of month is parsed from the entry's date string, so a date on the
     * 7th gives 7. With map data, the entry carries the integer key itself.
     */
    private int getDayIndex(Entry e) {
        if (hasSeriesData()) {
            return Integer.parseInt(DateUtils.formatDate((String) e.getData(), "dd"));
        } else if (hasMapData()) {
            return (int) e.getData();
        }
        return 0;
    }

    private String getLabel(Entry e) {
        if (hasSeriesData()) {
            return DateUtils.formatDate((String) e.getData(), NorsanorApp.getAppContext().getString(R.string.tooltip_date));
        } else if (hasMapData()) {
            return labels[Math.round(e.getX())];
        }
        return "";
    }

    /**
     * Uses the same day key as getDayIndex against whichever source is present.
     */
    private float[] getValues(Entry e) {
        if (hasSeriesData()) {
            int day = Integer.parseInt(DateUtils.formatDate((String) e.getData(), "dd"));
            return valueSeries.get(day);
        } else if (hasMapData()) {
            int day = (int) e.getData();
            return valuesByIndex.get(day);
        }
        return new float[]{};
    }

    private boolean hasSeriesData() {
        return valueSeries != null;
    }

    private boolean hasMapData() {
        return valuesByIndex != null;
    }

    private static void hide(View v) {
        v.setVisibility(View.GONE);
    }

    /**
     * All five rows are hidden first, so any row past the length of values stays hidden. Values
     * match rows by position: photovoltaic, discharge, grid, diesel, rev station.
     */
    private void showDailyValues(int hour, float[] values) {
        View[] views = {
                mPhotovoltaicLayout, mGridDischargeLayout,
                mGridLayout, mDieselLayout, revStationLayout
        };
        TextView[] texts = {
                mTvPhotovoltaicValue, mTvDischarge,
                mTvGrid, mTvDieselValue, tvRevStationValue
        };
        Arrays.asList(views).forEach(SelfReportTooltip::hide);
        fillValueViews(hour, values, views, texts);
    }

    /**
     * No rows are hidden first here, so a row past the end of values keeps its previous
     * visibility.
     */
    private void showSimpleValues(int hour, float[] values) {
        View[] views = {
                mPhotovoltaicLayout, mBatteryChargeLayout, mGridFeedInLayout
        };
        TextView[] texts = {
                mTvPhotovoltaicValue, mTvCharge, mTvGridFeedInValue
        };
        fillValueViews(hour, values, views, texts);
    }

    /**
     * Pairs values[i] with layouts[i] and texts[i], so both arrays must be at least as long as
     * values. When the last value belongs to the rev station row, that row is set again with
     * force. For example, hour 10 in a range of 8 to 20 shows it even at 0, while hour 21 keeps
     * the first pass's result.
     */
    private void fillValueViews(int hour, float[] values, View[] layouts, TextView[] texts) {
        for (int i = 0; i < values.length; i++) {
            setValueView(false, values[i], layouts[i], texts[i]);
        }
        // The rev station row is forced visible while the hour is inside its range
        int lastIndex = values.length - 1;
        if (layouts[lastIndex] == revStationLayout) {
            setValueView(isInRange(hour), values[lastIndex], layouts[lastIndex], texts[lastIndex]);
        }
    }

    /**
     * The day index arrives as hour. A missing total becomes 0, which hides the row because this
     * single layout is not the rev station row.
     */
    private void fillConsumptionValues(int hour, Map<Integer, Float> values) {
        Float consumptionValue = values.getOrDefault(hour, 0f);
        View[] consumptionLayouts = { consumptionLayout };
        TextView[] consumptionTexts = { tvConsumptionValue };
        fillValueViews(hour, new float[]{consumptionValue}, consumptionLayouts, consumptionTexts);
    }

    /**
     * Same as fillConsumptionValues, for the PV generation row in the non-daily mode.
     */
    private void fillPvGenerationValues(int hour, Map<Integer, Float> values) {
        Float pvGenerationValue = values.getOrDefault(hour, 0f);
        View[] pvGenerationLayouts = { pvGenerationLayout };
        TextView[] pvGenerationTexts = { tvPvGenerationValue };
        fillValueViews(hour, new float[]{pvGenerationValue}, pvGenerationLayouts, pvGenerationTexts);
    }

    /**
     * Bounds are the rounded x of the range's first and last entries, and both are inclusive. A
     * first x of 7.6 and a last of 19.4 give 8 to 19, so 19 is in range and 20 is not.
     */
    private boolean isInRange(int hour) {
        EntryRange limits = hasMapData() ? storageData.getRange() : reportData.getRange();
        int min = Math.round(limits.getFirst().getX());
        int max = Math.round(limits.getLast().getX());
        return hour >= min && hour <= max;
    }
}
