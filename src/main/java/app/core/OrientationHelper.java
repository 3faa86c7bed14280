package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * After a fullscreen chart closes, the production screen is locked to portrait so it doesn't turn
 * while the phone is still sideways. This helper watches the device and, once it is held upright
 * again, gives the orientation back to the sensor.
 */
public class OrientationHelper extends OrientationEventListener {

    private final ContextProvider host;

    public OrientationHelper(Context context, ContextProvider host) {
        super(context);
        this.host = host;
    }

    /**
     * Starts watching; without an orientation sensor the lock is released at once.
     */
    public void start() {
        if (canDetectOrientation()) {
            enable();
        } else {
            releaseLock();
        }
    }

    public void stop() {
        disable();
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (FullscreenOrientationListener.isPortrait(orientation)) {
            releaseLock();
        }
    }

    private void releaseLock() {
        disable();
        Context context = host.getContext();
        if (context instanceof Activity) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }
}
