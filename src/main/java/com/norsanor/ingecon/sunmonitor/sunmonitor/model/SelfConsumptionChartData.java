/*
 * Carries one self-consumption chart sample, filled by Gson from the JSON keys named in each
 * @SerializedName and passed between Android components as a Parcelable. Most numeric getters turn
 * a null field into 0, and the chart helpers (the emptiness check, the MWh thresholds and the
 * shared unit) read through those getters rather than the raw fields. The shared power unit is
 * worked out once from the energy flows and cached. writeToParcel and the Parcel constructor are a
 * pair that must handle the same fields in the same order, and after a round trip every numeric
 * field is non-null.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.EnergyFormatter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

import java.util.Arrays;
import java.util.List;

public class SelfConsumptionChartData implements Parcelable {


  /**
   * getSoc turns null into 0, so a missing soc and a reported 0 look the same to
   * isEmptyChartModel.
   */
  @SerializedName("soc")
  @Expose
  private Integer soc;

  /**
   * Unlike soc, getvBat returns this field unchanged, so callers can see null; only writeToParcel
   * maps null to 0.
   */
  @SerializedName("vBat")
  @Expose
  private Integer vBat;

  @SerializedName("board")
  @Expose
  private String board;

  /**
   * getPhase returns null when absent; the copy constructor keeps that null, but a parcel round
   * trip turns it into 0.
   */
  @SerializedName("phase")
  @Expose
  private Float phase;

  /**
   * Parsed by getDayFromDateTime and getMonthFromDateTime, which expect at least three
   * '-'-separated parts and two digits at the start of the third.
   */
  @SerializedName("dateTime")
  @Expose
  private String dateTime;

  @SerializedName("consumption")
  @Expose
  private Float consumption;

  @SerializedName("fromGridToConsumption")
  @Expose
  private Float fromGridToConsumption;

  @SerializedName("fromPublicGridToConsumption")
  @Expose
  private Float fromPublicGridToConsumption;

  @SerializedName("fromDieselGridToConsumption")
  @Expose
  private Float fromDieselGridToConsumption;

  @SerializedName("fromPVToGrid")
  @Expose
  private Float fromPVToGrid;

  @SerializedName("pvGeneration")
  @Expose
  private Float pvGeneration;

  @SerializedName("fromStorageToConsumption")
  @Expose
  private Float fromStorageToConsumption;

  @SerializedName("fromPVToStorage")
  @Expose
  private Float fromPVToStorage;

  @SerializedName("fromPVToConsumption")
  @Expose
  private Float fromPVToConsumption;

  @SerializedName("fromGridToStorage")
  @Expose
  private Float fromGridToStorage;

  @SerializedName("totalGridConsumption")
  @Expose
  private Float totalGridConsumption;

  @SerializedName("totalConsumption")
  @Expose
  private Float totalConsumption;

  @SerializedName("fromPlantToRevStation")
  @Expose
  private Float fromPlantToRevStation;

  /**
   * getSelfConsumptionRatio returns null when absent, while writeToParcel writes 0 in its place.
   */
  @SerializedName("selfConsumptionRatio")
  @Expose
  private Float selfConsumptionRatio;

  /**
   * JSON key is sc_scale; getScScale reads a missing value as 0.
   */
  @SerializedName("sc_scale")
  @Expose
  private Float scScale;

  /**
   * Cache for getSharedPowerUnit. It is neither parceled nor copied, so each new instance
   * recomputes it, and no setter clears it, so it reflects the flow values present at the first
   * call.
   */
  private String sharedPowerUnit;

  public SelfConsumptionChartData() {
  }

  /**
   * Every entry is read through its getter, so a null field counts as 0.
   */
  private String calculateSharedPowerUnit() {
    // The last entry sums grid-to-consumption and grid-to-storage, so the combined grid flow also
    // counts: with 600 and 500 the list holds 1100 even though neither grid flow alone exceeds
    // 600.
    List<Float> mergeUnits = Arrays
        .asList(getFromPVToConsumption(), getFromStorageToConsumption(), getFromPublicGridToConsumption(),
           getFromDieselGridToConsumption(),
            getFromPVToStorage(), getFromPVToGrid(), getFromGridToStorage(), getFromGridToConsumption(),
          getFromPlantToRevStation(), getConsumption(), getPvGeneration(),
            getFromGridToConsumption() + getFromGridToStorage());

    // The unit string comes from EnergyFormatter.formatMaxValue over these twelve values;
    // totalConsumption and totalGridConsumption are not among them, and an all-zero sample still
    // passes a full list of zeros.
    return EnergyFormatter.formatMaxValue(mergeUnits);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public String getBoard() {
    return board;
  }

  public Float getConsumption() {
    return consumption == null ? 0.0f : consumption;
  }

  public String getDateTime() {
    return dateTime;
  }

  /**
   * Splits dateTime on '-' and parses the first two characters of the third piece, so a
   * year-month-day string gives the day of month, e.g. a third piece starting "07" gives 7. A null
   * dateTime throws NullPointerException, fewer than three pieces throws
   * ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException.
   */
  public Integer getDayFromDateTime() {
    return Integer.parseInt(getDateTime().split("-")[2].substring(0, 2));
  }

  public Float getFromDieselGridToConsumption() {
    return fromDieselGridToConsumption == null ? 0.0f : fromDieselGridToConsumption;
  }

  public Float getFromGridToConsumption() {
    return fromGridToConsumption == null ? 0.0f : fromGridToConsumption;
  }

  public Float getFromGridToStorage() {
    return fromGridToStorage == null ? 0.0f : fromGridToStorage;
  }

  public Float getFromPVToConsumption() {
    return fromPVToConsumption == null ? 0.0f : fromPVToConsumption;
  }

  public Float getFromPVToGrid() {
    return fromPVToGrid == null ? 0.0f : fromPVToGrid;
  }

  public Float getFromPVToStorage() {
    return fromPVToStorage == null ? 0.0f : fromPVToStorage;
  }

  public Float getFromPlantToRevStation() {
    return fromPlantToRevStation == null ? 0.0f : fromPlantToRevStation;
  }

  public Float getFromPublicGridToConsumption() {
    return fromPublicGridToConsumption == null ? 0.0f : fromPublicGridToConsumption;
  }

  public Float getFromStorageToConsumption() {
    return fromStorageToConsumption == null ? 0.0f : fromStorageToConsumption;
  }

  /**
   * Parses the second '-' piece and subtracts 1, giving a zero-based month as java.util.Calendar
   * counts it: "05" becomes 4. Unlike getDayFromDateTime, it needs only two pieces.
   */
  public Integer getMonthFromDateTime() {
    return (Integer.parseInt(getDateTime().split("-")[1]) - 1);
  }

  public Float getPhase() {
    return phase;
  }

  public Float getPvGeneration() {
    return pvGeneration == null ? 0.0f : pvGeneration;
  }

  public Float getScScale() {
    return (scScale == null) ? 0.0f : scScale;
  }

  public Float getSelfConsumptionRatio() {
    return selfConsumptionRatio;
  }

  /**
   * The first call computes and stores the unit; later calls return the stored string.
   */
  public String getSharedPowerUnit() {
    if (sharedPowerUnit == null) {
      sharedPowerUnit = calculateSharedPowerUnit();
    }
    return sharedPowerUnit;
  }

  public Integer getSoc() {
    return soc == null ? 0 : soc;
  }

  public Float getTotalConsumption() {
    return totalConsumption == null ? 0.0f : totalConsumption;
  }

  public Float getTotalGridConsumption() {
    return totalGridConsumption == null ? 0.0f : totalGridConsumption;
  }

  public Integer getvBat() {
    return vBat;
  }

  /**
   * True only when board is null and soc plus the PV-to-consumption, grid-to-consumption,
   * storage-to-consumption and PV-to-storage flows are all zero or missing. Consumption,
   * generation and the other flows are not checked, so a sample with only pvGeneration set still
   * counts as empty.
   */
  public boolean isEmptyChartModel() {
    return getBoard() == null
        && getSoc() == 0
        && getFromPVToConsumption().compareTo(0.0f) == 0
        && getFromGridToConsumption().compareTo(0.0f) == 0
        && getFromStorageToConsumption().compareTo(0.0f) == 0
        && getFromPVToStorage().compareTo(0.0f) == 0;
  }

  public void setBoard(String board) {
    this.board = board;
  }

  public void setConsumption(Float consumption) {
    this.consumption = consumption;
  }

  public void setDateTime(String dateTime) {
    this.dateTime = dateTime;
  }

  public void setFromDieselGridToConsumption(Float fromDieselGridToConsumption) {
    this.fromDieselGridToConsumption = fromDieselGridToConsumption;
  }

  public void setFromGridToConsumption(Float fromGridToConsumption) {
    this.fromGridToConsumption = fromGridToConsumption;
  }

  public void setFromGridToStorage(Float fromGridToStorage) {
    this.fromGridToStorage = fromGridToStorage;
  }

  public void setFromPVToConsumption(Float fromPVToConsumption) {
    this.fromPVToConsumption = fromPVToConsumption;
  }

  public void setFromPVToGrid(Float fromPVToGrid) {
    this.fromPVToGrid = fromPVToGrid;
  }

  public void setFromPVToStorage(Float fromPVToStorage) {
    this.fromPVToStorage = fromPVToStorage;
  }

  public void setFromPlantToRevStation(Float fromPlantToRevStation) {
    this.fromPlantToRevStation = fromPlantToRevStation;
  }

  public void setFromPublicGridToConsumption(Float fromPublicGridToConsumption) {
    this.fromPublicGridToConsumption = fromPublicGridToConsumption;
  }

  public void setFromStorageToConsumption(Float fromStorageToConsumption) {
    this.fromStorageToConsumption = fromStorageToConsumption;
  }

  public void setPhase(Float phase) {
    this.phase = phase;
  }

  public void setPvGeneration(Float pvGeneration) {
    this.pvGeneration = pvGeneration;
  }

  public void setSelfConsumptionRatio(Float selfConsumptionRatio) {
    this.selfConsumptionRatio = selfConsumptionRatio;
  }

  public void setSoc(Integer soc) {
    this.soc = soc;
  }

  public void setTotalConsumption(Float totalConsumption) {
    this.totalConsumption = totalConsumption;
  }

  public void setTotalGridConsumption(Float totalGridConsumption) {
    this.totalGridConsumption = totalGridConsumption;
  }

  public void setvBat(Integer vBat) {
    this.vBat = vBat;
  }

  /**
   * Strictly greater than 1000, so a total of exactly 1000 stays unconverted; a missing total
   * reads as 0 and returns false.
   */
  public boolean shouldConvertConsumptionToMWH() {
    return this.getTotalConsumption().compareTo(1000.0f) > 0;
  }

  /**
   * Same threshold rule as shouldConvertConsumptionToMWH, applied to pvGeneration.
   */
  public boolean shouldConvertProductionToMWH() {
    return this.getPvGeneration().compareTo(1000.0f) > 0;
  }

  /**
   * Null numeric fields are written as 0. The write order must stay identical to the Parcel
   * constructor.
   */
  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeInt(getSoc());
    // The getters for vBat, phase and selfConsumptionRatio may return null, so the null check for
    // these is done here instead.
    parcel.writeInt(this.vBat == null ? 0 : this.vBat);
    // writeString accepts null, and readString in the Parcel constructor gives the null back.
    parcel.writeString(this.board);
    parcel.writeFloat(this.phase == null ? 0.0f : this.phase);
    parcel.writeString(this.dateTime);
    parcel.writeFloat(getConsumption());
    parcel.writeFloat(getFromGridToConsumption());
    parcel.writeFloat(getFromPublicGridToConsumption());
    parcel.writeFloat(getFromDieselGridToConsumption());
    parcel.writeFloat(getFromPVToGrid());
    parcel.writeFloat(getPvGeneration());
    parcel.writeFloat(getFromStorageToConsumption());
    parcel.writeFloat(getFromPVToStorage());
    parcel.writeFloat(getFromPVToConsumption());
    parcel.writeFloat(getFromGridToStorage());
    parcel.writeFloat(getTotalGridConsumption());
    parcel.writeFloat(getTotalConsumption());
    parcel.writeFloat(getFromPlantToRevStation());
    parcel.writeFloat(this.selfConsumptionRatio == null ? 0.0f : this.selfConsumptionRatio);
    parcel.writeFloat(getScScale());
  }

  /**
   * Copies through the getters, so fields whose getters default to 0 become non-null in the copy,
   * while vBat, phase, selfConsumptionRatio, board and dateTime keep any null. sharedPowerUnit is
   * not copied and is recomputed on first use.
   */
  public SelfConsumptionChartData(SelfConsumptionChartData selfConsumptionChartData) {
    this.soc = selfConsumptionChartData.getSoc();
    this.vBat = selfConsumptionChartData.getvBat();
    this.board = selfConsumptionChartData.getBoard();
    this.phase = selfConsumptionChartData.getPhase();
    this.dateTime = selfConsumptionChartData.getDateTime();
    this.consumption = selfConsumptionChartData.getConsumption();
    this.fromGridToConsumption = selfConsumptionChartData.getFromGridToConsumption();
    this.fromPublicGridToConsumption = selfConsumptionChartData.getFromPublicGridToConsumption();
    this.fromDieselGridToConsumption = selfConsumptionChartData.getFromDieselGridToConsumption();
    this.fromPVToGrid = selfConsumptionChartData.getFromPVToGrid();
    this.pvGeneration = selfConsumptionChartData.getPvGeneration();
    this.fromStorageToConsumption = selfConsumptionChartData.getFromStorageToConsumption();
    this.fromPVToStorage = selfConsumptionChartData.getFromPVToStorage();
    this.fromPVToConsumption = selfConsumptionChartData.getFromPVToConsumption();
    this.fromGridToStorage = selfConsumptionChartData.getFromGridToStorage();
    this.totalGridConsumption = selfConsumptionChartData.getTotalGridConsumption();
    this.totalConsumption = selfConsumptionChartData.getTotalConsumption();
    this.fromPlantToRevStation = selfConsumptionChartData.getFromPlantToRevStation();
    this.selfConsumptionRatio = selfConsumptionChartData.getSelfConsumptionRatio();
    this.scScale = selfConsumptionChartData.getScScale();
  }

  /**
   * Reads in exactly the order writeToParcel writes; a mismatch would put values into the wrong
   * fields. Every numeric field comes back non-null, so a vBat, phase or selfConsumptionRatio that
   * was null before parceling is 0 here.
   */
  public SelfConsumptionChartData(Parcel in) {
    this.soc = in.readInt();
    this.vBat = in.readInt();
    this.board = in.readString();
    this.phase = in.readFloat();
    this.dateTime = in.readString();
    this.consumption = in.readFloat();
    this.fromGridToConsumption = in.readFloat();
    this.fromPublicGridToConsumption = in.readFloat();
    this.fromDieselGridToConsumption = in.readFloat();
    this.fromPVToGrid = in.readFloat();
    this.pvGeneration = in.readFloat();
    this.fromStorageToConsumption = in.readFloat();
    this.fromPVToStorage = in.readFloat();
    this.fromPVToConsumption = in.readFloat();
    this.fromGridToStorage = in.readFloat();
    this.totalGridConsumption = in.readFloat();
    this.totalConsumption = in.readFloat();
    this.fromPlantToRevStation = in.readFloat();
    this.selfConsumptionRatio = in.readFloat();
    this.scScale = in.readFloat();
  }

  /**
   * Android uses this creator to rebuild instances and arrays from a Parcel; createFromParcel
   * delegates to the Parcel constructor.
   */
  public static final Creator<SelfConsumptionChartData> CREATOR =
      new Creator<SelfConsumptionChartData>() {
        @Override
        public SelfConsumptionChartData createFromParcel(Parcel in) {
          return new SelfConsumptionChartData(in);
        }

        @Override
        public SelfConsumptionChartData[] newArray(int size) {
          return new SelfConsumptionChartData[size];
        }
      };
}
