package app.core;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.norsanor.ingecon.sunmonitor.R;

/**
 * Tells the user, over the current screen, that there is no Internet connection.
 */
public final class ConnectivityAlert {

    private ConnectivityAlert() {
    }

    /**
     * Shows the alert on the tracked activity; without one (or while it finishes) a toast says it.
     */
    public static void show() {
        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            ToastUtils.show(ActivityTracker.get().getString(R.string.no_connection_message), android.widget.Toast.LENGTH_LONG);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.no_connection_title)
                .setMessage(R.string.no_connection_message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
