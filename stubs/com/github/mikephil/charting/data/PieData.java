// Stand-in for MPAndroidChart's PieData (not served): only the members this app uses.
package com.github.mikephil.charting.data;

import java.util.Collections;

/**
 * The single data set of a pie chart.
 */
public class PieData extends ChartData<PieDataSet> {

    public PieData(PieDataSet dataSet) {
        super(Collections.singletonList(dataSet));
    }
}
