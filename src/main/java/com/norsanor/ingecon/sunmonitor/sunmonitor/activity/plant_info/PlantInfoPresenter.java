package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.plant_info;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PlantInfoModel;

import app.core.ApiCall;
import app.core.ApiCallback;
import app.core.ApiClient;
import app.core.Presenter;

import retrofit2.Response;

public class PlantInfoPresenter extends Presenter {
    private final PlantInfoView view;

    PlantInfoPresenter(PlantInfoView plantInfoView) {
        view = plantInfoView;
    }

    /**
     * The request is asynchronous. Only a successful response with a non-null body reaches the
     * view; other responses change nothing on screen.
     */
    void loadPlantInfo(int plantId) {
        ApiCall<PlantInfoModel> call = ApiClient.getInstance().getApi().getPlantInfo(plantId);
        call.enqueue(new ApiCallback<PlantInfoModel>() {
            @Override
            public void onResponse(ApiCall<PlantInfoModel> call, Response<PlantInfoModel> response) {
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
