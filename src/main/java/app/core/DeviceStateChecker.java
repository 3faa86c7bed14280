/*
 * Listens for Wi-Fi state broadcasts for up to 30 seconds after the last start call. If Wi-Fi
 * turns off in that window, it first stops listening and then tells the activity, when it is a
 * CodeScannerView that isn't finishing. The receiver is registered with the activity and dropped
 * on timeout, on Wi-Fi off, or when the activity is destroyed. The activity must be a
 * LifecycleOwner.
 */
package app.core;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Watches the Wi-Fi state while a connection to an inverter is made: if Wi-Fi is switched off
 * during that time, a CodeScannerView activity is told (onWifiDisabled).
 */
public class DeviceStateChecker {

    /**
     * 30000 ms gives a 30-second watch, counted from the latest start call.
     */
    private static final long WATCH_MS = 30000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable stopTask = this::stop;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
            if (state == WifiManager.WIFI_STATE_DISABLED) {
                // Stopping first unregisters the receiver, so the activity is told at most once
                // per watch.
                stop();
                if (activity instanceof CodeScannerView && !activity.isFinishing()) {
                    ((CodeScannerView) activity).onWifiDisabled();
                }
            }
        }
    };
    /** Stops the watch when the activity is destroyed before the watch ends. */
    private final LifecycleEventObserver lifecycle = (owner, event) -> {
        if (event == Lifecycle.Event.ON_DESTROY) {
            stop();
        }
    };
    /**
     * This guards against registering the receiver twice; unregistering a receiver that isn't
     * registered throws IllegalArgumentException.
     */
    private boolean watching;

    public DeviceStateChecker(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        if (!watching) {
            IntentFilter filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
            // On Android 13 and later a receiver is registered with an export flag; here it is not
            // exported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.registerReceiver(receiver, filter);
            }
            ((LifecycleOwner) activity).getLifecycle().addObserver(lifecycle);
            watching = true;
        }
        // A repeated start keeps one registration but restarts the 30-second timer.
        handler.removeCallbacks(stopTask);
        handler.postDelayed(stopTask, WATCH_MS);
    }

    /**
     * stop runs from the timer, the receiver and ON_DESTROY, so it has to be safe to call when
     * nothing is registered.
     */
    private void stop() {
        handler.removeCallbacks(stopTask);
        if (watching) {
            activity.unregisterReceiver(receiver);
            ((LifecycleOwner) activity).getLifecycle().removeObserver(lifecycle);
            watching = false;
        }
    }
}
