package app.core;

import android.content.Context;

/**
 * Source of an Android Context for callers.
 */
public interface ContextProvider {
    Context getContext();

    /**
     * The current activity, or the application context when none is tracked.
     */
    static Context get() {
        return ActivityTracker.get();
    }
}
