/*
 * Host contract for a fullscreen chart, giving access to its context and content resolver, plus a
 * reset hook.
 */
package app.core;

import android.content.ContentResolver;
import android.content.Context;

public interface FullscreenChartHost {
    ContentResolver getContentResolver();

    Context getContext();

    void onReset();
}
