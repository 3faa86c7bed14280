/*
 * Chart marker that shows one value with its unit, scaling raw energy according to the configured
 * ChartSettings. It also serves as the base for the multi-row inverter tooltip. The constructor
 * inflates the given layout and binds the views, so subclasses can rely on bound fields as soon as
 * super(...) returns.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.charts_helper.tooltip;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.MPPointF;
import com.norsanor.ingecon.sunmonitor.R;

import app.core.ChartSettings;
import app.core.EnergyFormatter;

public class PhotovoltaicTooltip extends MarkerView {

    @BindView(R.id.tv_photovoltaic_chart_value)
    TextView tvChartValue;
    @BindView(R.id.tv_photovoltaic_chart_timestamp)
    TextView tvTimestamp;

    /**
     * Subclasses also read this to choose unit resources and scaling.
     */
    protected ChartSettings unit;

    public PhotovoltaicTooltip(final Context context, final ChartSettings metrics) {
        this(context, R.layout.custom_marker_photovoltaic, metrics);
    }

    public PhotovoltaicTooltip(final Context context, final int layoutResourceId, final ChartSettings metrics) {
        super(context, layoutResourceId);

        unit = metrics;

        ButterKnife.bind(this);
    }

    /**
     * For example, 3,500,000 under GWH gives 3.5 and 3500 under MWH gives 3.5. Any other setting
     * passes the value through unchanged, and -2 gives 0.
     */
    public float toDisplayValue(float raw) {
        float v = raw;
        if (unit.equals(ChartSettings.GWH)) {
            v /= 1_000_000f;
        } else if (unit.equals(ChartSettings.MWH)) {
            v /= 1000f;
        }
        return (v < 0) ? 0 : v;
    }

    public String formatEntryValue(Entry e) {
        float valueTrimmed = toDisplayValue(e.getY());
        int unitResource = unit.getPrimaryUnitRes();

        String unitStr = getContext().getResources().getString(unitResource);
        return EnergyFormatter.formatRounded(valueTrimmed, unitStr, true);
    }

    /**
     * Centres the marker horizontally on the point and shifts it up by the full height of the
     * chart view.
     */
    @Override
    public MPPointF getOffset() {
        final float xOffset = getWidth() / 2f;
        final float yOffset = this.getChartView().getHeight();
        return new MPPointF(-xOffset, -yOffset);
    }

    /**
     * Matching is exact and case-sensitive, so any other non-null type gets the sunrise label; a
     * null type throws, as a switch on a null string does.
     */
    public int sunEventLabel(final String eventType) {
        final int eventLabelRes;
        switch (eventType) {
            case "SUNSET":
                eventLabelRes = R.string.graphics_sunset;
                break;
            case "SUNRISE":
                eventLabelRes = R.string.graphics_sunrise;
                break;
            default:
                eventLabelRes = R.string.graphics_sunrise;
                break;
        }
        return eventLabelRes;
    }
}
