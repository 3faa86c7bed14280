/*
 * Holds one irradiance sample for a device on a board, as mapped by Gson. Its equality and hash
 * rules let samples be compared or de-duplicated in hash-based collections by all four fields.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

import java.util.Objects;

public class PhotovoltaicIrradianceData {
    @SerializedName("irr")
    @Expose
    private Float irr;
    @SerializedName("dateTime")
    @Expose
    private String dateTime;
    @SerializedName("deviceid")
    @Expose
    private String deviceId;
    @SerializedName("board")
    @Expose
    private String board;

    /**
     * Two samples are equal when board, deviceId and dateTime strings match and the raw irr values
     * match. A sample with irr null is not equal to one with irr 0f, even though getIrr() returns
     * 0 for both.
     */
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PhotovoltaicIrradianceData that = (PhotovoltaicIrradianceData) o;
        return board.equals(that.board)
                && deviceId.equals(that.deviceId)
                && dateTime.equals(that.dateTime)
                && Objects.equals(irr, that.irr);
    }

    public String getBoard() {
        return board;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Maps a missing "irr" value to 0f, so callers can unbox the result without a null check.
     */
    public Float getIrr() {
        if (irr == null) {
            return 0f;
        }
        return irr;
    }

    /**
     * Hashes the same four fields that equals compares, keeping equal objects in the same hash
     * bucket.
     */
    @Override public int hashCode() {
        return Objects.hash(board, deviceId, dateTime, irr);
    }

    public void setBoard(String board) {
        this.board = board;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIrr(Float irr) {
        this.irr = irr;
    }

    @Override public String toString() {
        return "PhotovoltaicIrradianceData{"
                + "board='"
                + board
                + '\''
                + ", deviceId='"
                + deviceId
                + '\''
                + ", dateTime='"
                + dateTime
                + '\''
                + ", irr="
                + irr
                + '}';
    }
}
