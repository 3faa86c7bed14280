package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.currency;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.KeyValueModel;

import app.core.ApiCall;
import app.core.ApiCallback;
import app.core.EmptyResult;
import app.core.Presenter;
import app.core.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.n;

/**
 * Sends the activity's settings requests to the API and reports back through CurrencyView.
 */
class CurrencyPresenter extends Presenter {

    private final CurrencyView view;

    CurrencyPresenter(CurrencyView view) {
        this.view = view;
    }

    /**
     * The API takes the device id before the plant id.
     */
    void saveSettings(int plant, int device, String average, String currency) {
        List<KeyValueModel> keyValueModels = new ArrayList<>();
        // These key names must match the ones CurrencyActivity.showSettings reads.
        keyValueModels.add(new KeyValueModel("SavingsKwhPriceValue", average));
        keyValueModels.add(new KeyValueModel("SavingsKwhPriceCurrency", currency));
        ApiCall<EmptyResult> call = ApiClient.getInstance().getApi().saveSettings(device, plant, keyValueModels);
        call.enqueue(new ApiCallback<EmptyResult>() {
            @Override
            public void onResponse(ApiCall<EmptyResult> call, n<EmptyResult> response) {
                // The view is told only on this branch. In every other case the activity keeps its
                // progress state.
                if (response.e()) {
                    view.onSaved();
                }
            }
        });
    }

    void loadSettings(int plant, int device) {
        ApiCall<KeyValueModel[]> call = ApiClient.getInstance().getApi().getSettings(device, plant);
        call.enqueue(new ApiCallback<KeyValueModel[]>() {
            @Override
            public void onResponse(ApiCall<KeyValueModel[]> call, n<KeyValueModel[]> response) {
                if (response.e()) {
                    KeyValueModel[] keyValueModels = response.a();
                    // A null body is ignored, so the form stays hidden.
                    if (keyValueModels != null) {
                        view.showSettings(keyValueModels);
                    }
                }
            }
        });
    }
}
