/*
 * Callbacks through which SettingsPresenter reports the result of a settings update to its screen.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.settings;

import app.core.ContextProvider;

interface SettingsView extends ContextProvider {
    void onSustainabilitySaved();

    void onSavingSaved();

    void onSaveFailed();
}
