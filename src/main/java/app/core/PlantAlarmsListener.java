package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Plant;

/**
 * Told when the alarm badge of a plant row is tapped.
 */
public interface PlantAlarmsListener {

    void onAlarmsClicked(Plant plant);
}
