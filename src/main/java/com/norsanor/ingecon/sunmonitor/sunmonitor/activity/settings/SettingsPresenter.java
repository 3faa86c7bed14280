/*
 * Sends single-setting updates for a plant to the config service and reports the result to a
 * SettingsView. Each method builds a one-element key-value list and enqueues an asynchronous
 * request. On a successful response it stores the flag locally through JsonStore and then calls
 * the matching success callback. An unsuccessful status or a transport failure calls onSaveFailed
 * instead.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.settings;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.KeyValueModel;

import app.core.JsonStore;
import retrofit2.Call;
import app.core.JsonConverter;
import okhttp3.ResponseBody;
import app.core.Presenter;
import com.norsanor.ingecon.sunmonitor.sunmonitor.http_module.ApiClient;
import app.core.ApiCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class SettingsPresenter extends Presenter {

    private final SettingsView view;

    SettingsPresenter(SettingsView view) {
        this.view = view;
    }

    /**
     * The request carries only the SavingsEnergyPriceEnabled key, so other plant settings are not
     * included. enabled is final because the callback reads it later.
     */
    public void setSavingPriceEnabled(int inverterDbId, int plantId, final boolean enabled) {
        final List<KeyValueModel> settingList = new ArrayList<>();
        settingList.add(new KeyValueModel("SavingsEnergyPriceEnabled", enabled));
        ApiClient.getInstance().configService()
                .updatePlantSettings(plantId, inverterDbId, settingList)
                .enqueue(new ApiCallback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Retrofit counts only status codes 200 to 299 as successful. Any other
                        // status goes to onSaveFailed, and the local flag is left as it was.
                        if (response.isSuccessful()) {
                            // The local flag is written before the view is told, so code reading
                            // ENERGY_PRICE_ENABLED after onSavingSaved sees the new value.
                            new JsonStore(new JsonConverter()).putBoolean("ENERGY_PRICE_ENABLED", enabled);
                            view.onSavingSaved();
                        } else {
                            view.onSaveFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        view.onSaveFailed();
                    }
                });
    }

    /**
     * Works like setSavingPriceEnabled, but sends the SavingsSustainabilityEnabled key, stores
     * SUSTAINABILITY_ENABLED and calls onSustainabilitySaved.
     */
    public void setSustainabilityEnabled(int inverterDbId, int plantId, final boolean enabled) {

        final List<KeyValueModel> settingList = new ArrayList<KeyValueModel>();
        settingList.add(new KeyValueModel("SavingsSustainabilityEnabled", enabled));
        ApiClient.getInstance().configService()
                .updatePlantSettings(plantId, inverterDbId, settingList)
                .enqueue(new ApiCallback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            new JsonStore(new JsonConverter()).putBoolean("SUSTAINABILITY_ENABLED", enabled);
                            view.onSustainabilitySaved();
                        } else {
                            view.onSaveFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A network error or other failure before a response is treated the same
                        // as an unsuccessful status.
                        view.onSaveFailed();
                    }
                });
    }
}
