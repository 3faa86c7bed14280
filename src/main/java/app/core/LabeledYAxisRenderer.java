/*
 * Draws a text label above the top-right corner of a line chart's content area after the library
 * has drawn the usual right-axis tick labels, in the axis' own text size and colour.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;

/**
 * Right axis renderer of the photovoltaic day chart that also writes the axis' name (irradiance)
 * at its top.
 */
public class LabeledYAxisRenderer extends YAxisRenderer {

    private final String label;
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LabeledYAxisRenderer(LineChart chart, String label) {
        // Bound to the chart's right axis and its right-side transformer, so ticks follow the data
        // drawn against that axis.
        super(chart.getViewPortHandler(), chart.getAxisRight(), chart.getTransformer(YAxis.AxisDependency.RIGHT));
        this.label = label;
        // With right alignment, the x given to drawText is where the text ends, here the content's
        // right edge.
        labelPaint.setTextAlign(Paint.Align.RIGHT);
    }

    @Override
    public void renderAxisLabels(Canvas canvas) {
        super.renderAxisLabels(canvas);
        labelPaint.setTextSize(mAxis.getTextSize());
        labelPaint.setColor(mAxis.getTextColor());
        // Size and colour are read on every draw, so later axis style changes reach the label; the
        // baseline sits half a text height above the content top, e.g. 10px above for 20px text.
        canvas.drawText(label, mViewPortHandler.contentRight(), mViewPortHandler.contentTop() - labelPaint.getTextSize() / 2f, labelPaint);
    }
}
