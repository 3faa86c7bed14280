// Stand-in for MPAndroidChart's Easing (not served): only the members this app uses.
package com.github.mikephil.charting.animation;

/**
 * Easing curves handed to the charts' animate calls.
 */
public class Easing {

    /**
     * Maps the elapsed fraction of an animation (0..1) to the drawn fraction (0..1).
     */
    public interface EasingFunction {
        float getInterpolation(float input);
    }

    /**
     * Quartic curve: slow start, fast middle, slow end.
     */
    public static final EasingFunction EaseInOutQuart = input -> {
        float t = input * 2f;
        if (t < 1f) {
            return 0.5f * t * t * t * t;
        }
        t -= 2f;
        return 1f - 0.5f * t * t * t * t;
    };
}
