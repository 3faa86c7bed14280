package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.sustainability;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PlantSavings;

import app.core.ApiCall;
import app.core.Presenter;
import app.core.ApiClient;
import app.core.ResponseCallback;

import retrofit2.Response;

class SustainabilityPresenter extends Presenter {

    private final SustainabilityView view;

    SustainabilityPresenter(final SustainabilityView view) {
        this.view = view;
    }

    /**
     * The view is updated only when the response succeeds, has a body and hasSavingValues is true.
     */
    public void loadSavings(final int inverterDbId, int plantId) {
        ApiClient.getInstance().getService()
                .getPlantSavings(plantId, inverterDbId)
                .enqueue(new ResponseCallback<PlantSavings>() {
                    @Override
                    public void onResponse(ApiCall<PlantSavings> call, Response<PlantSavings> response) {
                        // An error status or an empty body is ignored without notifying the view,
                        // so the previous text remains.
                        if (response.isSuccessful()) {
                            PlantSavings savings = response.body();
                            if (savings != null && savings.hasSavingValues()) {
                                view.showCo2Value(savings.getKgCO2());
                            }
                        }
                    }
                });
    }
}
