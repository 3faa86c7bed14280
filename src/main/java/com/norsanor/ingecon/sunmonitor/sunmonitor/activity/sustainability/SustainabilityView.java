/*
 * Single callback through which SustainabilityPresenter hands the loaded CO2 value to its screen.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.sustainability;

import app.core.ContextProvider;

interface SustainabilityView extends ContextProvider {
    void showCo2Value(Float value);
}
