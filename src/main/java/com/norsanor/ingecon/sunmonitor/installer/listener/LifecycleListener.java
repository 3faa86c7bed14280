/*
 * Watches a lifecycle, and once it has stayed stopped for 30 seconds, disconnects from the
 * inverter network and drops the stored networks. A start within that window cancels the pending
 * cleanup.
 */
package com.norsanor.ingecon.sunmonitor.installer.listener;

import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.norsanor.ingecon.sunmonitor.NorsanorApp;


public class LifecycleListener implements LifecycleObserver {
    /**
     * Created without a looper, so it posts to the looper of the thread that builds this listener.
     */
    private final Handler handler = new Handler();
    private final Runnable stopRunnable = () -> clearAppState();

    private static void clearAppState() {
        NorsanorApp.getInstance().disconnectFromInverterNetwork();
        NorsanorApp.removeInverterNetworks();
    }

    private void scheduleBackgroundCheck() {
        // Removing first keeps at most one cleanup pending, so repeated stops restart the 30000 ms
        // countdown instead of stacking runs.
        handler.removeCallbacks(stopRunnable);
        handler.postDelayed(stopRunnable, 30000L);
    }

    private void cancelScheduledCheck() {
        handler.removeCallbacks(stopRunnable);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onMoveToBackground() {
        scheduleBackgroundCheck();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        cancelScheduledCheck();
    }
}
