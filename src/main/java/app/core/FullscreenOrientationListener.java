package app.core;

import android.provider.Settings;
import android.view.OrientationEventListener;

/**
 * Watches the device orientation while a chart is in fullscreen: when the user, with auto-rotate on,
 * turns the phone back upright (portrait), the host is told to reset, which closes the fullscreen.
 */
public class FullscreenOrientationListener extends OrientationEventListener {

    /** Degrees either side of upright that count as portrait. */
    private static final int PORTRAIT_TOLERANCE = 20;

    private final FullscreenChartHost host;

    public FullscreenOrientationListener(FullscreenChartHost host) {
        super(host.getContext());
        this.host = host;
    }

    private boolean isAutoRotateOn() {
        return Settings.System.getInt(host.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    static boolean isPortrait(int orientation) {
        return orientation != ORIENTATION_UNKNOWN
                && (orientation <= PORTRAIT_TOLERANCE || orientation >= 360 - PORTRAIT_TOLERANCE);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (isPortrait(orientation) && isAutoRotateOn()) {
            disable();
            host.onReset();
        }
    }
}
