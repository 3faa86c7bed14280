// Stand-in for MPAndroidChart's IDataSet (not served): only the members this app uses.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

/**
 * A data set as charts and renderers read it.
 */
public interface IDataSet<T extends Entry> {

    void calcMinMax();

    float getYMin();

    float getYMax();

    float getXMin();

    float getXMax();

    int getEntryCount();

    T getEntryForIndex(int index);

    /**
     * The entry whose x is closest to xValue; among entries at that x, the one whose y is closest
     * to closestToY (NaN: the first).
     */
    T getEntryForXValue(float xValue, float closestToY);

    String getLabel();

    int getColor();

    int getColor(int index);

    boolean isVisible();

    boolean isHighlightEnabled();

    boolean isDrawValuesEnabled();

    YAxis.AxisDependency getAxisDependency();
}
