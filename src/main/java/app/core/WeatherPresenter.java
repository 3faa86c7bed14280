/*
 * loadPlantData cancels any earlier call and asks the server service for the plant's forecast. A
 * usable answer goes to the listener; failures and unusable answers report nothing.
 */
package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.http_module.ApiClient;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.WeatherForecast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the weather at a plant and hands it to the listener. A failed load leaves the header
 * without weather.
 */
public class WeatherPresenter extends Presenter {

    private final WeatherForecastListener listener;
    private Call<WeatherForecast> weatherCall;

    public WeatherPresenter(WeatherForecastListener listener) {
        this.listener = listener;
    }

    /**
     * The user's id is not needed for the weather.
     */
    public void loadPlantData(Integer plantId, Integer userId) {
        // Cancelling first leaves only the newest weather request live.
        cancelRequests();
        startRequest();
        weatherCall = ApiClient.getInstance().serverService().getWeather(plantId);
        weatherCall.enqueue(new Callback<WeatherForecast>() {
            @Override
            public void onResponse(Call<WeatherForecast> call, Response<WeatherForecast> response) {
                // finishRequest runs in both callbacks, pairing with startRequest, including when
                // a cancelled call ends in onFailure.
                finishRequest();
                WeatherForecast forecast = response.body();
                // A successful answer without a body or a temperature is dropped, just like a
                // failure.
                if (response.isSuccessful() && forecast != null && forecast.getTemp() != null) {
                    if (forecast.getId() != null) {
                        // The condition id is copied into the icon id as an int. A null id leaves
                        // the icon id untouched.
                        forecast.setIconId(forecast.getId().intValue());
                    }
                    listener.onWeatherForecast(forecast);
                }
            }

            @Override
            public void onFailure(Call<WeatherForecast> call, Throwable t) {
                finishRequest();
            }
        });
    }

    @Override
    public void cancelRequests() {
        // Runs the base class's cancelling before cancelling the weather call.
        super.cancelRequests();
        if (weatherCall != null) {
            weatherCall.cancel();
        }
    }
}
