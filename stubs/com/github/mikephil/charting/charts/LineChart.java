// Stand-in for MPAndroidChart's LineChart (not served): only the members this app uses.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * A line chart: each visible data set is drawn as straight segments between its entries (a dot for
 * a single entry) in its colour.
 */
public class LineChart extends BarLineChartBase<LineData> {

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void drawData(Canvas canvas) {
        super.drawData(canvas);
        // This stub draws each visible set only as straight segments, ignoring the set's mode;
        // MPAndroidChart's LineChart draws through its LineChartRenderer, which can also draw
        // cubic or stepped lines and filled areas.
        for (ILineDataSet set : mData.getDataSets()) {
            int count = (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
            if (!set.isVisible() || count == 0) {
                continue;
            }
            float[] pts = new float[count * 2];
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                pts[i * 2] = e.getX();
                pts[i * 2 + 1] = e.getY() * mAnimator.getPhaseY();
            }
            getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
            mLinePaint.setColor(set.getColor());
            mLinePaint.setStrokeWidth(set.getLineWidth());
            if (count == 1) {
                canvas.drawCircle(pts[0], pts[1], set.getLineWidth() * 2f, mLinePaint);
            }
            for (int i = 2; i < pts.length; i += 2) {
                canvas.drawLine(pts[i - 2], pts[i - 1], pts[i], pts[i + 1], mLinePaint);
            }
        }
    }
}
