// Stand-in for MPAndroidChart's PieChart (not served): only the members this app uses.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

/**
 * A pie (or, with the hole on, a ring) chart: each entry of the data set gets a slice of the
 * circle in proportion to its value, in its colour, starting at the rotation angle and going
 * clockwise. The stand-in's entries carry no labels and it does not react to touch.
 */
public class PieChart extends Chart<PieData> {

    private boolean mDrawHole = true;
    private float mHoleRadiusPercent = 50f;
    private int mHoleColor = Color.WHITE;
    private float mRotationAngle = 270f;
    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
        }
        invalidate();
    }

    /**
     * The stand-in's pie entries carry no labels, so none are drawn either way.
     */
    public void setDrawEntryLabels(boolean enabled) {
    }

    /**
     * Old name of setDrawEntryLabels.
     */
    public void setDrawSliceText(boolean enabled) {
        setDrawEntryLabels(enabled);
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    /**
     * @param percent hole radius in percent of the pie radius
     */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    /**
     * @param angle where the first slice starts, in degrees clockwise from 3 o'clock
     */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = mData.getDataSetByIndex(0);
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getY());
        }
        if (total == 0f || !set.isVisible()) {
            return;
        }
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float inner = mDrawHole ? radius * mHoleRadiusPercent / 100f : 0f;
        // slices are drawn as thick arcs along the middle of the ring, so the hole stays empty
        float mid = (radius + inner) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mOval.set(cx - mid, cy - mid, cx + mid, cy + mid);
        mSlicePaint.setStyle(Paint.Style.STROKE);
        mSlicePaint.setStrokeWidth(radius - inner);
        float degreesPerPixel = (float) (180.0 / (Math.PI * mid));
        float angle = mRotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getY()) / total * 360f * mAnimator.getPhaseY();
            float gap = set.getEntryCount() > 1 ? set.getSliceSpace() * degreesPerPixel : 0f;
            mSlicePaint.setColor(set.getColor(i));
            if (sweep > gap) {
                canvas.drawArc(mOval, angle + gap / 2f, sweep - gap, false, mSlicePaint);
            }
            angle += sweep;
        }
        if (mDrawHole && Color.alpha(mHoleColor) != 0) {
            mHolePaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, inner, mHolePaint);
        }
    }
}
