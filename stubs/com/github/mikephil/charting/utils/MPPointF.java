// Stand-in for MPAndroidChart's MPPointF (not served): only the members this app uses.
package com.github.mikephil.charting.utils;

import java.util.ArrayDeque;

/**
 * A float point; instances from getInstance may be handed back with recycleInstance for reuse.
 */
public class MPPointF {

    private static final ArrayDeque<MPPointF> POOL = new ArrayDeque<>();

    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static synchronized MPPointF getInstance(float x, float y) {
        MPPointF point = POOL.poll();
        if (point == null) {
            return new MPPointF(x, y);
        }
        point.x = x;
        point.y = y;
        return point;
    }

    public static synchronized void recycleInstance(MPPointF instance) {
        if (instance != null && POOL.size() < 32) {
            POOL.push(instance);
        }
    }
}
