package app.core;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.norsanor.ingecon.sunmonitor.NorsanorApp;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers which chart series the user switched off through the legends, keyed by the series'
 * colour id, so a reloaded chart keeps them hidden. Also tells light colours from dark ones.
 */
public final class ColorUtils {

    private static final Map<Integer, Boolean> SERIES_STATES = new HashMap<>();

    private ColorUtils() {
    }

    public static synchronized boolean contains(int colorId) {
        return SERIES_STATES.containsKey(colorId);
    }

    /**
     * A series never toggled is enabled.
     */
    public static synchronized boolean isEnabled(int colorId) {
        Boolean enabled = SERIES_STATES.get(colorId);
        return enabled == null || enabled;
    }

    public static synchronized void setEnabled(int colorId, boolean enabled) {
        SERIES_STATES.put(colorId, enabled);
    }

    public static void storeSeriesState(int colorId, boolean enabled) {
        setEnabled(colorId, enabled);
    }

    /**
     * Forgets every toggle: all series show again.
     */
    public static synchronized void reset() {
        SERIES_STATES.clear();
    }

    public static void refresh() {
        reset();
    }

    private static double luminance(int colorId) {
        int color = ContextCompat.getColor(NorsanorApp.getAppContext(), colorId);
        return (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255d;
    }

    public static boolean isLightColor(int colorId) {
        return luminance(colorId) > 0.7d;
    }

    public static boolean isDarkColor(int colorId) {
        return luminance(colorId) < 0.3d;
    }
}
