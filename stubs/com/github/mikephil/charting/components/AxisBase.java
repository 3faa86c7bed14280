// Stand-in for MPAndroidChart's AxisBase (not served): only the members this app uses.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * An axis: its range (from the data, or fixed with setAxisMinimum/setAxisMaximum), the values at
 * which labels go (label count, forced or not, granularity) and the labels themselves, which the
 * value formatter produces each time the chart lays out its axes.
 */
public abstract class AxisBase extends ComponentBase {

    protected IAxisValueFormatter mAxisValueFormatter;

    /** Values at which labels are drawn; the first mEntryCount are valid. */
    public float[] mEntries = new float[0];
    public int mEntryCount;
    /** Label texts for mEntries, from the value formatter. */
    protected String[] mLabels = new String[0];
    /** Decimals the default formatter uses, from the label interval. */
    protected int mDecimals;

    protected int mLabelCount = 6;
    protected boolean mForceLabels = false;
    protected float mGranularity = 1f;
    protected boolean mGranularityEnabled = false;

    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawLabels = true;
    protected float[] mGridDashIntervals;
    protected boolean mDrawLimitLinesBehindData = false;

    protected boolean mCustomAxisMin = false;
    protected boolean mCustomAxisMax = false;
    public float mAxisMinimum = 0f;
    public float mAxisMaximum = 0f;
    public float mAxisRange = 0f;

    /**
     * Smallest step between two labels; labels never come closer than this.
     */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    /**
     * @param count wanted number of labels (2..25)
     * @param force true: exactly count labels spread evenly from minimum to maximum; false: count
     *              is a target and labels fall on round values
     */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = force;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mAxisValueFormatter = formatter;
    }

    /**
     * The formatter set on the axis or, without one, a plain number format with the decimals the
     * label interval needs.
     */
    public IAxisValueFormatter getValueFormatter() {
        if (mAxisValueFormatter == null) {
            mAxisValueFormatter = (value, axis) -> {
                StringBuilder pattern = new StringBuilder("###,###,##0");
                for (int i = 0; i < mDecimals; i++) {
                    pattern.append(i == 0 ? ".0" : "0");
                }
                return new DecimalFormat(pattern.toString()).format(value);
            };
        }
        return mAxisValueFormatter;
    }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
        mAxisRange = Math.abs(mAxisMaximum - min);
    }

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - mAxisMinimum);
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    /**
     * Draws the grid lines dashed: lineLength on, spaceLength off (both in pixels).
     */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDashIntervals = new float[]{lineLength, spaceLength};
    }

    public float[] getGridDashIntervals() {
        return mGridDashIntervals;
    }

    /**
     * The stand-in keeps no limit lines (this app adds none), so there is nothing to remove.
     */
    public void removeAllLimitLines() {
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
        mDrawLimitLinesBehindData = enabled;
    }

    /**
     * Sets the axis range from the data range, unless a fixed minimum or maximum was set.
     */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinimum : dataMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax;
        if (min == max) {
            max = max + 1f;
            if (!mCustomAxisMin) {
                min = min - 1f;
            }
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - min);
    }

    /**
     * Works out the label values for the current range and asks the value formatter for each label.
     */
    public void computeAxisValues() {
        double min = mAxisMinimum;
        double max = mAxisMaximum;
        double range = Math.abs(max - min);
        if (range == 0 || Double.isNaN(range) || Double.isInfinite(range)) {
            setEntries(new float[0], 0);
            return;
        }
        float[] entries;
        double interval;
        if (mForceLabels) {
            interval = range / (mLabelCount - 1);
            entries = new float[mLabelCount];
            for (int i = 0; i < mLabelCount; i++) {
                entries[i] = (float) (min + i * interval);
            }
        } else {
            interval = roundedInterval(range / mLabelCount);
            if (mGranularityEnabled && interval < mGranularity) {
                interval = mGranularity;
            }
            double first = Math.ceil(min / interval) * interval;
            double last = Math.floor(max / interval) * interval;
            int count = last >= first ? (int) Math.round((last - first) / interval) + 1 : 0;
            entries = new float[count];
            for (int i = 0; i < count; i++) {
                double value = first + i * interval;
                // -0.0 would print as "-0"
                entries[i] = value == 0 ? 0f : (float) value;
            }
        }
        mDecimals = interval < 1 ? (int) Math.ceil(-Math.log10(interval)) : 0;
        setEntries(entries, entries.length);
    }

    /**
     * The raw step rounded to one significant digit (steps above 5 become 10).
     */
    private static double roundedInterval(double raw) {
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double digit = Math.round(raw / magnitude);
        if (digit > 5) {
            digit = 10;
        } else if (digit < 1) {
            digit = 1;
        }
        return digit * magnitude;
    }

    private void setEntries(float[] entries, int count) {
        mEntries = entries;
        mEntryCount = count;
        IAxisValueFormatter formatter = getValueFormatter();
        mLabels = new String[count];
        for (int i = 0; i < count; i++) {
            mLabels[i] = formatter.getFormattedValue(entries[i], this);
        }
    }

    /**
     * The label text at the given label index, as the formatter gave it at the last layout.
     */
    public String getFormattedLabel(int index) {
        return index >= 0 && index < mLabels.length ? mLabels[index] : "";
    }
}
