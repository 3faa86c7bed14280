// Stand-in for MPAndroidChart's ViewPortHandler (not served): only the members this app uses.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * The chart's size and the content area (the chart minus the room kept for axis labels) in which
 * the data is drawn.
 */
public class ViewPortHandler {

    protected final RectF mContentRect = new RectF();
    protected float mChartWidth;
    protected float mChartHeight;

    public void setChartDimens(float width, float height) {
        mChartWidth = width;
        mChartHeight = height;
        mContentRect.set(0f, 0f, width, height);
    }

    /**
     * Shrinks the content area by the given room on each side.
     */
    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, Math.max(offsetLeft, mChartWidth - offsetRight),
                Math.max(offsetTop, mChartHeight - offsetBottom));
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    /**
     * Whether a pixel x is not left of the content area (one pixel of tolerance).
     */
    public boolean isInBoundsLeft(float x) {
        return x >= mContentRect.left - 1f;
    }

    /**
     * Whether a pixel x is not right of the content area (one pixel of tolerance).
     */
    public boolean isInBoundsRight(float x) {
        return x <= mContentRect.right + 1f;
    }
}
