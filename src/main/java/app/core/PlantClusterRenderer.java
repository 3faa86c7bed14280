/*
 * Hooks into the clustering library's rendering steps. A group's title is set on its marker
 * options before the marker is built, and once any marker is rendered a ClusterInfo is attached as
 * its tag. Group titles come from a string resource filled with the group size.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Plant;

/**
 * Draws plants and groups of plants on the map. Each marker carries the ClusterInfo its info
 * window shows: a plant's name and location, or a group's number of plants.
 */
public class PlantClusterRenderer extends DefaultClusterRenderer<PlantClusterItem> {

    private final Context context;

    public PlantClusterRenderer(Context context, GoogleMap map, ClusterManager<PlantClusterItem> clusterManager) {
        super(context, map, clusterManager);
        this.context = context;
    }

    private String clusterTitle(Cluster<PlantClusterItem> cluster) {
        // Formats the group size into plants_map_cluster_title; a group of 7 plants gives that
        // string with 7 filled in.
        return context.getString(R.string.plants_map_cluster_title, cluster.getSize());
    }

    @Override
    protected void onBeforeClusterRendered(Cluster<PlantClusterItem> cluster, MarkerOptions markerOptions) {
        markerOptions.title(clusterTitle(cluster));
    }

    @Override
    protected void onClusterRendered(Cluster<PlantClusterItem> cluster, Marker marker) {
        // The location part is null for a group, which has no single place.
        marker.setTag(new ClusterInfo(clusterTitle(cluster), null));
    }

    @Override
    protected void onClusterItemRendered(PlantClusterItem item, Marker marker) {
        Plant plant = item.getPlant();
        // Same name and location text the item gives as title and snippet.
        marker.setTag(new ClusterInfo(plant.getName(), plant.getLocationInfo()));
    }
}
