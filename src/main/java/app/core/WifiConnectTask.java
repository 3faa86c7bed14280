package app.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Waits for the phone to get back onto the inverter's Wi-Fi. While it runs it may show the
 * reconnection dialog; when the wait times out the task releases the network (onRelease).
 */
public class WifiConnectTask {

    private static final long CONNECT_TIMEOUT_MS = 30000L;

    private final Activity activity;
    private final Runnable onRelease;
    private final String ssid;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutTask = this::onTimeout;
    private ConnectDialog dialog;
    private boolean running;

    public WifiConnectTask(Activity activity, Runnable onRelease, String ssid) {
        this.activity = activity;
        this.onRelease = onRelease;
        this.ssid = ssid;
    }

    public void start(boolean showDialog) {
        running = true;
        if (showDialog && !activity.isFinishing()) {
            dialog = new ConnectDialog();
            dialog.create(activity, false, ssid, (d, which) -> cancel());
            dialog.show();
        }
        handler.postDelayed(timeoutTask, CONNECT_TIMEOUT_MS);
    }

    /** The phone is on the network again. */
    public void complete() {
        finish();
    }

    public void cancel() {
        finish();
    }

    public boolean isRunning() {
        return running;
    }

    private void finish() {
        running = false;
        handler.removeCallbacks(timeoutTask);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    private void onTimeout() {
        if (running) {
            finish();
            onRelease.run();
        }
    }
}
