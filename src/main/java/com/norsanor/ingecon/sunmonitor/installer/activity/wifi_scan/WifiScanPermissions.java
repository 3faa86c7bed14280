/*
 * Drives the runtime permission flow for the inverter network scan: camera first, then location,
 * then either a reset or a start of the scan. Each request method checks whether the permissions
 * are already held, then whether a rationale should be shown, and only otherwise asks the system
 * with a request code. The activity routes the system's answer back through
 * onRequestPermissionsResult, which picks the next step from the same code. The rationale
 * listeners resume or abandon the request when the user answers the explanation. A granted camera
 * request moves on to the location check, so the camera step comes first when both are needed.
 */
package com.norsanor.ingecon.sunmonitor.installer.activity.wifi_scan;

import android.Manifest;

import app.core.PermissionCompat;
import app.core.PermissionRationaleCallback;
import app.core.PermissionUtils;

import java.lang.ref.WeakReference;

final class WifiScanPermissions {
    /**
     * Both location arrays list the same two permissions; codes 1 and 2 each use their own array
     * for the request and the rationale check.
     */
    private static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private static final String[] LOCATION_RETRY_PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};

    // Request codes: 0 = camera, 1 = location, 2 = location before starting a scan
    static void onRequestPermissionsResult(InverterNetworksActivity activity, int requestCode, int[] grantResults) {
        // Any other request code reaches the empty default and is ignored, so results for other
        // requests pass through without effect.
        switch (requestCode) {
            case 0:
                // allGranted decides on the grant results alone. A denial for which no rationale
                // should be shown goes to the settings dialog; otherwise it goes to the plain
                // denial handler.
                if (PermissionUtils.allGranted(grantResults)) {
                    activity.checkLocationPermission();
                } else if (!PermissionUtils.shouldShowRationale(activity, CAMERA_PERMISSIONS)) {
                    activity.showCameraSettingsDialog();
                } else {
                    activity.onCameraDenied();
                }
                return;
            case 1:
                if (PermissionUtils.allGranted(grantResults)) {
                    // A location grant under code 1 resets the scan, while the same grant under
                    // code 2 starts it directly.
                    activity.resetScan();
                } else if (!PermissionUtils.shouldShowRationale(activity, LOCATION_PERMISSIONS)) {
                    activity.showLocationSettingsDialog();
                } else {
                    activity.onLocationDenied();
                }
                return;
            case 2:
                if (PermissionUtils.allGranted(grantResults)) {
                    activity.startScan();
                } else if (!PermissionUtils.shouldShowRationale(activity, LOCATION_RETRY_PERMISSIONS)) {
                    activity.showLocationSettingsDialog();
                } else {
                    activity.onLocationDenied();
                }
                return;
            default:
        }
    }

    static void requestCameraPermission(InverterNetworksActivity activity) {
        // There are three outcomes. If the permission is already held, the flow goes straight to
        // the location step with no prompt. If a rationale is due, an explanation is shown whose
        // listener asks again with code 0. Otherwise the system prompt is raised with code 0.
        if (PermissionUtils.hasPermissions(activity, CAMERA_PERMISSIONS)) {
            activity.checkLocationPermission();
        } else if (PermissionUtils.shouldShowRationale(activity, CAMERA_PERMISSIONS)) {
            activity.showCameraRationale(new CameraRationaleListener(activity));
        } else {
            PermissionCompat.requestPermissions(activity, CAMERA_PERMISSIONS, 0);
        }
    }

    static void requestLocationPermission(InverterNetworksActivity activity) {
        if (PermissionUtils.hasPermissions(activity, LOCATION_PERMISSIONS)) {
            activity.resetScan();
        } else if (PermissionUtils.shouldShowRationale(activity, LOCATION_PERMISSIONS)) {
            activity.showLocationRationale(new FineLocationRationaleListener(activity));
        } else {
            PermissionCompat.requestPermissions(activity, LOCATION_PERMISSIONS, 1);
        }
    }

    /**
     * Same flow as requestLocationPermission, but with code 2 and startScan as the success step,
     * so its result lands in the third case of onRequestPermissionsResult.
     */
    static void requestLocationPermissionRetry(InverterNetworksActivity activity) {
        if (PermissionUtils.hasPermissions(activity, LOCATION_RETRY_PERMISSIONS)) {
            activity.startScan();
        } else if (PermissionUtils.shouldShowRationale(activity, LOCATION_RETRY_PERMISSIONS)) {
            activity.showLocationRationale(new LocationRetryListener(activity));
        } else {
            PermissionCompat.requestPermissions(activity, LOCATION_RETRY_PERMISSIONS, 2);
        }
    }

    /**
     * The rationale listeners hold the activity weakly, so a dialog that outlives the activity
     * neither keeps it alive nor calls into it. When the activity is gone, both callbacks do
     * nothing.
     */
    private static final class CameraRationaleListener implements PermissionRationaleCallback {
        private final WeakReference<InverterNetworksActivity> activityRef;

        private CameraRationaleListener(InverterNetworksActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProceed() {
            InverterNetworksActivity activity = this.activityRef.get();
            if (activity != null) {
                // Proceeding reissues the same request code as the direct path, so the answer is
                // handled by the matching case of onRequestPermissionsResult.
                PermissionCompat.requestPermissions(activity, CAMERA_PERMISSIONS, 0);
            }
        }

        @Override
        public void cancel() {
            InverterNetworksActivity activity = this.activityRef.get();
            if (activity != null) {
                activity.onCameraDenied();
            }
        }
    }

    private static final class FineLocationRationaleListener implements PermissionRationaleCallback {
        private final WeakReference<InverterNetworksActivity> activityRef;

        private FineLocationRationaleListener(InverterNetworksActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProceed() {
            InverterNetworksActivity activity = this.activityRef.get();
            if (activity != null) {
                // Code 1 here matches requestLocationPermission, whose success step is resetScan.
                PermissionCompat.requestPermissions(activity, LOCATION_PERMISSIONS, 1);
            }
        }

        @Override
        public void cancel() {
            InverterNetworksActivity activity = this.activityRef.get();
            if (activity != null) {
                activity.onLocationDenied();
            }
        }
    }

    private static final class LocationRetryListener implements PermissionRationaleCallback {
        private final WeakReference<InverterNetworksActivity> activityRef;

        private LocationRetryListener(InverterNetworksActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProceed() {
            InverterNetworksActivity activity = this.activityRef.get();
            if (activity != null) {
                // Code 2 here matches requestLocationPermissionRetry, whose success step is
                // startScan.
                PermissionCompat.requestPermissions(activity, LOCATION_RETRY_PERMISSIONS, 2);
            }
        }

        @Override
        public void cancel() {
            InverterNetworksActivity activity = this.activityRef.get();
            if (activity != null) {
                // Cancelling the rationale counts as a denial without asking the system at all.
                activity.onLocationDenied();
            }
        }
    }
}
