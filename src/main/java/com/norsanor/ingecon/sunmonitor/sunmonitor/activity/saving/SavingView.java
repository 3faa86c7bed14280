/*
 * Callbacks the presenter uses to hand loaded savings and price settings to the screen; it also
 * supplies a context.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.saving;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.KeyValueModel;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PlantSavings;

import app.core.ContextProvider;

interface SavingView extends ContextProvider {
    void showSavings(PlantSavings savings, String currencySymbol);
    void showPrices(KeyValueModel[] prices);
}
