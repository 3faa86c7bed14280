/*
 * Represents one timestamped sample for chart display, mapped by Gson from JSON keys such as
 * "Vac1", "Pac" and "CosPhi". Every measurement is a boxed Float, so a key missing from the
 * payload stays null rather than zero. Callers read through the getters and can rebuild a sample
 * with the setters. getDateTimeCalendar() turns the stored text timestamp into a Calendar whenever
 * it is called.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.model;

import app.core.DateUtils;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

import java.util.Calendar;

public class PhotovoltaicChartData {

    /**
     * Identifying fields are kept as plain strings exactly as received, with no parsing or
     * validation.
     */
    @SerializedName("SerialNumber")
    @Expose
    private String serialNumber;

    @SerializedName("BoardId")
    @Expose
    private String boardId;

    /**
     * The timestamp stays as text here. Only getDateTimeCalendar() converts it.
     */
    @SerializedName("DateTime")
    @Expose
    private String dateTime;

    @SerializedName("GId")
    @Expose
    private String gId;

    @SerializedName("Type")
    @Expose
    private String type;

    /**
     * The three numbered AC voltage and current fields are per-line values. Each is independent
     * and may be null when its key is absent.
     */
    @SerializedName("Vac1")
    @Expose
    private Float vac1;

    @SerializedName("Vac2")
    @Expose
    private Float vac2;

    @SerializedName("Vac3")
    @Expose
    private Float vac3;

    @SerializedName("Iac1")
    @Expose
    private Float iac1;

    @SerializedName("Iac2")
    @Expose
    private Float iac2;

    @SerializedName("Iac3")
    @Expose
    private Float iac3;

    /**
     * Frequency, active power, reactive power and power factor are Floats too. Arithmetic on them
     * after unboxing throws NullPointerException when the value is missing.
     */
    @SerializedName("Freq")
    @Expose
    private Float freq;

    @SerializedName("Pac")
    @Expose
    private Float pac;

    @SerializedName("Qac")
    @Expose
    private Float qac;

    @SerializedName("CosPhi")
    @Expose
    private Float cosPhi;

    /**
     * Only one DC input (index 1) is mapped. Any other DC keys in the JSON are ignored by Gson.
     */
    @SerializedName("Vdc1")
    @Expose
    private Float vdc1;

    @SerializedName("Idc1")
    @Expose
    private Float idc1;

    @SerializedName("Pdc1")
    @Expose
    private Float pdc1;

    /**
     * Grid-side power and the photovoltaic-to-grid energy value follow the same nullable Float
     * rule.
     */
    @SerializedName("PacGrid")
    @Expose
    private Float pacGrid;

    @SerializedName("EPvToGrid")
    @Expose
    private Float ePvToGrid;

    /**
     * Getters return the stored wrappers unchanged, so each may return null.
     */
    public String getBoardId() {
        return boardId;
    }

    public Float getCosPhi() {
        return cosPhi;
    }

    public String getDateTime() {
        return dateTime;
    }

    /**
     * The conversion runs again on every call and the result is not cached. A later setDateTime()
     * therefore changes what the next call returns.
     */
    public Calendar getDateTimeCalendar() {
        return DateUtils.toCalendar(dateTime);
    }

    public Float getEPvToGrid() {
        return ePvToGrid;
    }

    public Float getFreq() {
        return freq;
    }

    public String getGId() {
        return gId;
    }

    public Float getIac1() {
        return iac1;
    }

    public Float getIac2() {
        return iac2;
    }

    public Float getIac3() {
        return iac3;
    }

    public Float getIdc1() {
        return idc1;
    }

    public Float getPac() {
        return pac;
    }

    public Float getPacGrid() {
        return pacGrid;
    }

    public Float getPdc1() {
        return pdc1;
    }

    public Float getQac() {
        return qac;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getType() {
        return type;
    }

    public Float getVac1() {
        return vac1;
    }

    public Float getVac2() {
        return vac2;
    }

    public Float getVac3() {
        return vac3;
    }

    public Float getVdc1() {
        return vdc1;
    }


    /**
     * Setters assign directly without checks, letting tests or callers build samples by hand.
     */
    public void setBoardId(String boardId) {
        this.boardId = boardId;
    }

    public void setCosPhi(Float cosPhi) {
        this.cosPhi = cosPhi;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setEPvToGrid(Float ePvToGrid) {
        this.ePvToGrid = ePvToGrid;
    }

    public void setFreq(Float freq) {
        this.freq = freq;
    }

    public void setGId(String gId) {
        this.gId = gId;
    }

    public void setIac1(Float iac1) {
        this.iac1 = iac1;
    }

    public void setIac2(Float iac2) {
        this.iac2 = iac2;
    }

    public void setIac3(Float iac3) {
        this.iac3 = iac3;
    }

    public void setIdc1(Float idc1) {
        this.idc1 = idc1;
    }

    public void setPac(Float pac) {
        this.pac = pac;
    }

    public void setPacGrid(Float pacGrid) {
        this.pacGrid = pacGrid;
    }

    public void setPdc1(Float pdc1) {
        this.pdc1 = pdc1;
    }

    public void setQac(Float qac) {
        this.qac = qac;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVac1(Float vac1) {
        this.vac1 = vac1;
    }

    public void setVac2(Float vac2) {
        this.vac2 = vac2;
    }

    public void setVac3(Float vac3) {
        this.vac3 = vac3;
    }

    public void setVdc1(Float vdc1) {
        this.vdc1 = vdc1;
    }

    @Override
    public String toString() {
        // Lists all twenty fields. String values are wrapped in single quotes, and null values
        // print as the word null.
        return "PhotovoltaicChartData{" +
                "serialNumber='" + serialNumber + '\'' +
                ", boardId='" + boardId + '\'' +
                ", dateTime='" + dateTime + '\'' +
                ", gId='" + gId + '\'' +
                ", type='" + type + '\'' +
                ", vac1=" + vac1 +
                ", vac2=" + vac2 +
                ", vac3=" + vac3 +
                ", iac1=" + iac1 +
                ", iac2=" + iac2 +
                ", iac3=" + iac3 +
                ", freq=" + freq +
                ", pac=" + pac +
                ", qac=" + qac +
                ", cosPhi=" + cosPhi +
                ", vdc1=" + vdc1 +
                ", idc1=" + idc1 +
                ", pdc1=" + pdc1 +
                ", pacGrid=" + pacGrid +
                ", ePvToGrid=" + ePvToGrid +
                '}';
    }
}
