package app.core;

import android.content.Context;

/**
 * Source of an Android Context for callers.
 */
public interface ContextProvider {
    Context getContext();
}
