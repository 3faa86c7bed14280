// Stand-in for MPAndroidChart's PieDataSet (not served): only the members this app uses.
package com.github.mikephil.charting.data;

import android.content.res.Resources;

import java.util.List;

/**
 * The slices of a pie chart.
 */
public class PieDataSet extends DataSet<PieEntry> {

    /** Gap between slices, in pixels. */
    private float mSliceSpace = 0f;

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    /**
     * @param spaceDp gap left between neighbouring slices, in dp
     */
    public void setSliceSpace(float spaceDp) {
        mSliceSpace = spaceDp * Resources.getSystem().getDisplayMetrics().density;
    }

    public float getSliceSpace() {
        return mSliceSpace;
    }
}
