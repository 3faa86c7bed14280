// Stand-in for MPAndroidChart's YAxisRenderer (not served): only the members this app uses.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws a y axis: its labels (the texts the axis's value formatter gave), grid lines and axis
 * line. The chart calls renderGridLines before the data and renderAxisLabels after it.
 */
public class YAxisRenderer {

    protected final ViewPortHandler mViewPortHandler;
    protected final YAxis mAxis;
    protected final Transformer mTrans;
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mGridPaint = new Paint();

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mAxis = yAxis;
        mTrans = trans;
        // The grid, zero and axis lines all share this fixed grey, 1-pixel paint; MPAndroidChart
        // instead applies the axis's own grid, zero-line and axis-line colours and widths.
        mGridPaint.setColor(0xFFBDBDBD);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setStrokeWidth(1f);
    }

    /** Pixel y of each label value. */
    protected float[] getLabelPositions() {
        float[] pts = new float[mAxis.mEntryCount * 2];
        for (int i = 0; i < mAxis.mEntryCount; i++) {
            pts[i * 2 + 1] = mAxis.mEntries[i];
        }
        mTrans.pointValuesToPixel(pts);
        return pts;
    }

    public void renderGridLines(Canvas c) {
        if (!mAxis.isEnabled()) {
            return;
        }
        float[] dash = mAxis.getGridDashIntervals();
        mGridPaint.setPathEffect(dash == null ? null : new DashPathEffect(dash, 0f));
        if (mAxis.isDrawGridLinesEnabled()) {
            float[] pts = getLabelPositions();
            for (int i = 1; i < pts.length; i += 2) {
                c.drawLine(mViewPortHandler.contentLeft(), pts[i], mViewPortHandler.contentRight(), pts[i], mGridPaint);
            }
        }
        if (mAxis.isDrawZeroLineEnabled()) {
            float[] zero = {0f, 0f};
            mTrans.pointValuesToPixel(zero);
            c.drawLine(mViewPortHandler.contentLeft(), zero[1], mViewPortHandler.contentRight(), zero[1], mGridPaint);
        }
        mGridPaint.setPathEffect(null);
        // In MPAndroidChart the axis line is drawn by a separate renderAxisLine call; this stub
        // draws it inside renderGridLines.
        if (mAxis.isDrawAxisLineEnabled()) {
            float x = mAxis.getAxisDependency() == YAxis.AxisDependency.LEFT
                    ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
            c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mGridPaint);
        }
    }

    public void renderAxisLabels(Canvas c) {
        if (!mAxis.isEnabled() || !mAxis.isDrawLabelsEnabled()) {
            return;
        }
        mAxisLabelPaint.setTextSize(mAxis.getTextSize());
        mAxisLabelPaint.setColor(mAxis.getTextColor());
        boolean left = mAxis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        boolean outside = mAxis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        float x;
        if (left) {
            mAxisLabelPaint.setTextAlign(outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            // The 4-pixel gap is fixed here; MPAndroidChart uses the axis's configured x offset.
            x = mViewPortHandler.contentLeft() + (outside ? -4f : 4f);
        } else {
            mAxisLabelPaint.setTextAlign(outside ? Paint.Align.LEFT : Paint.Align.RIGHT);
            x = mViewPortHandler.contentRight() + (outside ? 4f : -4f);
        }
        float[] pts = getLabelPositions();
        // A third of the text size stands in for half the measured text height, and the axis's y
        // offset is ignored, unlike MPAndroidChart.
        float halfText = mAxisLabelPaint.getTextSize() / 3f;
        // Every entry gets a label, whereas MPAndroidChart can skip the top or bottom entry
        // according to the axis's settings.
        for (int i = 0; i < mAxis.mEntryCount; i++) {
            c.drawText(mAxis.getFormattedLabel(i), x, pts[i * 2 + 1] + halfText, mAxisLabelPaint);
        }
    }
}
