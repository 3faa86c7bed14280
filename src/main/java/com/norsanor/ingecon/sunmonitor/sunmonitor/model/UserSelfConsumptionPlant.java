/*
 * Pairs a plant id with its SCPlantSampleProductionData sample under the plantId and sample JSON
 * keys. The only constructor takes both values and checks neither for null, and the fields carry
 * no @Expose.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.model;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.sample.SCPlantSampleProductionData;

import com.google.gson.annotations.SerializedName;

public class UserSelfConsumptionPlant {
  @SerializedName("plantId")
  private Integer plantId;
  @SerializedName("sample")
  private SCPlantSampleProductionData sample;

  public UserSelfConsumptionPlant(Integer plantId, SCPlantSampleProductionData sample) {
    this.plantId = plantId;
    this.sample = sample;
  }


  public Integer getPlantId() {
    return plantId;
  }

  public SCPlantSampleProductionData getSample() {
    return sample;
  }

  public void setPlantId(Integer plantId) {
    this.plantId = plantId;
  }

  public void setSample(SCPlantSampleProductionData sample) {
    this.sample = sample;
  }

}
