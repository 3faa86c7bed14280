package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Alarm;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.KeyValueModel;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Alarms of a plant's devices and the settings of its reporting device (ApiClient.deviceService()).
 * These calls take the device id before the plant id. Inferred paths, none is written in the code:
 * alarms/plant/{plantId}/type/{type}/from/{startDate}/to/{finalDate} (dates yyyyMMdd),
 * settings/plant/{plantId}/device/{deviceId} (GET and PUT, the same resource as ConfigApi's).
 */
public interface DeviceApi {

    @GET("alarms/plant/{plantId}/type/{type}/from/{startDate}/to/{finalDate}")
    Call<List<Alarm>> getAlarms(@Path("plantId") int plantId, @Path("type") int type,
                                @Path("startDate") String startDate, @Path("finalDate") String finalDate);

    @GET("settings/plant/{plantId}/device/{deviceId}")
    Call<KeyValueModel[]> getSettings(@Path("deviceId") int deviceId, @Path("plantId") int plantId);

    @PUT("settings/plant/{plantId}/device/{deviceId}")
    Call<ResponseBody> saveSettings(@Path("deviceId") int deviceId, @Path("plantId") int plantId, @Body List<KeyValueModel> settings);
}
