// Stand-in for MPAndroidChart's YAxis (not served): only the members this app uses.
package com.github.mikephil.charting.components;

/**
 * A vertical axis (left or right) of bar and line charts. Without a fixed minimum or maximum the
 * range gets extra room below and above the data (10% of the data range each by default).
 */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    private final AxisDependency mAxisDependency;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    protected float mSpacePercentTop = 10f;
    protected float mSpacePercentBottom = 10f;
    protected boolean mDrawZeroLine = false;

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setPosition(YAxisLabelPosition position) {
        mPosition = position;
    }

    public YAxisLabelPosition getLabelPosition() {
        return mPosition;
    }

    /**
     * @param percent room above the highest value, in percent of the data range
     */
    public void setSpaceTop(float percent) {
        mSpacePercentTop = percent;
    }

    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        float range = Math.abs(dataMax - dataMin);
        super.calculate(dataMin - range / 100f * mSpacePercentBottom,
                dataMax + range / 100f * mSpacePercentTop);
    }
}
