/*
 * Fetches a plant's savings figures and price settings from the config service of ApiClient and
 * passes usable results to the SavingView. It also maps currency codes to display symbols. Both
 * requests are asynchronous. Unsuccessful responses and null bodies are dropped without any call
 * to the view, so the screen keeps whatever it showed.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.saving;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.KeyValueModel;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PlantSavings;

import retrofit2.Call;
import app.core.ApiCallback;
import com.norsanor.ingecon.sunmonitor.sunmonitor.http_module.ApiClient;
import app.core.Presenter;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class SavingPresenter extends Presenter {

    private final SavingView view;

    SavingPresenter(SavingView view) {
        this.view = view;
    }

    /**
     * The map is rebuilt on every call, and several codes share "$". "BRL" gives "R$", while an
     * unlisted or null code falls back to the empty_string_value resource, read through the view's
     * context.
     */
    public String currencySymbol(String currencyCode) {
        Map<String, String> currency = new HashMap<>();
        currency.put("EUR", "€");
        currency.put("USD", "$");
        currency.put("CAD", "$");
        currency.put("AUD", "$");
        currency.put("GBP", "£");
        currency.put("CLP", "$");
        currency.put("MXN", "$");
        currency.put("BRL", "R$");
        currency.put("ZAR", "R");
        String symbol = (currency.containsKey(currencyCode)) ? currency.get(currencyCode) : view.getContext().getString(R.string.empty_string_value);
        return symbol;
    }

    public void loadPrices(int userId, int plantId) {
        // The service takes the plant id first and the user id second, the reverse of this
        // method's parameters.
        ApiClient.getInstance().configService().getSavingsPrices(plantId, userId).enqueue(new ApiCallback<KeyValueModel[]>() {
            @Override
            public void onResponse(Call<KeyValueModel[]> call, Response<KeyValueModel[]> response) {
                if (response.isSuccessful()){
                    KeyValueModel[] prices = response.body();
                    if (prices != null){
                        view.showPrices(prices);
                    }
                }
            }
        });
    }

    void loadSavings(int userId, int plantId) {
        ApiClient.getInstance().configService().getPlantSavings(plantId, userId).enqueue(new ApiCallback<PlantSavings>() {
            @Override
            public void onResponse(Call<PlantSavings> call, Response<PlantSavings> response) {
                if (response.isSuccessful()) {
                    PlantSavings savings = response.body();
                    // Savings without values are not shown, which leaves the no-data placeholders
                    // in place. The symbol comes from the currency carried by the savings response
                    // itself.
                    if (savings != null && savings.hasSavingValues()) {
                        String currencySymbol =  currencySymbol(savings.getCurrency());
                        view.showSavings(savings, currencySymbol);
                    }
                }
            }
        });
    }
}
