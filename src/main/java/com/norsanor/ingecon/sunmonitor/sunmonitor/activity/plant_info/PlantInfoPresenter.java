/*
 * Fetches one plant's info through ApiClient's inverter service and forwards it to the view. The
 * request is asynchronous, and only a successful response with a non-null body reaches
 * showPlantInfo.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.plant_info;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PlantInfoModel;

import retrofit2.Call;
import app.core.ApiCallback;
import com.norsanor.ingecon.sunmonitor.sunmonitor.http_module.ApiClient;
import app.core.Presenter;

import retrofit2.Response;

public class PlantInfoPresenter extends Presenter {
    private final PlantInfoView view;

    PlantInfoPresenter(PlantInfoView plantInfoView) {
        view = plantInfoView;
    }

    /**
     * enqueue returns at once; the result arrives later in the callback, and other outcomes report
     * nothing to the view.
     */
    void loadPlantInfo(int plantId) {
        Call<PlantInfoModel> call = ApiClient.getInstance().inverterService().getPlantInfo(plantId);
        call.enqueue(new ApiCallback<PlantInfoModel>() {
            @Override
            public void onResponse(Call<PlantInfoModel> call, Response<PlantInfoModel> response) {
                if (response.isSuccessful()) {
                    PlantInfoModel plantInfo = response.body();
                    if (plantInfo != null) {
                        view.showPlantInfo(plantInfo);
                    }
                }
            }
        });
    }
}
