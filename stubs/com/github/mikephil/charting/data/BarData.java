// Stand-in for MPAndroidChart's BarData (not served): only the members this app uses.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The bar data sets of a bar chart and the bar width (in x units).
 */
public class BarData extends ChartData<IBarDataSet> {

    private float mBarWidth = 0.85f;

    public BarData(List<IBarDataSet> dataSets) {
        super(dataSets);
    }

    public BarData(IBarDataSet... dataSets) {
        super(new ArrayList<>(Arrays.asList(dataSets)));
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    /**
     * Puts the i-th bars of all data sets side by side in group i. Each group is groupSpace plus
     * one bar width and one barSpace per data set wide; groups follow each other from fromX, so the
     * bars' x values change.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        int setCount = mDataSets.size();
        int groups = 0;
        for (IBarDataSet set : mDataSets) {
            groups = Math.max(groups, set.getEntryCount());
        }
        float step = mBarWidth + barSpace;
        float groupWidth = groupSpace + setCount * step;
        for (int i = 0; i < groups; i++) {
            float groupStart = fromX + i * groupWidth + groupSpace / 2f;
            for (int j = 0; j < setCount; j++) {
                IBarDataSet set = mDataSets.get(j);
                if (i < set.getEntryCount()) {
                    set.getEntryForIndex(i).setX(groupStart + j * step + step / 2f);
                }
            }
        }
        notifyDataChanged();
    }
}
