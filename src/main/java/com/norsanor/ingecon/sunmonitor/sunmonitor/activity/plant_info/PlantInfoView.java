/*
 * The contract the presenter uses to deliver fetched plant info, with context through
 * ContextProvider.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.plant_info;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PlantInfoModel;

import app.core.ContextProvider;

interface PlantInfoView extends ContextProvider {

    void showPlantInfo(PlantInfoModel plantInfo);
}
