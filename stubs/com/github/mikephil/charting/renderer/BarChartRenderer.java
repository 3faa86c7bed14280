// Stand-in for MPAndroidChart's BarChartRenderer (not served): only the members this app uses.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws each visible bar data set of a bar chart as filled rectangles in the data set's colours,
 * with the values on top when the data set asks for them.
 */
public class BarChartRenderer extends DataRenderer {

    /**
     * Unlike MPAndroidChart's BarChartRenderer, this stub draws no bar shadows, borders or
     * highlights; it only fills bars and may print values above them.
     */
    protected final BarChart mChart;
    protected BarBuffer[] mBarBuffers;
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChartRenderer(BarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void initBuffers() {
        BarData barData = mChart.getBarData();
        if (barData == null) {
            mBarBuffers = new BarBuffer[0];
            return;
        }
        mBarBuffers = new BarBuffer[barData.getDataSetCount()];
        for (int i = 0; i < mBarBuffers.length; i++) {
            IBarDataSet set = barData.getDataSetByIndex(i);
            int size = set.getEntryCount() * 4 * (set.isStacked() ? set.getStackSize() : 1);
            mBarBuffers[i] = new BarBuffer(size, barData.getDataSetCount(), set.isStacked());
        }
    }

    @Override
    public void drawData(Canvas c) {
        BarData barData = mChart.getBarData();
        if (barData == null) {
            return;
        }
        if (mBarBuffers == null || mBarBuffers.length != barData.getDataSetCount()) {
            initBuffers();
        }
        for (int i = 0; i < barData.getDataSetCount(); i++) {
            IBarDataSet set = barData.getDataSetByIndex(i);
            if (set.isVisible()) {
                drawDataSet(c, set, i);
            }
        }
    }

    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        BarBuffer buffer = mBarBuffers[index];
        buffer.setPhases(mAnimator.getPhaseX(), mAnimator.getPhaseY());
        buffer.setDataSet(index);
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
        buffer.setBarWidth(mChart.getBarData().getBarWidth());
        buffer.feed(dataSet);
        trans.pointValuesToPixel(buffer.buffer);

        // MPAndroidChart multiplies the max visible count by the viewport's horizontal zoom scale
        // before comparing; this stub compares the raw count, so zooming in never turns values on.
        boolean drawValues = dataSet.isDrawValuesEnabled()
                && mChart.getBarData().getEntryCount() < mChart.getMaxVisibleCount();
        // MPAndroidChart styles value text with each data set's own value text size and colour;
        // this stub uses the x axis text size and the paint's default colour.
        mValuePaint.setTextSize(mChart.getXAxis().getTextSize());
        for (int j = 0; j < buffer.size(); j += 4) {
            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])) {
                continue;
            }
            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j])) {
                break;
            }
            mRenderPaint.setColor(dataSet.getColor(j / 4));
            c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], mRenderPaint);
            // Stacked data sets get no value labels here, and the text offset is a fixed 4 pixels,
            // unlike MPAndroidChart, which labels stacks and scales its offset by density.
            if (drawValues && !dataSet.isStacked() && j / 4 < dataSet.getEntryCount()) {
                // Values are printed with String.valueOf rather than passed through the data set's
                // value formatter, unlike MPAndroidChart.
                c.drawText(String.valueOf(dataSet.getEntryForIndex(j / 4).getY()),
                        (buffer.buffer[j] + buffer.buffer[j + 2]) / 2f, buffer.buffer[j + 1] - 4f, mValuePaint);
            }
        }
    }
}
