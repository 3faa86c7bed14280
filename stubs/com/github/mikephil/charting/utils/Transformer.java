// Stand-in for MPAndroidChart's Transformer (not served): only the members this app uses.
package com.github.mikephil.charting.utils;

/**
 * Converts between chart values and pixels for one y axis: the x axis range spans the content
 * width, the y axis range the content height (larger values higher up).
 */
public class Transformer {

    protected final ViewPortHandler mViewPortHandler;

    private float mXMin;
    private float mXRange = 1f;
    private float mYMin;
    private float mYRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /**
     * Sets the value ranges mapped onto the content area. A zero range counts as 1.
     */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        mXMin = xChartMin;
        mXRange = deltaX == 0f ? 1f : deltaX;
        mYMin = yChartMin;
        mYRange = deltaY == 0f ? 1f : deltaY;
    }

    /**
     * Converts (x, y) value pairs in place into pixels.
     */
    public void pointValuesToPixel(float[] pts) {
        ViewPortHandler vph = mViewPortHandler;
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = vph.contentLeft() + (pts[i] - mXMin) / mXRange * vph.contentWidth();
            pts[i + 1] = vph.contentBottom() - (pts[i + 1] - mYMin) / mYRange * vph.contentHeight();
        }
    }

    /**
     * Converts (x, y) pixel pairs in place into values.
     */
    public void pixelsToValue(float[] pixels) {
        ViewPortHandler vph = mViewPortHandler;
        float width = vph.contentWidth() == 0f ? 1f : vph.contentWidth();
        float height = vph.contentHeight() == 0f ? 1f : vph.contentHeight();
        for (int i = 0; i + 1 < pixels.length; i += 2) {
            pixels[i] = mXMin + (pixels[i] - vph.contentLeft()) / width * mXRange;
            pixels[i + 1] = mYMin + (vph.contentBottom() - pixels[i + 1]) / height * mYRange;
        }
    }
}
