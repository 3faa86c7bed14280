package app.core;

import android.view.MotionEvent;

/**
 * A chart page that gets the touches of the scroll view holding it, so it can show a tooltip while
 * the page scrolls.
 */
public interface TouchListener {
    void handleTouch(MotionEvent event);
}
