/*
 * Callbacks through which CurrencyPresenter passes loaded settings and save completion back to the
 * screen.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.currency;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.KeyValueModel;

import app.core.ContextProvider;

interface CurrencyView extends ContextProvider {

    void showSettings(KeyValueModel[] keyValueModels);

    void onSaved();

}
