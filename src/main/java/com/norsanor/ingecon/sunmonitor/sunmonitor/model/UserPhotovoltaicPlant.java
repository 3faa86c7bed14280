/*
 * Pairs a plant id with its PVPlantSampleProductionData sample under the plantId and sample JSON
 * keys. The only constructor takes both values and checks neither for null, and the fields carry
 * no @Expose.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.model;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.sample.PVPlantSampleProductionData;

import com.google.gson.annotations.SerializedName;

public class UserPhotovoltaicPlant {
  @SerializedName("plantId")
  private Integer plantId;
  @SerializedName("sample")
  private PVPlantSampleProductionData sample;

  public UserPhotovoltaicPlant(Integer plantId, PVPlantSampleProductionData sample) {
    this.plantId = plantId;
    this.sample = sample;
  }


  public Integer getPlantId() {
    return plantId;
  }

  public PVPlantSampleProductionData getSample() {
    return sample;
  }

  public void setPlantId(Integer plantId) {
    this.plantId = plantId;
  }

  public void setSample(PVPlantSampleProductionData sample) {
    this.sample = sample;
  }

}
