package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.norsanor.ingecon.sunmonitor.NorsanorApp;

/**
 * The app's key/value store: plain values and objects (as JSON through the converter) in the
 * application's SharedPreferences file "JsonStore". Every instance reads and writes the same file.
 */
public class JsonStore {

    private static final String PREFS_NAME = "JsonStore";
    private static final String EVENT_PREFIX = "EVENT_";

    private final JsonConverter converter;

    public JsonStore(JsonConverter converter) {
        this.converter = converter;
    }

    private SharedPreferences prefs() {
        return NorsanorApp.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * The object stored under key, or null when there is none.
     */
    public <T> T get(String key, Class<T> type) {
        return converter.fromJson(prefs().getString(key, null), type);
    }

    /**
     * Stores value as JSON under key; null removes the key.
     */
    public void put(String key, Object value) {
        if (value == null) {
            remove(key);
        } else {
            prefs().edit().putString(key, converter.toJson(value)).apply();
        }
    }

    public void save(String key, Object value) {
        put(key, value);
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    /**
     * Removes every key that starts with prefix.
     */
    public void removeAll(String prefix) {
        SharedPreferences.Editor editor = prefs().edit();
        for (String key : prefs().getAll().keySet()) {
            if (key.startsWith(prefix)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    /**
     * Counts a usage event (e.g. "PLANT_LIST_FIRST_ACCESS"): the store keeps how often each one
     * happened.
     */
    public void track(String event) {
        String key = EVENT_PREFIX + event;
        prefs().edit().putInt(key, prefs().getInt(key, 0) + 1).apply();
    }
}
