package com.norsanor.ingecon.sunmonitor.sunmonitor.model;

import app.core.DateUtils;
import app.core.JsonField;
import app.core.JsonName;

import java.util.Calendar;
import java.util.Objects;

/**
 * Ordering uses only startDate, parsed on each call, so earlier starts sort first; equals and
 * hashCode instead use every field.
 */
public class Alarm implements Comparable<Alarm> {
    @JsonName("alarmAction")
    @JsonField
    private String alarmAction;

    @JsonName("alarmGroup")
    @JsonField
    private String alarmGroup;

    @JsonName("alarmLevel")
    @JsonField
    private String alarmLevel;

    @JsonName("alarmOrigin")
    @JsonField
    private String alarmOrigin;

    @JsonName("bit")
    @JsonField
    private Integer bit;

    @JsonName("endDate")
    @JsonField
    private String endDate;

    @JsonName("fwDefinition")
    @JsonField
    private String fwDefinition;

    @JsonName("gid")
    @JsonField
    private String gId;

    @JsonName("message")
    @JsonField
    private String message;

    @JsonName("sn")
    @JsonField
    private String serialNumber;

    @JsonName("startDate")
    @JsonField
    private String startDate;

    /**
     * Two alarms are equal only when all eleven fields match, compared null-safely.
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
     * Hashes the same eleven fields that equals compares, so equal alarms always hash the same.
     */
    @Override
    public int hashCode() {
        return Objects.hash(bit, serialNumber, gId, startDate, endDate, fwDefinition, message, alarmAction, alarmGroup,
                alarmLevel, alarmOrigin);
    }

    /**
     * An alarm with no endDate is still open; any non-null endDate, even an empty string, counts
     * as ended.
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
     * Both start dates are parsed again on every comparison, so sorting a list parses each date
     * many times.
     */
    @Override
    public int compareTo(Alarm alarm) {
        Calendar date = DateUtils.parseCalendar(alarm.getStartDate());
        Calendar thisDate = DateUtils.parseCalendar(this.startDate);
        return thisDate.compareTo(date);
    }
}
