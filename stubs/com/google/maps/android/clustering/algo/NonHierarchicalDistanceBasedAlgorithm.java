// Stand-in for maps-utils' NonHierarchicalDistanceBasedAlgorithm (Google Maps clustering; the map
// needs Play services).
package com.google.maps.android.clustering.algo;

import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Groups the items, in the order they were added, around the first item not yet grouped: every
 * other item whose map position at the zoom is within the max distance (in map pixels, both
 * axes) joins its cluster.
 */
public class NonHierarchicalDistanceBasedAlgorithm<T extends ClusterItem> implements Algorithm<T> {

    private final List<T> items = new ArrayList<>();
    private int maxDistance = 100;

    @Override
    public void addItem(T item) {
        items.add(item);
    }

    @Override
    public void clearItems() {
        items.clear();
    }

    @Override
    public Collection<T> getItems() {
        return new ArrayList<>(items);
    }

    @Override
    public Set<? extends Cluster<T>> getClusters(float zoom) {
        Set<StaticCluster<T>> clusters = new LinkedHashSet<>();
        List<T> left = new ArrayList<>(items);
        while (!left.isEmpty()) {
            T first = left.remove(0);
            StaticCluster<T> cluster = new StaticCluster<>(first.getPosition());
            cluster.add(first);
            double x = GoogleMap.worldX(first.getPosition().longitude, zoom);
            double y = GoogleMap.worldY(first.getPosition().latitude, zoom);
            for (int i = 0; i < left.size(); ) {
                T other = left.get(i);
                double dx = Math.abs(GoogleMap.worldX(other.getPosition().longitude, zoom) - x);
                double dy = Math.abs(GoogleMap.worldY(other.getPosition().latitude, zoom) - y);
                if (dx <= maxDistance && dy <= maxDistance) {
                    cluster.add(left.remove(i));
                } else {
                    i++;
                }
            }
            clusters.add(cluster);
        }
        return clusters;
    }

    @Override
    public void setMaxDistanceBetweenClusteredItems(int maxDistance) {
        this.maxDistance = maxDistance;
    }

    @Override
    public int getMaxDistanceBetweenClusteredItems() {
        return maxDistance;
    }
}
