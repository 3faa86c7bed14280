/*
 * Wraps a plant as a map clustering item, giving the clustering library its position, name and
 * location text, and keeps the plant so the renderer can read it back.
 */
package app.core;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Plant;

/**
 * A plant placed on the map at its location.
 */
public class PlantClusterItem implements ClusterItem {

    private final Plant plant;

    public PlantClusterItem(Plant plant) {
        this.plant = plant;
    }

    /**
     * PlantClusterRenderer reads the plant here to fill each marker's tag.
     */
    public Plant getPlant() {
        return plant;
    }

    @Override
    public LatLng getPosition() {
        return plant.getPosition();
    }

    @Override
    public String getTitle() {
        return plant.getName();
    }

    @Override
    public String getSnippet() {
        return plant.getLocationInfo();
    }
}
