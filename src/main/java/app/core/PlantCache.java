package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Plant;

import java.util.ArrayList;
import java.util.List;

/**
 * The plants of the signed-in user, kept for the session. setPlants replaces the list (null
 * empties it); cachePlants stores them too and tells the attached bus.
 */
public class PlantCache {

    private static final PlantCache INSTANCE = new PlantCache();

    private List<Plant> plants;

    public static PlantCache getInstance() {
        return INSTANCE;
    }

    public List<Plant> getPlants() {
        return plants;
    }

    public void setPlants(List<Plant> plants) {
        this.plants = plants == null ? null : new ArrayList<>(plants);
    }

    public void cachePlants(List<Plant> plants) {
        setPlants(plants);
        EventBus bus = EventBusRegistry.getInstance().getBus();
        if (bus != null) {
            bus.postPlantsUpdated();
        }
    }

    /**
     * The plant with that id, or null when it is not cached.
     */
    public Plant getPlant(int plantId) {
        if (plants != null) {
            for (Plant plant : plants) {
                if (plant.getPlantId() == plantId) {
                    return plant;
                }
            }
        }
        return null;
    }
}
