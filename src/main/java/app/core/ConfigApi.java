package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.KeyValueModel;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PlantSavings;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Plant settings, real-time availability, energy prices and savings (ApiClient.configService()).
 * Inferred paths, none is written in the code: plant/{plantId}/realtime,
 * settings/plant/{plantId}/device/{deviceId} (GET and PUT), savings/prices/plant/{plantId}/user/{userId},
 * savings/plant/{plantId}/user/{userId}.
 */
public interface ConfigApi {

    /**
     * Non-empty when the plant has live values.
     */
    @GET("plant/{plantId}/realtime")
    Call<String[]> getRealTimeData(@Path("plantId") int plantId);

    @GET("settings/plant/{plantId}/device/{deviceId}")
    Call<KeyValueModel[]> getSettings(@Path("plantId") int plantId, @Path("deviceId") int deviceId);

    @PUT("settings/plant/{plantId}/device/{deviceId}")
    Call<ResponseBody> updatePlantSettings(@Path("plantId") int plantId, @Path("deviceId") int deviceId, @Body List<KeyValueModel> settings);

    /**
     * Keys SavingsKwhPriceCurrency and SavingsKwhPriceValue.
     */
    @GET("savings/prices/plant/{plantId}/user/{userId}")
    Call<KeyValueModel[]> getSavingsPrices(@Path("plantId") int plantId, @Path("userId") int userId);

    @GET("savings/plant/{plantId}/user/{userId}")
    Call<PlantSavings> getPlantSavings(@Path("plantId") int plantId, @Path("userId") int userId);
}
