/*
 * Holds one reading for a phase, mapped from JSON by Gson through the @SerializedName keys,
 * covering inverter power, battery state and energy flows between photovoltaic, grid, storage and
 * consumption. Gson fills the fields directly. Callers then read them through the getters, and can
 * overwrite some of them with the setters. The fields come in two kinds: boxed Integer fields stay
 * null when their key is absent, while primitive int and float fields stay at zero. Only the two
 * reverse-power getters replace a null with 0, so callers of the other Integer getters must handle
 * null themselves.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class PhaseInfo {
    @SerializedName("dateTime")
    private String dateTime;

    @SerializedName("Date")
    @Expose
    private String date;

    @SerializedName("Phase")
    @Expose
    private Integer phase;

    @SerializedName("W")
    @Expose
    private Integer w;

    @SerializedName("Pac")
    @Expose
    private Integer pac;

    @SerializedName("PacDischarge")
    @Expose
    private Integer pacDischarge;

    @SerializedName("PacCharge")
    @Expose
    private Integer pacCharge;

    @SerializedName("PacPVBatt")
    @Expose
    private Integer pacPVBatt;

    /**
     * These Integer fields keep JSON absence visible as null. Unboxing getEMSSOC() or getEMSVBAT()
     * into an int when the key is missing throws NullPointerException.
     */
    @SerializedName("EMS_SOC")
    @Expose
    private Integer eMSSOC;

    @SerializedName("EMS_VBAT")
    @Expose
    private Integer eMSVBAT;

    @SerializedName("HWOutputs")
    @Expose
    private Integer hWOutputs;

    @SerializedName("WatDigitalInput")
    @Expose
    private Integer watDigitalInput;

    @SerializedName("PacRev")
    @Expose
    private Integer pacRev;

    @SerializedName("soc")
    private int soc;

    @SerializedName("vbat")
    private int vBat;

    @SerializedName("StatusBat")
    private int statusBat;

    @SerializedName("cons")
    private int consumption;

    @SerializedName("total_cons")
    private int totalConsumption;

    @SerializedName("total_grid_cons")
    private int totalGridConsumption;

    /**
     * The "pv" key is stored under the name pacFourPhase. Use the JSON key, not the field name,
     * when matching payloads.
     */
    @SerializedName("pv")
    private int pacFourPhase;

    /**
     * Each underscore-prefixed key holds a single flow and is named source-to-destination. For
     * example, "_pv_grid" is photovoltaic power sent to the grid and "_sto_cons" is storage
     * feeding consumption.
     */
    @SerializedName("_pv_grid")
    private int fromPVToGrid;

    @SerializedName("_pv_cons")
    private int fromPVToConsumption;

    @SerializedName("_pv_sto")
    private int fromPVToStorage;

    @SerializedName("_grid_cons")
    private int fromGridToConsumption;

    @SerializedName("_grid_sto")
    private int fromGridToStorage;

    @SerializedName("_sto_cons")
    private int fromStorageToConsumption;

    @SerializedName("_diesel_cons")
    private int fromDieselGridToConsumption;

    @SerializedName("_pubgrid_cons")
    private int fromPublicGridToConsumption;

    /**
     * This is the only exposed field after the primitive block. It stays null when "_plant_rev" is
     * absent, and getPacRevFourPhase() maps that null to 0.
     */
    @SerializedName("_plant_rev")
    @Expose
    private Integer pacRevFourPhase;

    /**
     * A float ratio that defaults to 0.0 when "sc_ratio" is missing.
     */
    @SerializedName("sc_ratio")
    private float selfConsumptionRatio;

    @SerializedName("S1P_SetPoint")
    private int s1PSetPoint;

    @SerializedName("S1P_Status")
    private String s1PStatus;

    @SerializedName("S1P_StatusCode")
    private int s1PStatusCode;

    @SerializedName("S1P_Alarms")
    private String s1PAlarms;

    public int getConsumption() {
        return consumption;
    }

    public String getDate() {
        return date;
    }

    public Integer getEMSSOC() {
        return eMSSOC;
    }

    public Integer getEMSVBAT() {
        return eMSVBAT;
    }

    public int getFromDieselGridToConsumption() {
        return fromDieselGridToConsumption;
    }

    public int getFromGridToConsumption() {
        return fromGridToConsumption;
    }

    public int getFromGridToStorage() {
        return fromGridToStorage;
    }

    public int getFromPVToConsumption() {
        return fromPVToConsumption;
    }

    public int getFromPVToGrid() {
        return fromPVToGrid;
    }

    public int getFromPVToStorage() {
        return fromPVToStorage;
    }

    public int getFromPublicGridToConsumption() {
        return fromPublicGridToConsumption;
    }

    public int getFromStorageToConsumption() {
        return fromStorageToConsumption;
    }

    public Integer getHWOutputs() {
        return hWOutputs;
    }

    public Integer getPac() {
        return pac;
    }

    public Integer getPacCharge() {
        return pacCharge;
    }

    public Integer getPacDischarge() {
        return pacDischarge;
    }

    public int getPacFourPhase() {
        return pacFourPhase;
    }

    public Integer getPacPVBatt() {
        return pacPVBatt;
    }

    /**
     * If "PacRev" was absent, pacRev is null and this returns 0, so callers can unbox the result
     * without a null check. A payload with "PacRev": 120 returns 120.
     */
    public Integer getPacRev() {
        if (pacRev != null)
            return pacRev;
        return 0;
    }

    /**
     * Uses the same null-to-0 rule as getPacRev, here applied to the "_plant_rev" key.
     */
    public Integer getPacRevFourPhase() {
        if (pacRevFourPhase != null)
            return pacRevFourPhase;
        return 0;
    }

    public Integer getPhase() {
        return phase;
    }

    public String getS1PAlarms() {
        return s1PAlarms;
    }

    public int getS1PSetPoint() {
        return s1PSetPoint;
    }

    public String getS1PStatus() {
        return s1PStatus;
    }

    public int getS1PStatusCode() {
        return s1PStatusCode;
    }

    public float getSelfConsumptionRatio() {
        return selfConsumptionRatio;
    }

    public int getSoc() {
        return soc;
    }

    public int getStatusBat() {
        return statusBat;
    }

    public int getTotalConsumption() {
        return totalConsumption;
    }

    public int getVBat() {
        return vBat;
    }

    public Integer getW() {
        return w;
    }

    public Integer getWatDigitalInput() {
        return watDigitalInput;
    }

    /**
     * Setters exist for the exposed fields other than pacRevFourPhase. All remaining fields are
     * filled only during deserialization.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public void setEMSSOC(Integer eMSSOC) {
        this.eMSSOC = eMSSOC;
    }

    public void setEMSVBAT(Integer eMSVBAT) {
        this.eMSVBAT = eMSVBAT;
    }

    public void setHWOutputs(Integer hWOutputs) {
        this.hWOutputs = hWOutputs;
    }

    public void setPac(Integer pac) {
        this.pac = pac;
    }

    public void setPacCharge(Integer pacCharge) {
        this.pacCharge = pacCharge;
    }

    public void setPacDischarge(Integer pacDischarge) {
        this.pacDischarge = pacDischarge;
    }

    public void setPacPVBatt(Integer pacPVBatt) {
        this.pacPVBatt = pacPVBatt;
    }

    public void setPacRev(Integer pacRev) {
        this.pacRev = pacRev;
    }

    public void setPhase(Integer phase) {
        this.phase = phase;
    }

    public void setW(Integer w) {
        this.w = w;
    }

    public void setWatDigitalInput(Integer watDigitalInput) {
        this.watDigitalInput = watDigitalInput;
    }

    @Override
    public String toString() {
        // Prints only the fields from date through pacRev. pacRev is printed raw, so a missing
        // value shows as "null" even though getPacRev() would return 0.
        return "Phase{"
                + "date='" + date + "\', "
                + "phase=" + phase + ", "
                + "w=" + w + ", "
                + "pac=" + pac + ", pacDischarge=" + pacDischarge
                + ", pacCharge=" + pacCharge + ", pacPVBatt=" + pacPVBatt
                + ", eMSSOC=" + eMSSOC + ", eMSVBAT=" + eMSVBAT
                + ", hWOutputs=" + hWOutputs + ", watDigitalInput=" + watDigitalInput
                + ", pacRev=" + pacRev
                + '}';
    }
}
