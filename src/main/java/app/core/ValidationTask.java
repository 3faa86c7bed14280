package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Plant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Checks the plants received from the portal off the UI thread: plants without a name or a type
 * are dropped (the list sorts by name and the screens branch on the type), the rest are sorted by
 * name. onResult runs on the UI thread; a null result means the check failed.
 */
public abstract class ValidationTask {

    private final List<Plant> plants;

    public ValidationTask(List<Plant> plants) {
        this.plants = plants;
    }

    public abstract void onResult(List<Plant> response);

    public void execute() {
        AppExecutors.background().execute(() -> {
            List<Plant> result;
            try {
                result = validate(plants);
            } catch (RuntimeException e) {
                result = null;
            }
            final List<Plant> response = result;
            AppExecutors.ui().execute(() -> onResult(response));
        });
    }

    /**
     * The valid plants of the list, sorted by name; null for a null list.
     */
    static List<Plant> validate(List<Plant> plants) {
        if (plants == null) {
            return null;
        }
        List<Plant> valid = new ArrayList<>();
        for (Plant plant : plants) {
            if (plant != null && plant.getName() != null && plant.getPlantTypeId() != null) {
                valid.add(plant);
            }
        }
        Collections.sort(valid);
        return valid;
    }
}
