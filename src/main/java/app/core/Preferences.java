package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.norsanor.ingecon.sunmonitor.NorsanorApp;

/**
 * Display preferences of the app (default SharedPreferences file "preferences").
 */
public final class Preferences {

    private static final String PREFS_NAME = "preferences";
    private static final String KEY_RIGHT_LEGEND = "RIGHT_LEGEND_SHOWN";
    private static final String KEY_APP_STARTS = "APP_STARTS";

    private static Preferences instance;

    private Preferences() {
    }

    public static synchronized Preferences getInstance() {
        if (instance == null) {
            instance = new Preferences();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return NorsanorApp.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Whether line charts show their right-hand legend; on unless switched off.
     */
    public boolean isRightLegendShown() {
        return prefs().getBoolean(KEY_RIGHT_LEGEND, true);
    }

    /**
     * Counts one more start of the app and returns the new count.
     */
    public int countAppStart() {
        int starts = prefs().getInt(KEY_APP_STARTS, 0) + 1;
        prefs().edit().putInt(KEY_APP_STARTS, starts).apply();
        return starts;
    }
}
