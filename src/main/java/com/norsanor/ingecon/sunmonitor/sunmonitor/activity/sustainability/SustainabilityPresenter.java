/*
 * Requests a plant's savings from the config service and passes the CO2 value to a
 * SustainabilityView when usable data comes back.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.sustainability;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PlantSavings;

import retrofit2.Call;
import app.core.Presenter;
import com.norsanor.ingecon.sunmonitor.sunmonitor.http_module.ApiClient;
import app.core.ApiCallback;

import retrofit2.Response;

class SustainabilityPresenter extends Presenter {

    private final SustainabilityView view;

    SustainabilityPresenter(final SustainabilityView view) {
        this.view = view;
    }

    /**
     * The response is handled only in onResponse. An unsuccessful status, an empty body or a body
     * without saving values produces no call to the view.
     */
    public void loadSavings(final int inverterDbId, int plantId) {
        ApiClient.getInstance().configService()
                .getPlantSavings(plantId, inverterDbId)
                .enqueue(new ApiCallback<PlantSavings>() {
                    @Override
                    public void onResponse(Call<PlantSavings> call, Response<PlantSavings> response) {
                        if (response.isSuccessful()) {
                            PlantSavings savings = response.body();
                            // hasSavingValues filters out a body that arrives without figures, so
                            // showCo2Value is called only with real data.
                            if (savings != null && savings.hasSavingValues()) {
                                view.showCo2Value(savings.getKgCO2());
                            }
                        }
                    }
                });
    }
}
