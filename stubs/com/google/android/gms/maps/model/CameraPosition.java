// Stand-in for Google Maps' CameraPosition (Google Play services maps; not available off a device).
package com.google.android.gms.maps.model;

/**
 * Where the camera looks and how close.
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
