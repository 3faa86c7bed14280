// Stand-in for MPAndroidChart's BarDataSet (not served): only the members this app uses.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * A set of bars, plain or stacked.
 */
public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    private int mStackSize = 1;

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    @Override
    public void calcMinMax() {
        super.calcMinMax();
        mStackSize = 1;
        for (BarEntry e : mEntries) {
            if (e.getYVals() != null) {
                mStackSize = Math.max(mStackSize, e.getYVals().length);
            }
        }
    }

    @Override
    public boolean isStacked() {
        return mStackSize > 1;
    }

    @Override
    public int getStackSize() {
        return mStackSize;
    }
}
