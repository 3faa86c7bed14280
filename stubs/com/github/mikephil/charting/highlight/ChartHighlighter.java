// Stand-in for MPAndroidChart's ChartHighlighter (not served): only the members this app uses.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the value a touch selects: the touch x is turned into an x value, each visible data set
 * offers its entry closest to that x, and getClosestHighlightByPixel picks one of these.
 */
public class ChartHighlighter {

    protected final BarLineScatterCandleBubbleDataProvider mChart;

    public ChartHighlighter(BarLineScatterCandleBubbleDataProvider chart) {
        mChart = chart;
    }

    /**
     * @param x touch x in pixels
     * @param y touch y in pixels
     * @return the selected value, or null
     */
    public Highlight getHighlight(float x, float y) {
        float[] pt = {x, y};
        mChart.getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(pt);
        List<Highlight> closestValues = getHighlightsAtXValue(pt[0]);
        if (closestValues.isEmpty()) {
            return null;
        }
        return getClosestHighlightByPixel(closestValues, x, y, null, mChart.getMaxHighlightDistance());
    }

    /**
     * One candidate per visible data set that may be highlighted: its entry closest to xVal, with its pixel position.
     */
    protected List<Highlight> getHighlightsAtXValue(float xVal) {
        List<Highlight> result = new ArrayList<>();
        ChartData<?> data = mChart.getData();
        if (data == null) {
            return result;
        }
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = data.getDataSetByIndex(i);
            if (!set.isVisible() || !set.isHighlightEnabled() || set.getEntryCount() == 0) {
                continue;
            }
            Entry e = set.getEntryForXValue(xVal, Float.NaN);
            float[] px = {e.getX(), e.getY()};
            mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(px);
            result.add(new Highlight(e.getX(), e.getY(), px[0], px[1], i, set.getAxisDependency()));
        }
        return result;
    }

    /**
     * The candidate nearest to the touch point, if nearer than minSelectionDistance pixels.
     *
     * @param axis only candidates of this axis count; null: any axis
     */
    public Highlight getClosestHighlightByPixel(List<Highlight> closestValues, float x, float y,
                                                YAxis.AxisDependency axis, float minSelectionDistance) {
        Highlight closest = null;
        float distance = minSelectionDistance;
        for (Highlight high : closestValues) {
            if (axis != null && high.getAxis() != axis) {
                continue;
            }
            float d = getDistance(x, y, high.getXPx(), high.getYPx());
            if (d < distance) {
                closest = high;
                distance = d;
            }
        }
        return closest;
    }

    protected float getDistance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x1 - x2, y1 - y2);
    }
}
