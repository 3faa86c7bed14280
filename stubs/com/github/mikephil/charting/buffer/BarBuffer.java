// Stand-in for MPAndroidChart's BarBuffer (not served): only the members this app uses.
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * The rectangles of a bar data set as four floats each (left, top, right, bottom), in values;
 * a renderer converts them to pixels in place. Stacked entries give one rectangle per value.
 */
public class BarBuffer {

    public final float[] buffer;
    protected int index = 0;
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected int mDataSetIndex = 0;
    protected final int mDataSetCount;
    protected final boolean mContainsStacks;
    protected boolean mInverted = false;
    protected float mBarWidth = 1f;

    /**
     * @param size number of floats (four per rectangle)
     */
    public BarBuffer(int size, int dataSetCount, boolean containsStacks) {
        buffer = new float[size];
        mDataSetCount = dataSetCount;
        mContainsStacks = containsStacks;
    }

    public void setPhases(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }

    /**
     * Index of the data set fed next, among mDataSetCount.
     */
    public void setDataSet(int index) {
        mDataSetIndex = index;
    }

    /**
     * Inverted: the bar grows downwards from zero.
     */
    public void setInverted(boolean inverted) {
        mInverted = inverted;
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    public int size() {
        return buffer.length;
    }

    /**
     * Fills the buffer with the rectangles of the data set's entries (as many as phaseX shows),
     * heights scaled by phaseY.
     */
    public void feed(IBarDataSet data) {
        index = 0;
        float half = mBarWidth / 2f;
        int count = (int) Math.ceil(data.getEntryCount() * phaseX);
        for (int i = 0; i < count; i++) {
            BarEntry e = data.getEntryForIndex(i);
            float x = e.getX();
            float[] vals = e.getYVals();
            if (!mContainsStacks || vals == null) {
                addBar(x - half, e.getY(), x + half, 0f);
                continue;
            }
            float positive = 0f;
            float negative = 0f;
            for (float v : vals) {
                if (v >= 0f) {
                    addBar(x - half, positive + v, x + half, positive);
                    positive += v;
                } else {
                    addBar(x - half, negative, x + half, negative + v);
                    negative += v;
                }
            }
        }
    }

    private void addBar(float left, float y1, float right, float y2) {
        float top = Math.max(y1, y2) * phaseY;
        float bottom = Math.min(y1, y2) * phaseY;
        if (mInverted) {
            float swap = top;
            top = bottom;
            bottom = swap;
        }
        if (index + 4 > buffer.length) {
            return;
        }
        buffer[index++] = left;
        buffer[index++] = top;
        buffer[index++] = right;
        buffer[index++] = bottom;
    }
}
