// Stand-in for MPAndroidChart's ILineDataSet (not served): only the members this app uses.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/**
 * A line data set as charts read it.
 */
public interface ILineDataSet extends IDataSet<Entry> {

    float getLineWidth();
}
