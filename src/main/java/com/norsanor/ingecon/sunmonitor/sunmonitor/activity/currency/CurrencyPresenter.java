/*
 * Sends the currency screen's settings reads and writes to the device service and reports the
 * results to the view. loadSettings fetches key/value settings and passes a non-null body to
 * showSettings. saveSettings posts the price and currency under the same two keys that
 * showSettings reads, then calls onSaved. Both calls run asynchronously through enqueue, so the
 * view callbacks arrive later.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.currency;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.KeyValueModel;

import retrofit2.Call;
import app.core.ApiCallback;
import okhttp3.ResponseBody;
import app.core.Presenter;
import com.norsanor.ingecon.sunmonitor.sunmonitor.http_module.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

class CurrencyPresenter extends Presenter {

    private final CurrencyView view;

    CurrencyPresenter(CurrencyView view) {
        this.view = view;
    }

    void saveSettings(int plant, int device, String average, String currency) {
        List<KeyValueModel> keyValueModels = new ArrayList<>();
        keyValueModels.add(new KeyValueModel("SavingsKwhPriceValue", average));
        keyValueModels.add(new KeyValueModel("SavingsKwhPriceCurrency", currency));
        // The service takes the device id before the plant id, so the arguments are reordered
        // here.
        Call<ResponseBody> call = ApiClient.getInstance().deviceService().saveSettings(device, plant, keyValueModels);
        call.enqueue(new ApiCallback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only a successful response reaches the view.
                if (response.isSuccessful()) {
                    view.onSaved();
                }
            }
        });
    }

    void loadSettings(int plant, int device) {
        Call<KeyValueModel[]> call = ApiClient.getInstance().deviceService().getSettings(device, plant);
        call.enqueue(new ApiCallback<KeyValueModel[]>() {
            @Override
            public void onResponse(Call<KeyValueModel[]> call, Response<KeyValueModel[]> response) {
                if (response.isSuccessful()) {
                    KeyValueModel[] keyValueModels = response.body();
                    if (keyValueModels != null) {
                        view.showSettings(keyValueModels);
                    }
                }
            }
        });
    }
}
