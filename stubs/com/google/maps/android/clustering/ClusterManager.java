// Stand-in for maps-utils' ClusterManager (Google Maps clustering; the map needs Play services).
// Registered as the map's camera-idle, marker-click and info-window-click listener, it groups
// the items at the camera's zoom and passes taps on to the cluster / item listeners.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.algo.Algorithm;
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;
import com.google.maps.android.clustering.view.ClusterRenderer;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterInfoWindowClickListener<T extends ClusterItem> {
        void onClusterInfoWindowClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    public interface OnClusterItemInfoWindowClickListener<T extends ClusterItem> {
        void onClusterItemInfoWindowClick(T item);
    }

    private final GoogleMap map;
    private ClusterRenderer<T> renderer;
    private Algorithm<T> algorithm = new NonHierarchicalDistanceBasedAlgorithm<>();
    private OnClusterClickListener<T> clusterClickListener;
    private OnClusterInfoWindowClickListener<T> clusterInfoWindowClickListener;
    private OnClusterItemClickListener<T> itemClickListener;
    private OnClusterItemInfoWindowClickListener<T> itemInfoWindowClickListener;

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
        this.renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public void setRenderer(ClusterRenderer<T> renderer) {
        // This only swaps the field, so the old renderer's markers stay and nothing is redrawn
        // until the next cluster(); maps-utils clears the old markers and re-clusters.
        this.renderer = renderer;
    }

    /**
     * The items already added move to the new algorithm.
     */
    public void setAlgorithm(Algorithm<T> algorithm) {
        for (T item : this.algorithm.getItems()) {
            algorithm.addItem(item);
        }
        this.algorithm = algorithm;
        cluster();
    }

    public void clearItems() {
        algorithm.clearItems();
    }

    public void addItem(T item) {
        algorithm.addItem(item);
    }

    /**
     * Groups the items at the camera's zoom and redraws the markers.
     */
    public void cluster() {
        // This clusters and redraws at once on the calling thread, whereas maps-utils'
        // ClusterManager runs the clustering as a background task and renders afterwards.
        renderer.onClustersChanged(algorithm.getClusters(map.getCameraPosition().zoom));
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        this.clusterClickListener = listener;
    }

    public void setOnClusterInfoWindowClickListener(OnClusterInfoWindowClickListener<T> listener) {
        this.clusterInfoWindowClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    public void setOnClusterItemInfoWindowClickListener(OnClusterItemInfoWindowClickListener<T> listener) {
        this.itemInfoWindowClickListener = listener;
    }

    @Override
    public void onCameraIdle() {
        cluster();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (renderer instanceof DefaultClusterRenderer) {
            DefaultClusterRenderer<T> markers = (DefaultClusterRenderer<T>) renderer;
            Cluster<T> cluster = markers.getCluster(marker);
            if (cluster != null) {
                return clusterClickListener != null && clusterClickListener.onClusterClick(cluster);
            }
            T item = markers.getClusterItem(marker);
            if (item != null) {
                return itemClickListener != null && itemClickListener.onClusterItemClick(item);
            }
        }
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        if (renderer instanceof DefaultClusterRenderer) {
            DefaultClusterRenderer<T> markers = (DefaultClusterRenderer<T>) renderer;
            Cluster<T> cluster = markers.getCluster(marker);
            if (cluster != null && clusterInfoWindowClickListener != null) {
                clusterInfoWindowClickListener.onClusterInfoWindowClick(cluster);
            }
            T item = markers.getClusterItem(marker);
            if (item != null && itemInfoWindowClickListener != null) {
                itemInfoWindowClickListener.onClusterItemInfoWindowClick(item);
            }
        }
    }
}
