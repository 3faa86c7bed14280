package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.BrokerLogin;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PlantTopic;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.WeatherForecast;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Portal services beside the plant data (ApiClient.serverService(), one instance not tied to a
 * screen): the plant's weather and the live-data broker's login and plant topic.
 * Inferred paths, none is written in the code: weather/plant/{plantId}, mqtt/login,
 * mqtt/topic/plant/{plantId}.
 */
public interface ServerApi {

    @GET("weather/plant/{plantId}")
    Call<WeatherForecast> getWeather(@Path("plantId") int plantId);

    @GET("mqtt/login")
    Call<BrokerLogin> getBrokerLogin();

    @GET("mqtt/topic/plant/{plantId}")
    Call<PlantTopic> getPlantTopic(@Path("plantId") int plantId);
}
