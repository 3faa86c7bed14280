package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Plant;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Presence;

/**
 * Updates of the session's plants (PlantCache) from the live summary: presence and subtype icon.
 * Unknown plant ids are ignored.
 */
public final class PlantRepository {

    private static final PlantRepository INSTANCE = new PlantRepository();

    private PlantRepository() {
    }

    public static PlantRepository getInstance() {
        return INSTANCE;
    }

    public Plant getPlant(int plantId) {
        return PlantCache.getInstance().getPlant(plantId);
    }

    /**
     * Stores the plant's presence and when it was read (elapsed realtime).
     */
    public void updatePresence(int plantId, Presence presence, long time) {
        Plant plant = getPlant(plantId);
        if (plant != null) {
            plant.setPresence(presence);
            plant.setMonitoringStatusLastUpdatedTime(time);
        }
    }

    public void setSubtypeIcon(int plantId, PlantSubtypeIcon subtype) {
        Plant plant = getPlant(plantId);
        if (plant != null) {
            plant.setPlantSubtypeEnum(subtype);
        }
    }
}
