/*
 * Static helpers over ContextCompat that forward to Activity methods for finishing, recreating,
 * requesting permissions, checking rationale and starting activities for a result. Permission
 * requests are validated before anything else runs. An activity that implements the callback
 * interface is told the request code just before the platform request is made.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Arrays;

public class PermissionCompat extends androidx.core.content.ContextCompat {

    public static void finishAffinity(Activity activity) {
        activity.finishAffinity();
    }

    public interface PermissionMarker {
    }

    public interface PermissionRequestCallback {
        void onPermissionRequested(int requestCode);
    }

    /**
     * Returns null rather than a marker instance, so callers must handle null.
     */
    public static PermissionMarker empty() {
        return null;
    }

    public static void recreateActivity(Activity activity) {
        int sdk = Build.VERSION.SDK_INT;
        // On API 28 and up the activity recreates directly; below that, ActivityUtils.tryRecreate
        // is tried first.
        if (sdk >= 28) {
            activity.recreate();
        } else if (!ActivityUtils.tryRecreate(activity)) {
            // Fall back to the platform recreate when the helper could not handle it.
            activity.recreate();
        }
    }

    public static void requestPermissions(final Activity activity, final String[] permissions,
                                          final int requestCode) {
        // Every entry is checked first, so a bad array throws before the callback or the request
        // runs; for example, an array whose second entry is empty throws with the whole array in
        // the message.
        for (String permission : permissions) {
            if (TextUtils.isEmpty(permission)) {
                throw new IllegalArgumentException("Permission request for permissions "
                        + Arrays.toString(permissions) + " must not contain null or empty values");
            }
        }

        if (activity instanceof PermissionRequestCallback) {
            ((PermissionRequestCallback) activity).onPermissionRequested(requestCode);
        }

        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode,
                                              Bundle options) {
        activity.startActivityForResult(intent, requestCode, options);
    }
}
