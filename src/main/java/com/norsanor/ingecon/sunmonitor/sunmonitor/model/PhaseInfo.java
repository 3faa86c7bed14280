package com.norsanor.ingecon.sunmonitor.sunmonitor.model;

import app.core.av1;
import app.core.h00;

/**
 * Holds one reading for a phase or plant. Boxed Integer fields may be null and their getters
 * return null, so unboxing one into an int throws NullPointerException when it is unset. The int
 * and float fields from soc onward are 0 until assigned.
 */
public class PhaseInfo {
    /**
     * This field has no getter or setter and is left out of toString, so nothing in this class
     * reads it.
     */
    @av1("dateTime")
    private String dateTime;

    @av1("Date")
    @h00
    private String date;

    @av1("Phase")
    @h00
    private Integer phase;

    @av1("W")
    @h00
    private Integer w;

    @av1("Pac")
    @h00
    private Integer pac;

    @av1("PacDischarge")
    @h00
    private Integer pacDischarge;

    @av1("PacCharge")
    @h00
    private Integer pacCharge;

    @av1("PacPVBatt")
    @h00
    private Integer pacPVBatt;

    @av1("EMS_SOC")
    @h00
    private Integer eMSSOC;

    @av1("EMS_VBAT")
    @h00
    private Integer eMSVBAT;

    @av1("HWOutputs")
    @h00
    private Integer hWOutputs;

    @av1("WatDigitalInput")
    @h00
    private Integer watDigitalInput;

    @av1("PacRev")
    @h00
    private Integer pacRev;

    /**
     * From here on the fields are primitives: they can never be null, and a value of 0 reads the
     * same as an unset one.
     */
    @av1("soc")
    private int soc;

    @av1("vbat")
    private int vBat;

    @av1("StatusBat")
    private int statusBat;

    @av1("cons")
    private int consumption;

    @av1("total_cons")
    private int totalConsumption;

    @av1("total_grid_cons")
    private int totalGridConsumption;

    @av1("pv")
    private int pacFourPhase;

    @av1("_pv_grid")
    private int fromPVToGrid;

    @av1("_pv_cons")
    private int fromPVToConsumption;

    @av1("_pv_sto")
    private int fromPVToStorage;

    @av1("_grid_cons")
    private int fromGridToConsumption;

    @av1("_grid_sto")
    private int fromGridToStorage;

    @av1("_sto_cons")
    private int fromStorageToConsumption;

    @av1("_diesel_cons")
    private int fromDieselGridToConsumption;

    @av1("_pubgrid_cons")
    private int fromPublicGridToConsumption;

    @av1("_plant_rev")
    @h00
    private Integer pacRevFourPhase;

    /**
     * A float, unlike the int energy-flow fields around it.
     */
    @av1("sc_ratio")
    private float selfConsumptionRatio;

    @av1("S1P_SetPoint")
    private int s1PSetPoint;

    @av1("S1P_Status")
    private String s1PStatus;

    @av1("S1P_StatusCode")
    private int s1PStatusCode;

    @av1("S1P_Alarms")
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
     * Unlike the other Integer getters, this one never returns null: an unset pacRev reads as 0.
     */
    public Integer getPacRev() {
        if (pacRev != null)
            return pacRev;
        return 0;
    }

    /**
     * Same null-to-0 rule as getPacRev, so callers can unbox the result directly.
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

    /**
     * Covers date through pacRev only; dateTime and every primitive field after pacRev are left
     * out.
     */
    @Override
    public String toString() {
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
