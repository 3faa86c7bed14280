// Stand-in for MPAndroidChart's IAxisValueFormatter (not served): only the members this app uses.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/**
 * Turns an axis value into the label drawn for it. The chart calls it for every label whenever it
 * lays out its axes (notifyDataSetChanged, animate, draw).
 */
public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
