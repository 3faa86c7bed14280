package app.core;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that drops clicks arriving within 500 ms of the last accepted one, so a burst of
 * taps runs the action once.
 */
public abstract class DebouncingClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL_MS = 500L;

    private long lastClickTime;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        onDebouncedClick(v);
    }

    protected abstract void onDebouncedClick(View v);
}
