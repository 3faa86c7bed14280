package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Plant;

/**
 * The plant last picked by the user, and where it was picked. create() starts a new selection
 * that getInstance() returns from then on.
 */
public class PlantSelection {

    private static PlantSelection current = new PlantSelection();

    private int plantId = -1;
    private String sourceTag;

    public static PlantSelection create() {
        current = new PlantSelection();
        return current;
    }

    public static PlantSelection getInstance() {
        return current;
    }

    public void setPlantId(int plantId) {
        this.plantId = plantId;
    }

    public void setSelectedPlantId(int plantId) {
        this.plantId = plantId;
    }

    public int getSelectedPlantId() {
        return plantId;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    /**
     * The cached plant with the given id, or null.
     */
    public Plant getPlant(int plantId) {
        return PlantCache.getInstance().getPlant(plantId);
    }
}
