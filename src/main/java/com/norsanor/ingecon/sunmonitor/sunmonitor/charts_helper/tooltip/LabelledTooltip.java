/*
 * Chart marker that names a highlighted entry by using its x value as an index into a label array,
 * shows the formatted value, then hands over to the base refresh.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.charts_helper.tooltip;

import android.content.Context;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import app.core.ChartSettings;

public class LabelledTooltip extends PhotovoltaicTooltip {
    private final String[] labels;

    public LabelledTooltip(Context context, String[] labels, ChartSettings settings) {
        super(context, settings);
        this.labels = labels;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        int index = (int) e.getX();
        // The index is x truncated to an int. Any index outside 0 to labels.length - 1 throws
        // ArrayIndexOutOfBoundsException.
        String pointName = labels[index];
        tvTimestamp.setText(pointName);

        String pointValue = formatEntryValue(e);
        tvChartValue.setText(pointValue);

        super.refreshContent(e, highlight);
    }
}
