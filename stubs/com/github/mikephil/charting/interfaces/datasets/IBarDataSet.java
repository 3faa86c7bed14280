// Stand-in for MPAndroidChart's IBarDataSet (not served): only the members this app uses.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

/**
 * A bar data set as charts and renderers read it.
 */
public interface IBarDataSet extends IDataSet<BarEntry> {

    /**
     * Whether any entry holds more than one stacked value.
     */
    boolean isStacked();

    /**
     * The largest number of stacked values of any entry.
     */
    int getStackSize();
}
