/*
 * Gson model for one sample of a self-consumption plant: a dateTime string plus fifteen Double
 * readings, each bound to the JSON member named in its SerializedName and exposed through a plain
 * getter and setter pair. Every reading is boxed, so a member missing from the JSON leaves the
 * field null rather than 0, and no method here derives one value from another.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.model.sample;

import com.google.gson.annotations.SerializedName;

public class SCPlantSampleProductionData {

  /**
   * Callers must null-check before unboxing, since converting a null Double to double throws
   * NullPointerException.
   */
  @SerializedName("consumption")
  private Double consumption;
  @SerializedName("dateTime")
  private String dateTime;
  /**
   * The nine from...To... fields are separate members; none is computed from the others here, so
   * totals such as totalGridConsumption are stored as received, not summed.
   */
  @SerializedName("fromDieselGridToConsumption")
  private Double fromDieselGridToConsumption;
  @SerializedName("fromGridToConsumption")
  private Double fromGridToConsumption;
  @SerializedName("fromGridToStorage")
  private Double fromGridToStorage;
  @SerializedName("fromPVToConsumption")
  private Double fromPVToConsumption;
  @SerializedName("fromPVToGrid")
  private Double fromPVToGrid;
  @SerializedName("fromPVToStorage")
  private Double fromPVToStorage;
  @SerializedName("fromPlantToRevStation")
  private Double fromPlantToRevStation;
  @SerializedName("fromPublicGridToConsumption")
  private Double fromPublicGridToConsumption;
  @SerializedName("fromStorageToConsumption")
  private Double fromStorageToConsumption;
  /**
   * Typed as Double, so Gson reads any JSON number into it, and a fractional value is stored
   * without rounding.
   */
  @SerializedName("phase")
  private Double phase;
  @SerializedName("pvGeneration")
  private Double pvGeneration;
  /**
   * Stored exactly as received; nothing here checks its range or relates it to the consumption
   * fields.
   */
  @SerializedName("selfConsumptionRatio")
  private Double selfConsumptionRatio;
  @SerializedName("totalConsumption")
  private Double totalConsumption;
  @SerializedName("totalGridConsumption")
  private Double totalGridConsumption;

  public Double getConsumption() {
    return consumption;
  }

  /**
   * The timestamp stays the raw JSON string; no parsing or format check happens in this class.
   */
  public String getDateTime() {
    return dateTime;
  }

  public Double getFromDieselGridToConsumption() {
    return fromDieselGridToConsumption;
  }

  public Double getFromGridToConsumption() {
    return fromGridToConsumption;
  }

  public Double getFromGridToStorage() {
    return fromGridToStorage;
  }

  public Double getFromPVToConsumption() {
    return fromPVToConsumption;
  }

  public Double getFromPVToGrid() {
    return fromPVToGrid;
  }

  public Double getFromPVToStorage() {
    return fromPVToStorage;
  }

  public Double getFromPlantToRevStation() {
    return fromPlantToRevStation;
  }

  public Double getFromPublicGridToConsumption() {
    return fromPublicGridToConsumption;
  }

  public Double getFromStorageToConsumption() {
    return fromStorageToConsumption;
  }

  public Double getPhase() {
    return phase;
  }

  public Double getPvGeneration() {
    return pvGeneration;
  }

  public Double getSelfConsumptionRatio() {
    return selfConsumptionRatio;
  }

  public Double getTotalConsumption() {
    return totalConsumption;
  }

  public Double getTotalGridConsumption() {
    return totalGridConsumption;
  }

  /**
   * Setters accept null, which puts the field back in the same state as a member absent from the
   * JSON.
   */
  public void setConsumption(Double consumption) {
    this.consumption = consumption;
  }

  public void setDateTime(String dateTime) {
    this.dateTime = dateTime;
  }

  public void setFromDieselGridToConsumption(Double fromDieselGridToConsumption) {
    this.fromDieselGridToConsumption = fromDieselGridToConsumption;
  }

  public void setFromGridToConsumption(Double fromGridToConsumption) {
    this.fromGridToConsumption = fromGridToConsumption;
  }

  public void setFromGridToStorage(Double fromGridToStorage) {
    this.fromGridToStorage = fromGridToStorage;
  }

  public void setFromPVToConsumption(Double fromPVToConsumption) {
    this.fromPVToConsumption = fromPVToConsumption;
  }

  public void setFromPVToGrid(Double fromPVToGrid) {
    this.fromPVToGrid = fromPVToGrid;
  }

  public void setFromPVToStorage(Double fromPVToStorage) {
    this.fromPVToStorage = fromPVToStorage;
  }

  public void setFromPlantToRevStation(Double fromPlantToRevStation) {
    this.fromPlantToRevStation = fromPlantToRevStation;
  }

  public void setFromPublicGridToConsumption(Double fromPublicGridToConsumption) {
    this.fromPublicGridToConsumption = fromPublicGridToConsumption;
  }

  public void setFromStorageToConsumption(Double fromStorageToConsumption) {
    this.fromStorageToConsumption = fromStorageToConsumption;
  }

  public void setPhase(Double phase) {
    this.phase = phase;
  }

  public void setPvGeneration(Double pvGeneration) {
    this.pvGeneration = pvGeneration;
  }

  public void setSelfConsumptionRatio(Double selfConsumptionRatio) {
    this.selfConsumptionRatio = selfConsumptionRatio;
  }

  public void setTotalConsumption(Double totalConsumption) {
    this.totalConsumption = totalConsumption;
  }

  /**
   * Like the other setters it just stores the value, so changing any flow leaves
   * totalGridConsumption and the other totals unchanged.
   */
  public void setTotalGridConsumption(Double totalGridConsumption) {
    this.totalGridConsumption = totalGridConsumption;
  }
}
