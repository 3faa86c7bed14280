package app.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Recreates an activity on releases before API 28, where recreate() from a background thread
 * misbehaves: the recreate is posted to the main thread.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * @return false when the caller should recreate the activity itself
     */
    public static boolean tryRecreate(Activity activity) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(activity::recreate);
        return true;
    }
}
