// Stand-in for MPAndroidChart's BarEntry (not served): only the members this app uses.
package com.github.mikephil.charting.data;

/**
 * A bar: one y value, or several stacked values whose sum is the bar's y.
 */
public class BarEntry extends Entry {

    private float[] mYVals;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    /**
     * A stacked bar; y is the sum of the values.
     */
    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        mYVals = vals;
    }

    private static float sum(float[] vals) {
        float sum = 0f;
        if (vals != null) {
            for (float v : vals) {
                sum += v;
            }
        }
        return sum;
    }

    /**
     * The stacked values, or null for a plain bar.
     */
    public float[] getYVals() {
        return mYVals;
    }

    /**
     * Replaces the stacked values; y becomes their sum.
     */
    public void setVals(float[] vals) {
        setY(sum(vals));
        mYVals = vals;
    }
}
