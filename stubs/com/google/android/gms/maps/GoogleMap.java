// Stand-in for Google Maps' GoogleMap (Google Play services maps; not available off a device).
// Keeps markers, camera, map type and listeners; performMarkerClick / performInfoWindowClick /
// performMapClick play the user's taps. Drawing is done plainly by the SupportMapFragment's view.
package com.google.android.gms.maps;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleMap {

    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2);
    private float maxZoom = 21;
    private int mapType = MAP_TYPE_NORMAL;
    private OnMapClickListener mapClickListener;
    private OnCameraIdleListener cameraIdleListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;
    private View infoWindowView;
    private ViewGroup mapView;

    GoogleMap() {
    }

    void attachView(ViewGroup view) {
        this.mapView = view;
        redraw();
    }

    ViewGroup getMapView() {
        return mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        redraw();
        return marker;
    }

    public void removeMarker(Marker marker) {
        if (marker == infoWindowMarker) {
            hideInfoWindow(marker);
        }
        markers.remove(marker);
        redraw();
    }

    public void clear() {
        infoWindowMarker = null;
        markers.clear();
        redraw();
    }

    /**
     * The markers now on the map, in the order they were added.
     */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.resolve(maxZoom);
        redraw();
        if (cameraIdleListener != null) {
            cameraIdleListener.onCameraIdle();
        }
    }

    /**
     * The stand-in does not animate: the camera moves at once.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setMaxZoomPreference(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        redraw();
    }

    public int getMapType() {
        return mapType;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        this.cameraIdleListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.infoWindowClickListener = listener;
    }

    /**
     * A tap on a marker: the marker click listener runs first; unless it returns true the
     * marker's info window opens.
     */
    public void performMarkerClick(Marker marker) {
        boolean consumed = markerClickListener != null && markerClickListener.onMarkerClick(marker);
        if (!consumed) {
            marker.showInfoWindow();
        }
    }

    /**
     * A tap on the open info window of the marker.
     */
    public void performInfoWindowClick(Marker marker) {
        if (infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    /**
     * A tap on the map away from any marker: any open info window closes.
     */
    public void performMapClick(LatLng point) {
        if (infoWindowMarker != null) {
            hideInfoWindow(infoWindowMarker);
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }

    public void showInfoWindow(Marker marker) {
        infoWindowMarker = marker;
        View view = null;
        if (infoWindowAdapter != null) {
            view = infoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                view = infoWindowAdapter.getInfoContents(marker);
            }
        }
        setInfoWindowView(view);
    }

    public void hideInfoWindow(Marker marker) {
        if (infoWindowMarker == marker) {
            infoWindowMarker = null;
            setInfoWindowView(null);
        }
    }

    public Marker getShownInfoWindowMarker() {
        return infoWindowMarker;
    }

    /**
     * The view the info window adapter gave for the open info window, or null.
     */
    public View getInfoWindowView() {
        return infoWindowView;
    }

    private void setInfoWindowView(View view) {
        if (mapView != null && infoWindowView != null) {
            mapView.removeView(infoWindowView);
        }
        infoWindowView = view;
        if (mapView != null && view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mapView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            final View shown = view;
            shown.setOnClickListener(v -> performInfoWindowClick(infoWindowMarker));
        }
        redraw();
    }

    private void redraw() {
        if (mapView != null) {
            mapView.invalidate();
        }
    }

    /**
     * Web Mercator x of a longitude, in pixels of a world 256 * 2^zoom wide.
     */
    public static double worldX(double longitude, float zoom) {
        return (longitude + 180.0) / 360.0 * 256.0 * Math.pow(2, zoom);
    }

    /**
     * Web Mercator y of a latitude, in pixels of a world 256 * 2^zoom high (north at 0).
     */
    public static double worldY(double latitude, float zoom) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * 256.0 * Math.pow(2, zoom);
    }
}
