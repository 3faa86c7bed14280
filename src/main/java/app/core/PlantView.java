package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Plant;

import java.util.List;

/**
 * View of PlantListPresenter: shows the user's plants or the error code of a failed load.
 */
public interface PlantView {

    void showError(int code);

    void displayPlants(List<Plant> plants);
}
