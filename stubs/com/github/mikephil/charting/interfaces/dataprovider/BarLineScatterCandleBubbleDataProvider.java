// Stand-in for MPAndroidChart's BarLineScatterCandleBubbleDataProvider (not served): only the members this app uses.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.utils.Transformer;

/**
 * What a highlighter needs from a bar or line chart.
 */
public interface BarLineScatterCandleBubbleDataProvider {

    ChartData<?> getData();

    Transformer getTransformer(YAxis.AxisDependency axis);

    boolean isInverted(YAxis.AxisDependency axis);

    /**
     * @return the largest touch distance, in pixels, at which a value is still selected
     */
    float getMaxHighlightDistance();
}
