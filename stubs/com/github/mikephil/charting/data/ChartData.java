// Stand-in for MPAndroidChart's ChartData (not served): only the members this app uses.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

/**
 * The data sets a chart shows, with the x and y range over all of them and per y axis.
 */
public class ChartData<T extends IDataSet<? extends Entry>> {

    protected List<T> mDataSets;

    protected float mYMax;
    protected float mYMin;
    protected float mXMax;
    protected float mXMin;
    protected float mLeftAxisMax;
    protected float mLeftAxisMin;
    protected float mRightAxisMax;
    protected float mRightAxisMin;

    public ChartData(List<T> dataSets) {
        mDataSets = dataSets;
        notifyDataChanged();
    }

    /**
     * Works the ranges out again after entries were added or changed.
     */
    public void notifyDataChanged() {
        calcMinMax();
    }

    protected void calcMinMax() {
        float[] all = emptyRange();
        float[] left = emptyRange();
        float[] right = emptyRange();
        for (T set : mDataSets) {
            set.calcMinMax();
            if (set.getEntryCount() == 0) {
                continue;
            }
            include(all, set);
            include(set.getAxisDependency() == YAxis.AxisDependency.LEFT ? left : right, set);
        }
        if (all[0] > all[1]) {
            all = new float[]{0f, 0f, 0f, 0f};
        }
        // An axis without data sets takes the range of the other one.
        if (left[2] > left[3]) {
            left = right[2] > right[3] ? all : right;
        }
        if (right[2] > right[3]) {
            right = left;
        }
        mXMin = all[0];
        mXMax = all[1];
        mYMin = all[2];
        mYMax = all[3];
        mLeftAxisMin = left[2];
        mLeftAxisMax = left[3];
        mRightAxisMin = right[2];
        mRightAxisMax = right[3];
    }

    /** {xMin, xMax, yMin, yMax} before any data set is included. */
    private static float[] emptyRange() {
        return new float[]{Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE};
    }

    private static void include(float[] range, IDataSet<?> set) {
        range[0] = Math.min(range[0], set.getXMin());
        range[1] = Math.max(range[1], set.getXMax());
        range[2] = Math.min(range[2], set.getYMin());
        range[3] = Math.max(range[3], set.getYMax());
    }

    public float getYMin() {
        return mYMin;
    }

    public float getYMax() {
        return mYMax;
    }

    public float getYMin(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mLeftAxisMin : mRightAxisMin;
    }

    public float getYMax(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mLeftAxisMax : mRightAxisMax;
    }

    public float getXMin() {
        return mXMin;
    }

    public float getXMax() {
        return mXMax;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public T getDataSetByIndex(int index) {
        return mDataSets.get(index);
    }

    /**
     * Total number of entries over all data sets.
     */
    public int getEntryCount() {
        int count = 0;
        for (T set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    /**
     * The entry a highlight points at: in its data set, the one closest to its x (and y), or null
     * when the data set index is out of range.
     */
    public Entry getEntryForHighlight(Highlight highlight) {
        if (highlight.getDataSetIndex() < 0 || highlight.getDataSetIndex() >= mDataSets.size()) {
            return null;
        }
        return mDataSets.get(highlight.getDataSetIndex()).getEntryForXValue(highlight.getX(), highlight.getY());
    }
}
