package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Plant;

/**
 * Told when a plant is picked from a list or a map; the source tag names where it was picked.
 */
public interface PlantListener extends PlantAlarmsListener {

    String getSourceTag();

    void onPlantSelected(Plant plant);
}
