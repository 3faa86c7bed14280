package app.core;

import android.annotation.SuppressLint;
import android.hardware.camera2.CaptureRequest;

public class ZslRequestHelper {
    // Setting 0 turns zero-shutter-lag on, setting 1 turns it off; only applied when the quirk is present.
    @SuppressLint("NewApi")
    public void applyZslSetting(int zslSetting, CaptureConfig.Builder builder) {
        // Without the quirk, the builder is left untouched.
        if (DeviceQuirks.get(ZslQuirk.class) == null) {
            return;
        }
        // Any value other than 0 or 1 leaves the option unset.
        if (zslSetting == 0) {
            builder.setCaptureRequestOption(CaptureRequest.CONTROL_ENABLE_ZSL, Boolean.TRUE);
        } else if (zslSetting == 1) {
            builder.setCaptureRequestOption(CaptureRequest.CONTROL_ENABLE_ZSL, Boolean.FALSE);
        }
    }
}
