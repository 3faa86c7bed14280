/*
 * Records whether something is connected and how long ago it last logged, as read from JSON, sent
 * through an Android Parcel or kept with Java serialization. The elapsed time is handled in
 * minutes: it is shown as minutes, hours or days and tested against a 25-hour limit. Both fields
 * may be null, and the parcel format and equality keep that null apart from any real value.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.Objects;

public class Presence implements Parcelable, Serializable {

    private static final long serialVersionUID = 1205002723139452062L;

    @SerializedName(value = "connected")
    @Expose
    private Boolean connected;

    @SerializedName(value = "lastLog")
    @Expose
    private Long lastLog;

    public Presence() {
    }

    public Presence(Boolean connected) {
        this.connected = connected;
    }

    public Presence(Boolean connected, Long lastLog) {
        this.connected = connected;
        this.lastLog = lastLog;
    }

    public Boolean getConnected() {
        return connected;
    }

    public Long getLastLog() {
        return lastLog;
    }

    public String getLastLogTextFormatted() {
        // Integer division truncates: 45 gives "45min", 90 gives "1h" and 3000 gives "2d".
        return lastLog < 60 ? String.format("%dmin", lastLog)
                : lastLog < 1440 ? String.format("%dh", lastLog / 60)
                : String.format("%dd", lastLog / 1440);
    }

    public boolean isConnected() {
        return connected == null ? false : connected;
    }

    public boolean offlineForMoreThan25Hours() {
        // Compared in minutes: the result turns true from 1501 minutes (more than 25 hours).
        return (lastLog > 25 * 60);
    }

    public void setConnected(Boolean connected) {
        this.connected = connected;
    }

    public void setLastLog(Long lastLog) {
        this.lastLog = lastLog;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Packs the three-valued flag into one byte, 0 for null, 1 for true and 2 for false;
        // lastLog follows as a marker byte, with the long written only when it is present.
        dest.writeByte((byte) (connected == null ? 0 : Boolean.TRUE.equals(connected) ? 1 : 2));
        if (lastLog == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(lastLog);
        }
    }

    protected Presence(Parcel in) {
        byte tmpConnected = in.readByte();
        // Must read in the order written; any byte other than 0 or 1 decodes as false.
        this.connected = tmpConnected == 0 ? null : tmpConnected == 1;
        if (in.readByte() == 0) {
            lastLog = null;
        } else {
            lastLog = in.readLong();
        }
    }

    public static final Parcelable.Creator<Presence> CREATOR = new Parcelable.Creator<Presence>() {
        @Override
        public Presence createFromParcel(Parcel source) {
            return new Presence(source);
        }

        @Override
        public Presence[] newArray(int size) {
            return new Presence[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        Presence that = (Presence) obj;
        // Null-aware comparison, so two presences with both fields null are equal.
        return Objects.equals(connected, that.connected) &&
                Objects.equals(lastLog, that.lastLog);
    }

    @Override
    public int hashCode() {
        return Objects.hash(connected, lastLog);
    }
}
