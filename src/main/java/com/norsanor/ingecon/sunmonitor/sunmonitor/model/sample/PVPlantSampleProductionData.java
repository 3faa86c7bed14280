/*
 * Gson model for one production sample of a plant, holding a dateTime, the values eBattToGrid,
 * eGridToBatt and ePvToGrid, a gId, a serial number and a type, all kept as strings with plain
 * getters and setters.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.model.sample;

import com.google.gson.annotations.SerializedName;

public class PVPlantSampleProductionData {

  @SerializedName("dateTime")
  private String dateTime;

  /**
   * The JSON member keeps the lowercase e while the accessors capitalize it as getEBattToGrid, so
   * renaming an accessor never changes the binding.
   */
  @SerializedName("eBattToGrid")
  private String eBattToGrid;

  @SerializedName("eGridToBatt")
  private String eGridToBatt;

  @SerializedName("ePvToGrid")
  private String ePvToGrid;

  @SerializedName("gId")
  private String gId;

  public String getDateTime() {
    return dateTime;
  }

  public String getEBattToGrid() {
    return eBattToGrid;
  }

  public String getEGridToBatt() {
    return eGridToBatt;
  }

  public String getEPvToGrid() {
    return ePvToGrid;
  }

  public String getSerialNumber() {
    return serialNumber;
  }

  public String getType() {
    return type;
  }

  /**
   * Unlike the other accessors, this one keeps the lowercase g of the field name gId.
   */
  public String getgId() {
    return gId;
  }

  public void setDateTime(String dateTime) {
    this.dateTime = dateTime;
  }

  public void setEBattToGrid(String eBattToGrid) {
    this.eBattToGrid = eBattToGrid;
  }

  public void setEGridToBatt(String eGridToBatt) {
    this.eGridToBatt = eGridToBatt;
  }

  public void setEPvToGrid(String ePvToGrid) {
    this.ePvToGrid = ePvToGrid;
  }

  public void setSerialNumber(String serialNumber) {
    this.serialNumber = serialNumber;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setgId(String gId) {
    this.gId = gId;
  }

  /**
   * These fields are declared after the accessors. Their SerializedName mappings work the same wherever a
   * field is declared.
   */
  @SerializedName("serialNumber")
  private String serialNumber;

  @SerializedName("type")
  private String type;

}
