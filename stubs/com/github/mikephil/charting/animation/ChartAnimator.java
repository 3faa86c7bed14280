// Stand-in for MPAndroidChart's ChartAnimator (not served): only the members this app uses.
package com.github.mikephil.charting.animation;

/**
 * Phases (0..1) by which the renderers scale the drawn data along x and y. The stand-in shows the
 * end state of every animation at once, so a screenshot taken right after setData shows the whole
 * chart: animateXY moves both phases to the easing's end value.
 */
public class ChartAnimator {

    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingFunction easing) {
        mPhaseX = easing == null ? 1f : easing.getInterpolation(1f);
        mPhaseY = mPhaseX;
    }

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }
}
