/*
 * Pairs a plant id with its alarms value under the plantId and alarms JSON keys; unlike most
 * models here, its fields carry no @Expose.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.model;

import com.google.gson.annotations.SerializedName;

public class UserAlarms {
  @SerializedName("plantId")
  private Integer plantId;

  @SerializedName("alarms")
  private Integer alarms;

  public UserAlarms(Integer plantId, Integer alarms) {
    this.plantId = plantId;
    this.alarms = alarms;
  }

  public Integer getAlarms() {
    return alarms;
  }

  public Integer getPlantId() {
    return plantId;
  }

  public void setAlarms(Integer alarms) {
    this.alarms = alarms;
  }

  public void setPlantId(Integer plantId) {
    this.plantId = plantId;
  }


  /**
   * Null fields print as the text null.
   */
  @Override
  public String toString() {
    return "UserAlarms{" +
        "plantId=" + plantId +
        ", alarms=" + alarms +
        '}';
  }
}
