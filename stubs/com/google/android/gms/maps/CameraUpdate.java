// Stand-in for Google Maps' CameraUpdate (Google Play services maps; not available off a device).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * A camera move: either a target with a zoom, or bounds to fit in a width x height view with a
 * padding (in pixels).
 */
public final class CameraUpdate {

    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int width;
    private final int height;
    private final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int width, int height, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
        this.padding = padding;
    }

    /**
     * The camera after this move, for a map with the given zoom limit.
     */
    CameraPosition resolve(float maxZoom) {
        if (bounds == null) {
            return new CameraPosition(target, Math.min(zoom, maxZoom));
        }
        double west = GoogleMap.worldX(bounds.southwest.longitude, 0);
        double east = GoogleMap.worldX(bounds.northeast.longitude, 0);
        double north = GoogleMap.worldY(bounds.northeast.latitude, 0);
        double south = GoogleMap.worldY(bounds.southwest.latitude, 0);
        double spanX = Math.max(east - west, 1e-9);
        double spanY = Math.max(south - north, 1e-9);
        double usableX = Math.max(width - 2 * padding, 1);
        double usableY = Math.max(height - 2 * padding, 1);
        float fit = (float) (Math.log(Math.min(usableX / spanX, usableY / spanY)) / Math.log(2));
        return new CameraPosition(bounds.getCenter(), Math.max(0, Math.min(fit, maxZoom)));
    }
}
