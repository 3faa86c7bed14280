// Stand-in for MPAndroidChart's LineDataSet (not served): only the members this app uses.
package com.github.mikephil.charting.data;

import android.content.res.Resources;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * The points of one line of a line chart.
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    /** Line width in pixels. */
    private float mLineWidth = 1f * Resources.getSystem().getDisplayMetrics().density;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    /**
     * @param width line width in dp
     */
    public void setLineWidth(float width) {
        mLineWidth = width * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    public float getLineWidth() {
        return mLineWidth;
    }
}
