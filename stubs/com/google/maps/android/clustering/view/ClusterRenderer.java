// Stand-in for maps-utils' ClusterRenderer (Google Maps clustering; the map needs Play services).
package com.google.maps.android.clustering.view;

import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.Set;

public interface ClusterRenderer<T extends ClusterItem> {

    void onClustersChanged(Set<? extends Cluster<T>> clusters);
}
