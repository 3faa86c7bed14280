// Stand-in for MPAndroidChart's BarChart (not served): only the members this app uses.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.ChartHighlighter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;

/**
 * A bar chart. Its renderer (a BarChartRenderer unless the app sets another) draws the bars; the x
 * range reaches half a bar beyond the first and last bar; a touch selects the bar nearest in x.
 */
public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
        mHighlighter = new ChartHighlighter(this) {
            @Override
            protected float getDistance(float x1, float y1, float x2, float y2) {
                return Math.abs(x1 - x2);
            }
        };
    }

    public BarData getBarData() {
        return mData;
    }

    /**
     * The stand-in draws no bar shadows, so there is nothing to switch.
     */
    public void setDrawBarShadow(boolean enabled) {
    }

    @Override
    protected void calcMinMax() {
        float half = mData.getBarWidth() / 2f;
        mXAxis.calculate(mData.getXMin() - half, mData.getXMax() + half);
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
    }

    /**
     * Writes the pixel bounds of the bar of this entry into outputRect (empty if the entry is in
     * no data set).
     */
    public void getBarBounds(BarEntry e, RectF outputRect) {
        outputRect.setEmpty();
        if (mData == null) {
            return;
        }
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                if (set.getEntryForIndex(i) == e) {
                    float half = mData.getBarWidth() / 2f;
                    float[] pts = {e.getX() - half, Math.max(e.getY(), 0f), e.getX() + half, Math.min(e.getY(), 0f)};
                    getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
                    outputRect.set(pts[0], pts[1], pts[2], pts[3]);
                    return;
                }
            }
        }
    }

    /**
     * Groups the bars of all data sets (see BarData.groupBars) and lays the chart out again.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (mData == null) {
            throw new RuntimeException("You need to set data for the chart before grouping bars.");
        }
        mData.groupBars(fromX, groupSpace, barSpace);
        notifyDataSetChanged();
    }
}
