/*
 * Draws the bar chart as usual, then marks each bar whose entry x lies inside the selection range
 * with a thick dashed line along its top edge. For every visible data set, drawData has
 * drawDataSetHighlights recompute that set's bar rectangles into its own BarBuffer, convert them
 * to pixels and clip them to the viewport. initBuffers must run before drawData, because the
 * highlight pass reads buffers[index] and needs one buffer per data set of the constructor's
 * BarData.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;

public class BarHighlightRenderer extends BarChartRenderer {


    /**
     * Read on every draw, so changing its start or end moves the highlight at the next redraw.
     * Both ends are inclusive.
     */
    private final SelectionRange range;
    private final BarData data;
    /**
     * Holds one buffer per data set, indexed like the data sets and sized in initBuffers.
     */
    protected BarBuffer[] buffers;

    /**
     * Shared by all highlight lines. The color is set per bar, and the dash and width are set
     * again on each bar.
     */
    private final Paint paint = new Paint();


    public BarHighlightRenderer(BarChart chart, BarData data, SelectionRange range) {
        super(chart, chart.getAnimator(), chart.getViewPortHandler());
        this.data = data;
        this.range = range;
    }

    protected void drawDataSetHighlights(Canvas c, IBarDataSet dataSet, int index) {

        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

        final float phaseX = mAnimator.getPhaseX();
        final float phaseY = mAnimator.getPhaseY();

        // initialize the buffer
        IBarDataSet data = mChart.getBarData().getDataSetByIndex(index);
        // Reuses the buffer built in initBuffers, so an index beyond the sets counted there fails
        // here.
        BarBuffer buffer = buffers[index];
        buffer.setPhases(phaseX, phaseY);
        buffer.setDataSet(index);
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
        buffer.setBarWidth(mChart.getBarData().getBarWidth());

        buffer.feed(dataSet);

        // Converts the fed chart values to screen pixels in place, which the viewport checks below
        // rely on.
        trans.pointValuesToPixel(buffer.buffer);

        // Each bar takes four floats (left, top, right, bottom), times the stack size for stacked
        // sets, so j / 4 divided by the stack size is the entry index.
        for (int j = 0; j < buffer.size(); j += 4) {

            // Skips a bar whose right edge lies left of the visible area.
            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2]))
                continue;

            // Stops at the first bar whose left edge lies past the right of the visible area, and
            // draws none after it.
            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j]))
                break;

            // For a stacked set with stack size 3, j = 24 gives 24 / 4 = 6 rectangles, and 6 / 3 =
            // 2, so entry 2.
            int entryIndex = j / 4 / (dataSet.isStacked() ? dataSet.getStackSize() : 1);
            // Here data is the local set taken from the chart's BarData at this index, not the
            // constructor's BarData field.
            float x = data.getEntryForIndex(entryIndex).getX();
            float start = range.getStart().getX();
            float end = range.getEnd().getX();
            // With start 2 and end 5, entries at x = 2 and x = 5 are highlighted, while x = 5.5 is
            // skipped.
            if (x < start || x > end) {
                continue;
            }
            // j / 4 counts rectangles, so for stacked sets it picks a color per stack segment
            // rather than per entry.
            paint.setColor(dataSet.getColor(j / 4));

            paint.setPathEffect(new DashPathEffect(new float[]{10.0F, 5.0F}, 0.0F));
            paint.setStrokeWidth(8);

            float left = buffer.buffer[j];
            float top = buffer.buffer[j + 1];
            float right = buffer.buffer[j + 2];
            // A horizontal line at the bar's top y, spanning from its left to its right edge,
            // drawn 8 px wide with 10 px dashes and 5 px gaps.
            c.drawLine(left, top, right, top, paint);
            // A transparent fill leaves the bar's body as super.drawData painted it.
            mRenderPaint.setColor(Color.TRANSPARENT);
            c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2],
                    buffer.buffer[j + 3], mRenderPaint);


        }
    }

    @Override
    public void drawData(Canvas c) {
        // The bars are drawn first so that the dashed lines land on top of them.
        super.drawData(c);

        // Walks the constructor's BarData, while the highlight pass reads entries from the chart's
        // BarData at the same index, so both must hold the same sets in the same order.
        for (int j = 0; j < data.getDataSetCount(); j++) {

            IBarDataSet dataSet = data.getDataSetByIndex(j);

            if (!dataSet.isVisible())
                continue;
            drawDataSetHighlights(c, dataSet, j);
        }
    }

    @Override
    public void initBuffers() {
        super.initBuffers();
        buffers = new BarBuffer[data.getDataSetCount()];

        for (int i = 0; i < buffers.length; i++) {
            IBarDataSet set = data.getDataSetByIndex(i);
            // Each bar takes four floats, so 10 entries in a stacked set of stack size 3 need 10 ×
            // 4 × 3 = 120 floats.
            int size = set.getEntryCount() * 4 * (set.isStacked() ? set.getStackSize() : 1);
            buffers[i] = new BarBuffer(size, data.getDataSetCount(), set.isStacked());
        }
    }
}
