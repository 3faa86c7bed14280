/*
 * Callbacks the now-production presenter uses to hand inverter lists, failures and device-page
 * requests back to its screen, plus a Context.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.now;

import app.core.ContextProvider;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.InverterDeviceModel;

import java.util.List;

interface PhotovoltaicNowView extends ContextProvider
{
    void showWebpageError();

    void setInverters(List<InverterDeviceModel> inverterModels);

    void onNoInverters();

    void openDevicePage(String boardDeviceId);
}
