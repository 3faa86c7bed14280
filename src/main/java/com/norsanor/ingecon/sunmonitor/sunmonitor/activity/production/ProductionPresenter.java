/*
 * Production presenter; passes the weather forecast listener to WeatherPresenter and adds nothing
 * else.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.production;

import app.core.WeatherForecastListener;
import app.core.WeatherPresenter;

public class ProductionPresenter extends WeatherPresenter {

    protected ProductionPresenter(WeatherForecastListener weatherForecastListener) {
        super(weatherForecastListener);
    }
}
