/*
 * Fills a chart marker for a daily line chart with the value of each energy series at the
 * highlighted x. setTooltipData stores one map per series, keyed by x, along with the flags
 * object. refreshContent looks up each series at the entry's x, formats it in W or kW (or as a
 * charge or voltage figure for the battery row), and shows or hides each row. Sunrise and sunset
 * points show only their label. setTooltipData must run before the first refreshContent, because
 * tooltipData starts null and is read on every refresh.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.charts_helper.tooltip;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.norsanor.ingecon.sunmonitor.R;

import com.norsanor.ingecon.sunmonitor.NorsanorApp;
import app.core.DateUtils;
import app.core.EnergyFlow;
import app.core.EnergyFormatter;
import app.core.AppUtils;
import app.core.SelfLineTooltipData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SelfLineHistoricalTooltip extends MarkerView {

    /**
     * Row containers, each paired with a value TextView below. The row setters toggle only the
     * containers, while setRowsVisibility toggles both.
     */
    @BindView(R.id.photovoltaicField) ConstraintLayout mPhotovoltaicLayout;
    @BindView(R.id.gridField) ConstraintLayout mGridLayout;
    @BindView(R.id.gridFeedInField) ConstraintLayout mGridFeedInLayout;
    @BindView(R.id.chargeField) ConstraintLayout mChargeLayout;
    @BindView(R.id.dischargeField) ConstraintLayout mDischargeLayout;
    @BindView(R.id.gridRechargeField) ConstraintLayout mGridRechargeLayout;
    @BindView(R.id.dieselField) ConstraintLayout mDieselLayout;
    @BindView(R.id.socField) ConstraintLayout mSocLayout;
    @BindView(R.id.rev_station_cell_legend) ConstraintLayout mRevStationLayout;
    @BindView(R.id.generationField) ConstraintLayout pvGenerationLayout;
    @BindView(R.id.consumptionField) ConstraintLayout consumptionLayout;

    @BindView(R.id.tvPhotovoltaicValue) TextView mTvPhotovoltaicValue;
    @BindView(R.id.tvGridValue) TextView mTvGridValue;
    @BindView(R.id.tvGridFeedInValue) TextView mTvGridFeedInValue;
    @BindView(R.id.tvChargeValue) TextView mTvChargeValue;
    @BindView(R.id.tvDischargeValue) TextView mTvDischargeValue;
    @BindView(R.id.tvGridRechargeValue) TextView mTvRechargeValue;
    @BindView(R.id.tv_diesel_value) TextView mTvDieselValue;
    @BindView(R.id.tvSocValue) TextView  mTvSocValue;
    @BindView(R.id.socLabel) TextView mSocLabel;
    @BindView(R.id.tv_rev_station_cell_value) TextView mTvRevStationValue;
    @BindView(R.id.tvHourValue) TextView mTvHourValue;
    @BindView(R.id.tvGenerationValue) TextView tvPvGenerationValue;
    @BindView(R.id.tvConsumptionValue) TextView tvConsumptionValue;

    /**
     * Series values keyed by chart x. A lookup uses the exact Float of the highlighted entry, so a
     * key that differs by any rounding is not found and yields null. The maps start empty and are
     * replaced by the maps from setTooltipData.
     */
    private Map<Float, Float> photovoltaicMap = new HashMap<>();
    private Map<Float, Float> gridMap = new HashMap<>();
    private Map<Float, Float> gridFeedInMap = new HashMap<>();
    private Map<Float, Float> chargeMap = new HashMap<>();
    private Map<Float, Float> gridRechargeMap = new HashMap<>();
    private Map<Float, Float> dischargeMap = new HashMap<>();
    private Map<Float, Float> dieselMap = new HashMap<>();
    private Map<Float, Float> socMap = new HashMap<>();
    private Map<Float, Float> revStationMap = new HashMap<>();
    private Map<Float, Float> pvGenerationMap = new HashMap<>();
    private Map<Float, Float> consumptionMap = new HashMap<>();
    /**
     * Read at format time, so a change takes effect on the next refresh.
     */
    private boolean usingSoc = true;
    private final boolean useKilowatt;
    private final boolean revStationAllowed;
    private SelfLineTooltipData tooltipData;

    /**
     * Uses the application context. ButterKnife.bind fills the annotated fields through
     * SelfLineHistoricalTooltip_ViewBinding, and both flags are fixed for the life of the
     * instance.
     */
    public SelfLineHistoricalTooltip(boolean useKilowatt, boolean revStationAllowed) {
        super(NorsanorApp.getAppContext(), R.layout.custom_marker_battery_daily_line_chart);
        ButterKnife.bind(this);
        this.useKilowatt = useKilowatt;
        this.revStationAllowed = revStationAllowed;
    }

    /**
     * True for an empty array or one whose entries are all null, meaning no series has a point at
     * this x.
     */
    private boolean allValuesNull(Float[] values) {
        return Arrays.stream(values).noneMatch(Objects::nonNull);
    }

    /**
     * This is the only place the value TextViews are hidden. After a sunrise or sunset point, the
     * next refresh must set VISIBLE here before the row setters run, because those setters touch
     * only the containers.
     */
    private void setRowsVisibility(int visibility) {
        View[] layouts = {
                mPhotovoltaicLayout, mTvPhotovoltaicValue,
                mGridLayout, mTvGridValue,
                mGridFeedInLayout, mTvGridFeedInValue,
                mChargeLayout, mTvChargeValue,
                mDischargeLayout, mTvDischargeValue,
                mGridRechargeLayout, mTvRechargeValue,
                mDieselLayout, mTvDieselValue,
                mSocLayout, mTvSocValue,
                mRevStationLayout, mTvRevStationValue,
                pvGenerationLayout, tvPvGenerationValue,
                consumptionLayout, tvConsumptionValue
        };
        for (View v : layouts) {
            v.setVisibility(visibility);
        }
    }

    /**
     * Nulls count as 0, so {null, 0, 1.2} sums to 1.2 and passes. A list that is empty, all null
     * or all zero gives false.
     */
    private boolean hasPositiveSum(List<Float> values) {
        float sum = 0f;
        for (Float val : values) {
            sum += val != null ? val : 0f;
        }
        return sum > 0;
    }

    /**
     * Receives the value already scaled by toDisplayValue, so in kilowatt mode 2.5 is formatted
     * with the kilowatt unit string.
     */
    private String formatPower(Float valueWatts) {
        int unitRes = useKilowatt ? R.string.kilowatt_value : R.string.watt_value;
        return EnergyFormatter.formatRounded(
                valueWatts,
                getContext().getString(unitRes),
                true
        );
    }

    /**
     * A null becomes 0. Percent values pass through unscaled and unrounded. Power is divided by
     * 1000 in kilowatt mode, so 2500 W becomes 2.5 before AppUtils.round.
     */
    private float toDisplayValue(boolean isPercent, Float rawValue) {
        float safeValue = rawValue != null ? rawValue : 0f;
        if (isPercent) return safeValue;
        return AppUtils.round(useKilowatt ? safeValue / 1000f : safeValue);
    }

    /**
     * Percent values are truncated by intValue, so 57.8 shows as 57. The voltage string is used
     * instead when usingSoc is false.
     */
    private String formatValueOrPercent(Float rawValue, boolean isPercent) {
        if (isPercent) {
            int stringRes = usingSoc ? R.string.value_in_percentage : R.string.value_in_voltage;
            return getResources().getString(stringRes, String.valueOf(rawValue.intValue()));
        } else {
            return formatPower(rawValue);
        }
    }

    /**
     * Inclusive: with a limit of 18, x = 18 is within and 18.5 is not.
     */
    private boolean isWithinLimit(float x) {
        float softLimit = tooltipData.getRevStationLimit();
        return x <= softLimit;
    }

    private void showRevStation(float value) {
        mRevStationLayout.setVisibility(View.VISIBLE);
        String formatted = formatValueOrPercent(value, false);
        mTvRevStationValue.setText(formatted);
    }

    /**
     * Hides the row when the display value is zero, negative or missing. In kilowatt mode, a power
     * that AppUtils.round turns into 0 is hidden too.
     */
    private void setValueRow(Float rawValue, View rowLayout, TextView tvValue, boolean isPercent) {
        float displayValue = toDisplayValue(isPercent, rawValue);
        if (displayValue > 0) {
            rowLayout.setVisibility(View.VISIBLE);
            tvValue.setText(formatValueOrPercent(displayValue, isPercent));
        } else {
            rowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike setValueRow, this shows the row even when the value at this x is 0 or missing. It
     * does so as long as the flow is not hidden and the whole series has values according to
     * AppUtils.hasValues.
     */
    private void setRowIfAvailable(Float rawValue,
                                   Map<Float, Float> sourceMap,
                                   View rowLayout,
                                   TextView tvValue,
                                   EnergyFlow flow) {
        float displayValue = toDisplayValue(false, rawValue);
        boolean allZero = tooltipData.getFlowVisibility().isFlowHidden(flow) || !AppUtils.hasValues(sourceMap.values());
        if (!allZero) {
            rowLayout.setVisibility(View.VISIBLE);
            tvValue.setText(formatValueOrPercent(displayValue, false));
        } else {
            rowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shown only when x is within the limit and either the series sums above zero or
     * revStationAllowed is set. isRevStationHidden is checked last, so it overrides both shown
     * branches.
     */
    private void updateRevStation(Float rawRev, float x) {
        float displayValue = toDisplayValue(false, rawRev);
        boolean hasData = hasPositiveSum(new ArrayList<>(revStationMap.values()));
        boolean withinLimit = isWithinLimit(x);

        if (hasData && withinLimit) {
            showRevStation(displayValue);
        } else if (revStationAllowed && withinLimit) {
            showRevStation(displayValue);
        } else {
            mRevStationLayout.setVisibility(View.GONE);
        }

        if (tooltipData.isRevStationHidden()) {
            mRevStationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shifts the marker left by half its own width and up by the full chart height, centring it
     * horizontally on the highlight.
     */
    @Override
    public MPPointF getOffset() {
        float offsetX = -getWidth() / 2f;
        float offsetY = -getChartView().getHeight();
        return new MPPointF(offsetX, offsetY);
    }

    /**
     * Must be called after setIsUsingSOC for the label to follow, because setIsUsingSOC alone
     * changes only how values are formatted.
     */
    public void updateSocLabel() {
        String socText = getContext().getString(R.string.fragment_self_daily_state_legend);
        String voltageText = getContext().getString(R.string.fragment_self_daily_vBat_legend);
        String currentText= usingSoc ? socText : voltageText;
        mSocLabel.setText(currentText);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Exact float comparison: only an entry whose x equals the stored sunrise or sunset x
        // takes these branches.
        if (tooltipData.getSunriseX() == e.getX()) {
            mTvHourValue.setText(R.string.graphics_sunrise);
            setRowsVisibility(View.GONE);
        } else if (tooltipData.getSunsetX() == e.getX()) {
            mTvHourValue.setText(R.string.graphics_sunset);
            setRowsVisibility(View.GONE);
        } else {
            setRowsVisibility(View.VISIBLE);

            final float xValue = e.getX();
            String hour = DateUtils.formatHour(xValue);
            mTvHourValue.setText(hour);

            Float photovoltaic = photovoltaicMap.get(xValue);
            Float grid = gridMap.get(xValue);
            Float gridFeedIn = gridFeedInMap.get(xValue);
            Float charge = chargeMap.get(xValue);
            Float discharge = dischargeMap.get(xValue);
            Float gridRecharge = gridRechargeMap.get(xValue);
            Float diesel = dieselMap.get(xValue);
            Float soc = socMap.get(xValue);
            Float revStation = revStationMap.get(xValue);
            Float pvGeneration = pvGenerationMap.get(xValue);
            Float consumption = consumptionMap.get(xValue);

            setValueRow(photovoltaic, mPhotovoltaicLayout, mTvPhotovoltaicValue, false);
            setValueRow(grid, mGridLayout, mTvGridValue, false);
            setValueRow(gridFeedIn, mGridFeedInLayout, mTvGridFeedInValue, false);
            setValueRow(charge, mChargeLayout, mTvChargeValue, false);
            setValueRow(discharge, mDischargeLayout, mTvDischargeValue, false);
            setValueRow(gridRecharge, mGridRechargeLayout, mTvRechargeValue, false);
            setValueRow(diesel, mDieselLayout, mTvDieselValue, false);
            setValueRow(soc, mSocLayout, mTvSocValue, true);

            // Covers every series, so the generation and consumption rows are hidden only when
            // none of them has a point at this x.
            Float[] allPowerValues = {
                    photovoltaic, grid, gridFeedIn,
                    charge, discharge,
                    gridRecharge, diesel, soc, revStation, pvGeneration, consumption
            };

            if (allValuesNull(allPowerValues)) {
                pvGenerationLayout.setVisibility(View.GONE);
                consumptionLayout.setVisibility(View.GONE);
            } else {
                setRowIfAvailable(pvGeneration, pvGenerationMap, pvGenerationLayout, tvPvGenerationValue, EnergyFlow.PV_GENERATION);
                setRowIfAvailable(consumption, consumptionMap, consumptionLayout, tvConsumptionValue, EnergyFlow.CONSUMPTION);
            }

            updateRevStation(revStation, xValue);
        }
        // MarkerView measures and lays out the view here, so this call must follow the text and
        // visibility changes for the marker's size to fit them.
        super.refreshContent(e, highlight);
    }

    public void setIsUsingSOC(boolean isUsingSOC) {
        usingSoc = isUsingSOC;
    }

    /**
     * Replaces all eleven map references and the flags object together.
     */
    public void setTooltipData(SelfLineTooltipData tooltipData) {
        photovoltaicMap = tooltipData.getPhotovoltaicValues();
        gridMap = tooltipData.getGridValues();
        gridFeedInMap = tooltipData.getGridFeedInValues();
        chargeMap = tooltipData.getChargeValues();
        gridRechargeMap = tooltipData.getGridRechargeValues();
        dischargeMap = tooltipData.getDischargeValues();
        dieselMap = tooltipData.getDieselValues();
        socMap = tooltipData.getSocValues();
        revStationMap = tooltipData.getRevStationValues();
        pvGenerationMap = tooltipData.getPvGenerationValues();
        consumptionMap = tooltipData.getConsumptionValues();
        this.tooltipData = tooltipData;
    }

}
