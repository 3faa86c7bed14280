// Stand-in for MPAndroidChart's ComponentBase (not served): only the members this app uses.
package com.github.mikephil.charting.components;

import android.content.res.Resources;
import android.graphics.Color;

/**
 * What axes, legend and description share: whether they are drawn, and their text style.
 */
public abstract class ComponentBase {

    protected boolean mEnabled = true;
    /** Text size in pixels. */
    protected float mTextSize = dpToPx(10f);
    protected int mTextColor = Color.BLACK;

    static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    /**
     * @param size the text size in dp
     */
    public void setTextSize(float size) {
        mTextSize = dpToPx(size);
    }

    /**
     * @return the text size in pixels
     */
    public float getTextSize() {
        return mTextSize;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }
}
