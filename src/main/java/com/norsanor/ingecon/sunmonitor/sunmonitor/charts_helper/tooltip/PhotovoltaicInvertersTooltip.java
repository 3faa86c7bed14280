/*
 * Shows a chart tooltip with one row per inverter, holding an id label and that inverter's value
 * at the highlighted x, under a time or a sunrise/sunset label. The constructor keeps as many of
 * ten fixed rows as there are inverters and hides the rest. setGIds and setChartValues then supply
 * the row labels and the per-row x-to-value maps. refreshContent takes one of two paths: with
 * SunTimes it compares x against the sunrise and sunset times; without them it reads a
 * SunEventData attached to the entry. Both paths fill the rows through fillChartValues, which
 * pairs chartValues and gIds by list position.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.charts_helper.tooltip;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.norsanor.ingecon.sunmonitor.R;

import app.core.ChartSettings;
import app.core.DateUtils;
import app.core.EnergyFormatter;
import app.core.SunEventData;
import app.core.SunTimes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PhotovoltaicInvertersTooltip extends PhotovoltaicTooltip {

    private List<String> gIds;

    @BindView(R.id.first_inverter_container)
    View firstInverterContainer;
    @BindView(R.id.second_inverter_container)
    View secondInverterContainer;
    @BindView(R.id.third_inverter_container)
    View thirdInverterContainer;
    @BindView(R.id.fourth_inverter_container)
    View fourthInverterContainer;
    @BindView(R.id.fifth_inverter_container)
    View fifthInverterContainer;
    @BindView(R.id.sixth_inverter_container)
    View sixthInverterContainer;
    @BindView(R.id.seventh_inverter_container)
    View seventhInverterContainer;
    @BindView(R.id.eighth_inverter_container)
    View eighthInverterContainer;
    @BindView(R.id.ninth_inverter_container)
    View ninthInverterContainer;
    @BindView(R.id.tenth_inverter_container)
    View tenthInverterContainer;

    @BindView(R.id.tv_first_gId)
    TextView tvFirstGId;
    @BindView(R.id.tv_second_gId)
    TextView tvSecondGId;
    @BindView(R.id.tv_third_gId)
    TextView tvThirdGId;
    @BindView(R.id.tv_fourth_gId)
    TextView tvFourthGId;
    @BindView(R.id.tv_fifth_gId)
    TextView tvFifthGId;
    @BindView(R.id.tv_sixth_gId)
    TextView tvSixthGId;
    @BindView(R.id.tv_seventh_gId)
    TextView tvSeventhGId;
    @BindView(R.id.tv_eighth_gId)
    TextView tvEighthGId;
    @BindView(R.id.tv_ninth_gId)
    TextView tvNinthGId;
    @BindView(R.id.tv_tenth_gId)
    TextView tvTenthGId;

    @BindView(R.id.tv_first_value)
    TextView tvFirstValue;
    @BindView(R.id.tv_second_value)
    TextView tvSecondValue;
    @BindView(R.id.tv_third_value)
    TextView tvThirdValue;
    @BindView(R.id.tv_fourth_value)
    TextView tvFourthValue;
    @BindView(R.id.tv_fifth_value)
    TextView tvFifthValue;
    @BindView(R.id.tv_sixth_value)
    TextView tvSixthValue;
    @BindView(R.id.tv_seventh_value)
    TextView tvSeventhValue;
    @BindView(R.id.tv_eighth_value)
    TextView tvEighthValue;
    @BindView(R.id.tv_ninth_value)
    TextView tvNinthValue;
    @BindView(R.id.tv_tenth_value)
    TextView tvTenthValue;
    @BindView(R.id.tv_photovoltaic_inverter_timestamp)
    protected TextView tvInverterTimestamp;

    /**
     * The three arrays hold the ten bound views in first-to-tenth order, so index i addresses the
     * same row in each.
     */
    private TextView[] valueViews;
    private TextView[] gIdViews;

    private final int visibleCount;
    private View[] inverterContainers;

    /**
     * One map per row from chart x to value; while it is null, refreshContent skips the row paths
     * and only defers to the base class.
     */
    private List<Map<Float, Float>> chartValues;

    private SunTimes sunTimes = null;

    /**
     * The base constructor binds the views, so the fields are set before initInverterViews copies
     * them, and visibleCount must be set before hideRemainingInverters reads it. inverterCount
     * must lie in 0..10 because both loops use it as an index into the ten-element container
     * array.
     */
    public PhotovoltaicInvertersTooltip(final Context context, final int inverterCount, final ChartSettings metrics) {
        super(context, R.layout.custom_marker_pv_inverters, metrics);

        visibleCount = inverterCount;
        initInverterViews();
        hideRemainingInverters();
    }

    public PhotovoltaicInvertersTooltip(final Context context, final int inverterCount, final ChartSettings metrics, final SunTimes sunTimes) {
        this(context, inverterCount, metrics);
        this.sunTimes = sunTimes;
    }

    /**
     * Only the first visibleCount rows are touched, so rows hidden at construction stay hidden
     * whatever visibility is passed.
     */
    private void setVisibleInverters(int visibility) {
        for (int i = 0; i < visibleCount; i++) {
            inverterContainers[i].setVisibility(visibility);
        }
    }

    /**
     * For example, with visibleCount 3, rows 3 to 9 are set to GONE here and no later call shows
     * them.
     */
    private void hideRemainingInverters() {
        for (int i = visibleCount; i < inverterContainers.length; i++) {
            inverterContainers[i].setVisibility(View.GONE);
        }
    }

    private void initInverterViews() {
        inverterContainers = new View[]{
                firstInverterContainer, secondInverterContainer, thirdInverterContainer,
                fourthInverterContainer, fifthInverterContainer, sixthInverterContainer,
                seventhInverterContainer, eighthInverterContainer, ninthInverterContainer, tenthInverterContainer
        };
        gIdViews = new TextView[]{
                tvFirstGId, tvSecondGId, tvThirdGId, tvFourthGId, tvFifthGId,
                tvSixthGId, tvSeventhGId, tvEighthGId, tvNinthGId, tvTenthGId
        };
        valueViews = new TextView[]{
                tvFirstValue, tvSecondValue, tvThirdValue, tvFourthValue, tvFifthValue,
                tvSixthValue, tvSeventhValue, tvEighthValue, tvNinthValue, tvTenthValue
        };
    }

    /**
     * Sunrise and sunset are matched by exact equality with the entry's x, so an x slightly off
     * either time is shown as an ordinary time.
     */
    private void refreshWithSunTimes(Entry e, Highlight highlight) {
        if (sunTimes.getSunrise() == e.getX()) {
            tvInverterTimestamp.setText(R.string.graphics_sunrise);
            setVisibleInverters(View.GONE);
        } else if (sunTimes.getSunset() == e.getX()) {
            tvInverterTimestamp.setText(R.string.graphics_sunset);
            setVisibleInverters(View.GONE);
        } else {
            setVisibleInverters(View.VISIBLE);
            float xValue = e.getX();
            fillChartValues(xValue);

            String time = DateUtils.formatTime(xValue);
            tvInverterTimestamp.setText(time);
            setVisibleInverters(View.VISIBLE);
        }
        super.refreshContent(e, highlight);
    }


    /**
     * Each map is looked up by the exact float x. A map with no value at this key leaves that
     * row's value text empty. chartValues must not have more entries than gIds or
     * the ten rows.
     */
    private void fillChartValues(float xValue) {
        // Row i takes map i and label i, so chartValues and gIds must be in the same order; rows
        // beyond chartValues.size() keep whatever text they had.
        for (int i = 0; i < chartValues.size(); i++) {
            Float val = chartValues.get(i).get(xValue);
            if (val != null) {
                // Passing false selects the unit's secondary unit resource for every row.
                setValueText(i, val, false);
            } else {
                valueViews[i].setText("");
            }
            setGIdText(i);
        }
    }

    /**
     * Any entry without SunEventData, or with a type other than SUNSET or SUNRISE, is treated as a
     * reading at its x.
     */
    public void refreshFromData(Entry entry, Highlight highlight) {
        SunEventData sunData = null;
        String eventType = null;

        if (entry.getData() instanceof SunEventData) {
            sunData = (SunEventData) entry.getData();
            eventType = sunData.getType();
        }

        // Calling equalsIgnoreCase on the literals returns false for a null type, so a
        // SunEventData with no type falls through to the reading path.
        boolean isSunEvent = sunData != null && ("SUNSET".equalsIgnoreCase(eventType) || "SUNRISE".equalsIgnoreCase(eventType));

        if (isSunEvent) {
            int eventLabelRes = sunEventLabel(eventType);
            tvInverterTimestamp.setText(eventLabelRes);
            setVisibleInverters(View.GONE);
        } else {
            float xValue = entry.getX();
            fillChartValues(xValue);

            String time = DateUtils.formatTime(xValue);
            tvInverterTimestamp.setText(time);
            setVisibleInverters(View.VISIBLE);
        }

        super.refreshContent(entry,highlight);
    }

    /**
     * For example, 2500 under MWH becomes 2.5 through toDisplayValue, and a negative raw value
     * becomes 0 before formatting.
     */
    protected void setValueText(int i, float val, boolean primaryUnit) {
        float valueTrimmed = toDisplayValue(val);

        int unitResource = primaryUnit ? unit.getPrimaryUnitRes() : unit.getSecondaryUnitRes();
        String unitStr = getContext().getString(unitResource);
        String formatted = EnergyFormatter.formatRounded(valueTrimmed, unitStr, true);
        valueViews[i].setText(formatted);
    }

    /**
     * i must be below gIds.size(), so setGIds has to be called before the first refresh that fills
     * rows.
     */
    protected void setGIdText(int i) {
        String s = gIds.get(i);
        gIdViews[i].setText(s);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (chartValues != null) {
            if (sunTimes != null) {
                refreshWithSunTimes(e, highlight);
            } else {
                refreshFromData(e, highlight);
            }
        }
        super.refreshContent(e, highlight);
    }

    public void setChartValues(List<Map<Float, Float>> chartValues) {
        this.chartValues = chartValues;
    }

    /**
     * The set is copied into a list so labels can be read by index; list order follows the set's
     * iteration order, which must match the order of the maps given to setChartValues.
     */
    public void setGIds(Set<String> gIds) {
        this.gIds = new ArrayList<>(gIds);
    }
}
