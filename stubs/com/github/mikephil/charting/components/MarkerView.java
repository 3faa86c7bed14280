// Stand-in for MPAndroidChart's MarkerView (not served): only the members this app uses.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * The view a chart shows at a highlighted value (a tooltip): the layout given to the constructor,
 * inflated into this RelativeLayout. The chart calls refreshContent with the highlighted entry, then
 * draws the marker at the entry's pixel point moved by getOffset (kept inside the chart).
 */
public class MarkerView extends RelativeLayout {

    private Chart mChart;
    private final MPPointF mOffset = new MPPointF();

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this, true);
        measureAndLayout();
    }

    private void measureAndLayout() {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    public void setChartView(Chart chart) {
        mChart = chart;
    }

    public Chart getChartView() {
        return mChart;
    }

    /**
     * Where the marker's top-left corner goes relative to the value's pixel point.
     */
    public MPPointF getOffset() {
        return mOffset;
    }

    /**
     * getOffset, changed so that the marker drawn at (posX, posY) stays inside the chart.
     */
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        MPPointF offset = getOffset();
        float x = offset.x;
        float y = offset.y;
        Chart chart = getChartView();
        if (chart != null) {
            x = Math.max(-posX, Math.min(chart.getWidth() - posX - getWidth(), x));
            y = Math.max(-posY, Math.min(chart.getHeight() - posY - getHeight(), y));
        }
        return new MPPointF(x, y);
    }

    /**
     * Called by the chart with the highlighted entry before the marker is drawn; subclasses fill
     * their views and call this to measure and lay the marker out again.
     */
    public void refreshContent(Entry e, Highlight highlight) {
        measureAndLayout();
    }

    /**
     * Draws the marker for the value at pixel point (posX, posY).
     */
    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);
        int saved = canvas.save();
        canvas.translate(posX + offset.x, posY + offset.y);
        draw(canvas);
        canvas.restoreToCount(saved);
    }
}
