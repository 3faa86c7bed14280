package app.core;

import android.widget.Toast;

import com.norsanor.ingecon.sunmonitor.NorsanorApp;

/**
 * Shows a toast from anywhere, on the application context.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(String message, int duration) {
        Toast.makeText(NorsanorApp.getAppContext(), message, duration).show();
    }
}
