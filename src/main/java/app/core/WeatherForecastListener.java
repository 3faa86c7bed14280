/*
 * Callback that receives a WeatherForecast and also inherits the ContextProvider contract.
 */
package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.WeatherForecast;

public interface WeatherForecastListener extends ContextProvider {
    void onWeatherForecast(WeatherForecast data);
}
