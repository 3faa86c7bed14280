package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.http_module.ApiClient;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Plant;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Reloads the plant of a user who has only one: the production screen is then the app's home, so
 * whether the plant sends real-time data is asked again and handed to the screen.
 */
public class PlantDataLoader extends Presenter {

    private final PlantDataView view;

    public PlantDataLoader(PlantDataView view, AppSettings settings) {
        this.view = view;
    }

    /**
     * Does nothing unless exactly one plant is cached.
     */
    public void load() {
        List<Plant> plants = PlantCache.getInstance().getPlants();
        if (plants == null || plants.size() != 1) {
            return;
        }
        Plant plant = plants.get(0);
        ApiClient.getInstance().configService().getRealTimeData(plant.getPlantId()).enqueue(new ApiCallback<String[]>() {
            @Override
            public void onResponse(Call<String[]> call, Response<String[]> response) {
                if (response.isSuccessful() && response.body() != null) {
                    boolean hasRealTimeData = response.body().length > 0;
                    plant.setHasRealTimeData(hasRealTimeData);
                    view.onRealTimeDataChanged(hasRealTimeData);
                }
            }
        });
    }
}
