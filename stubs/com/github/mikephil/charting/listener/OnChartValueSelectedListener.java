// Stand-in for MPAndroidChart's OnChartValueSelectedListener (not served): only the members this app uses.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Called by the chart when a touch selects an entry or clears the selection.
 */
public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
