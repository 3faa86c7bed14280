// Stand-in for MPAndroidChart's BarLineChartBase (not served): only the members this app uses.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.ChartHighlighter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;

/**
 * Base of bar and line charts: an x axis, a left and a right y axis, and touch selection. Each
 * layout (notifyDataSetChanged, animate, draw) sets the axis ranges from the data (or the fixed
 * minimum/maximum), asks the axes' value formatters for the labels, keeps room for the labels and
 * maps the ranges onto the rest of the view. A tap selects the value nearest to it (through the
 * highlighter, then the selection listener and the marker); a second tap on it clears it; dragging
 * moves the selection. The stand-in does not zoom or scroll.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T>
        implements BarLineScatterCandleBubbleDataProvider {

    protected XAxis mXAxis;
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected YAxisRenderer mAxisRendererLeft;
    protected YAxisRenderer mAxisRendererRight;
    protected ChartHighlighter mHighlighter;
    protected boolean mDrawGridBackground = false;
    protected int mMaxVisibleCount = 100;
    private Highlight mLastTapped;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;
    // created in init(), which runs from the Chart constructor before this class's field initialisers
    private Paint mGridBackgroundPaint;
    private Paint mXAxisPaint;
    private Paint mHighlightPaint;
    private Paint mGridPaint;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mXAxis = new XAxis();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mHighlighter = new ChartHighlighter(this);
        mGridBackgroundPaint = new Paint();
        mXAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightPaint = new Paint();
        mGridPaint = new Paint();
        // The x-axis grid lines and the x-axis line are drawn in this fixed grey in this stub.
        // MPAndroidChart draws them in the axis's own grid and axis-line colours.
        mGridPaint.setColor(0xFFBDBDBD);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mHighlightPaint.setColor(Color.rgb(255, 187, 115));
        mHighlightPaint.setStrokeWidth(dpToPx(1f));
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    /**
     * The stand-in never inverts an axis.
     */
    @Override
    public boolean isInverted(YAxis.AxisDependency axis) {
        return false;
    }

    public void setHighlighter(ChartHighlighter highlighter) {
        mHighlighter = highlighter;
    }

    public void setRendererRightYAxis(YAxisRenderer renderer) {
        mAxisRendererRight = renderer;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /**
     * Values are written next to the entries only while the data holds fewer entries than this.
     */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    public int getMaxVisibleCount() {
        return mMaxVisibleCount;
    }

    /**
     * The stand-in has no zoom, so there is nothing to switch off.
     */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    /**
     * The stand-in has no zoom, so there is nothing to switch off.
     */
    public void setPinchZoom(boolean enabled) {
    }

    /**
     * The stand-in has no zoom, so there is nothing to switch off.
     */
    public void setScaleEnabled(boolean enabled) {
    }

    /**
     * Pixel position of an entry.
     */
    public MPPointF getPosition(Entry e, YAxis.AxisDependency axis) {
        float[] pt = {e.getX(), e.getY()};
        getTransformer(axis).pointValuesToPixel(pt);
        return MPPointF.getInstance(pt[0], pt[1]);
    }

    /**
     * The value a touch at this pixel point selects (through the highlighter), or null.
     */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        return mData == null || mHighlighter == null ? null : mHighlighter.getHighlight(x, y);
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            invalidate();
            return;
        }
        mData.notifyDataChanged();
        calcMinMax();
        if (mRenderer != null) {
            mRenderer.initBuffers();
        }
        layoutAxes();
        invalidate();
    }

    /**
     * Axis ranges from the data.
     */
    protected void calcMinMax() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
    }

    @Override
    protected void onAnimate() {
        if (mData != null) {
            layoutAxes();
        }
    }

    /**
     * Labels (from the value formatters), room for them, and the value-to-pixel mapping.
     */
    protected void layoutAxes() {
        mXAxis.computeAxisValues();
        mAxisLeft.computeAxisValues();
        mAxisRight.computeAxisValues();

        // Margins here are 4 dp plus room for labels. MPAndroidChart's BarLineChartBase keeps a
        // minimum offset of 15 dp on each side by default.
        float pad = dpToPx(4f);
        float left = pad + yLabelRoom(mAxisLeft);
        float right = pad + yLabelRoom(mAxisRight);
        float xLabelRoom = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()
                ? mXAxis.getTextSize() * 1.5f : 0f;
        boolean xOnTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float top = pad + (xOnTop ? xLabelRoom : mAxisLeft.getTextSize() / 2f);
        float bottom = pad + (xOnTop ? 0f : xLabelRoom);
        mViewPortHandler.restrainViewPort(left, top, right, bottom);

        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange,
                mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange,
                mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
    }

    private float yLabelRoom(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()
                || axis.getLabelPosition() != YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            return 0f;
        }
        mXAxisPaint.setTextSize(axis.getTextSize());
        float widest = 0f;
        for (int i = 0; i < axis.mEntryCount; i++) {
            widest = Math.max(widest, mXAxisPaint.measureText(axis.getFormattedLabel(i)));
        }
        return widest + dpToPx(4f);
    }

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight high) {
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(high.getDataSetIndex());
        float[] pt = {e.getX(), e.getY()};
        getTransformer(set.getAxisDependency()).pointValuesToPixel(pt);
        return pt;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        layoutAxes();
        if (mDrawGridBackground) {
            canvas.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        }
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);
        drawXAxis(canvas);
        int saved = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        drawData(canvas);
        // In this stub every selected value gets a vertical line in one fixed colour.
        // MPAndroidChart draws highlights through the chart's renderer in the data set's highlight
        // colour, and for bars as a shaded bar rather than a line.
        if (valuesToHighlight()) {
            for (Highlight high : mIndicesToHighlight) {
                Entry e = mData.getEntryForHighlight(high);
                if (e != null) {
                    float x = getMarkerPosition(e, high)[0];
                    canvas.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mHighlightPaint);
                }
            }
        }
        canvas.restoreToCount(saved);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);
    }

    /**
     * Draws the data sets (through the chart's renderer, if it has one).
     */
    protected void drawData(Canvas canvas) {
        if (mRenderer != null) {
            mRenderer.drawData(canvas);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        mXAxisPaint.setTextSize(mXAxis.getTextSize());
        mXAxisPaint.setColor(mXAxis.getTextColor());
        mXAxisPaint.setTextAlign(Paint.Align.CENTER);
        float[] pts = new float[mXAxis.mEntryCount * 2];
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            pts[i * 2] = mXAxis.mEntries[i];
        }
        mLeftAxisTransformer.pointValuesToPixel(pts);
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float labelY = top ? mViewPortHandler.contentTop() - mXAxis.getTextSize() / 2f
                : mViewPortHandler.contentBottom() + mXAxis.getTextSize() * 1.2f;
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            float x = pts[i * 2];
            if (mXAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mGridPaint);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                String label = mXAxis.getFormattedLabel(i);
                // In this stub every label is clamped inside the view. MPAndroidChart moves only
                // the first and the last label when this option is on.
                if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                    float half = mXAxisPaint.measureText(label) / 2f;
                    x = Math.max(half, Math.min(getWidth() - half, x));
                }
                canvas.drawText(label, x, labelY, mXAxisPaint);
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            float y = top ? mViewPortHandler.contentTop() : mViewPortHandler.contentBottom();
            canvas.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mGridPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!mDragging && Math.hypot(event.getX() - mDownX, event.getY() - mDownY) <= slop) {
                    break;
                }
                mDragging = true;
                Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                if (h != null && (!valuesToHighlight() || !h.equalTo(mIndicesToHighlight[0]))) {
                    mLastTapped = h;
                    highlightValue(h, true);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (mDragging) {
                    break;
                }
                // a tap selects the nearest value; tapping the selected value again clears it
                Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                if (h == null || h.equalTo(mLastTapped)) {
                    mLastTapped = null;
                    highlightValue(null, true);
                } else {
                    mLastTapped = h;
                    highlightValue(h, true);
                }
                performClick();
                break;
            }
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
