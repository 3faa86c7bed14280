/*
 * Gson model of one inverter alarm, read from the JSON keys named in @SerializedName and kept as
 * plain strings, dates included. Equality and hashing both cover all eleven fields, so two alarms
 * match only when every field matches, nulls included. The natural order is by start date, parsed
 * through DateUtils at comparison time. An alarm with no end date counts as still active.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.model;

import app.core.DateUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.Objects;

public class Alarm implements Comparable<Alarm> {
    @SerializedName("alarmAction")
    @Expose
    private String alarmAction;

    @SerializedName("alarmGroup")
    @Expose
    private String alarmGroup;

    @SerializedName("alarmLevel")
    @Expose
    private String alarmLevel;

    @SerializedName("alarmOrigin")
    @Expose
    private String alarmOrigin;

    @SerializedName("bit")
    @Expose
    private Integer bit;

    @SerializedName("endDate")
    @Expose
    private String endDate;

    @SerializedName("fwDefinition")
    @Expose
    private String fwDefinition;

    @SerializedName("gid")
    @Expose
    private String gId;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("sn")
    @Expose
    private String serialNumber;

    @SerializedName("startDate")
    @Expose
    private String startDate;

    /**
     * Objects.equals treats two nulls as equal, so alarms missing the same fields still match. The
     * getClass check, rather than instanceof, keeps a subclass instance from equaling an Alarm.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Alarm alarm = (Alarm) o;
        return  Objects.equals(bit, alarm.bit) &&
                Objects.equals(serialNumber, alarm.serialNumber) &&
                Objects.equals(gId, alarm.gId) &&
                Objects.equals(startDate, alarm.startDate) &&
                Objects.equals(endDate, alarm.endDate) &&
                Objects.equals(fwDefinition, alarm.fwDefinition) &&
                Objects.equals(message, alarm.message) &&
                Objects.equals(alarmAction, alarm.alarmAction) &&
                Objects.equals(alarmGroup, alarm.alarmGroup) &&
                Objects.equals(alarmLevel, alarm.alarmLevel) &&
                Objects.equals(alarmOrigin, alarm.alarmOrigin);
    }

    public String getAlarmAction() {
        return alarmAction;
    }

    public String getAlarmGroup() {
        return alarmGroup;
    }

    public String getAlarmLevel() {
        return alarmLevel;
    }

    public String getAlarmOrigin() {
        return alarmOrigin;
    }

    public Integer getBit() {
        return bit;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getFwDefinition() {
        return fwDefinition;
    }

    public String getGId() {
        return gId;
    }

    public String getMessage() {
        return message;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getStartDate() {
        return startDate;
    }

    /**
     * Hashes the same eleven fields that equals compares, so equal alarms always land in the same
     * hash bucket as set members or map keys.
     */
    @Override
    public int hashCode() {
        return Objects.hash(bit, serialNumber, gId, startDate, endDate, fwDefinition, message, alarmAction, alarmGroup,
                alarmLevel, alarmOrigin);
    }

    /**
     * A null endDate means the alarm has not cleared; any non-null value, even an empty string,
     * makes it inactive.
     */
    public boolean isActive() {
        return this.getEndDate() == null;
    }

    public void setAlarmAction(String alarmAction) {
        this.alarmAction = alarmAction;
    }

    public void setAlarmGroup(String alarmGroup) {
        this.alarmGroup = alarmGroup;
    }

    public void setAlarmLevel(String alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    public void setAlarmOrigin(String alarmOrigin) {
        this.alarmOrigin = alarmOrigin;
    }

    public void setBit(Integer bit) {
        this.bit = bit;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setFwDefinition(String fwDefinition) {
        this.fwDefinition = fwDefinition;
    }

    public void setGId(String gId) {
        this.gId = gId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * Sorts by start date, earliest first: when this alarm started before the argument,
     * Calendar.compareTo returns a negative number and this one comes first. Both start dates are
     * parsed again on every comparison. No other field is considered, so two alarms that equals
     * calls different still compare as 0 when they share a start date.
     */
    @Override
    public int compareTo(Alarm alarm) {
        Calendar date = DateUtils.parseCalendar(alarm.getStartDate());
        Calendar thisDate = DateUtils.parseCalendar(this.startDate);
        return thisDate.compareTo(date);
    }
}
