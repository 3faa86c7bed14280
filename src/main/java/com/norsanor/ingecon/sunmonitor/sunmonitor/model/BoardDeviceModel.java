/*
 * Parcelable, Gson-mapped board entry implementing DeviceModel: a device plus start, end and a
 * string id. Instances come either from JSON or from a Parcel through CREATOR. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them: device, start, end,
 * id.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import app.core.AppUtils;

public class BoardDeviceModel implements DeviceModel {
    /**
     * Seed passed to AppUtils.combineHash; InverterDeviceModel uses 31 for its own hashes.
     */
    private static final int HASH_CODE_DEFAULT = 67;

    @SerializedName("device")
    @Expose
    private InverterDevice device;

    @SerializedName("start")
    @Expose
    private String start;

    @SerializedName("end")
    @Expose
    private String end;

    @SerializedName("id")
    @Expose
    private String id;

    public static final Parcelable.Creator<BoardDeviceModel> CREATOR = new Parcelable.Creator<BoardDeviceModel>() {
        @Override
        public BoardDeviceModel createFromParcel(Parcel in) {
            return new BoardDeviceModel(in);
        }

        @Override
        public BoardDeviceModel[] newArray(int size) {
            return new BoardDeviceModel[size];
        }
    };

    protected BoardDeviceModel(Parcel in) {
        device = in.readParcelable(InverterDevice.class.getClassLoader());
        start = in.readString();
        end = in.readString();
        id = in.readString();
    }

    /**
     * Equality uses device, start and id only, so two entries that differ only in end are equal.
     * id is dereferenced without a null check, so it must be set on this instance before any
     * comparison.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BoardDeviceModel that = (BoardDeviceModel) o;
        if (getDevice() != null ? !getDevice().equals(that.getDevice()) : that.getDevice() != null) return false;
        if (getStart() != null ? !getStart().equals(that.getStart()) : that.getStart() != null) return false;
        return getId().equals(that.getId());
    }

    @Override
    public InverterDevice getDevice() {
        return device;
    }

    @Override
    public String getEnd() {
        return end;
    }

    public String getId() {
        return id;
    }

    @Override
    public String getStart() {
        return start;
    }

    /**
     * Parses id as a decimal int, so an id of "12" feeds 12 into the hash. A non-numeric or null
     * id makes Integer.parseInt throw NumberFormatException.
     */
    @Override
    public int hashCode() {
        return AppUtils.combineHash(this, HASH_CODE_DEFAULT, Integer.parseInt(getId()));
    }

    @Override
    public void setDevice(InverterDevice device) {
        this.device = device;
    }

    @Override
    public void setEnd(String end) {
        this.end = end;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void setStart(String start) {
        this.start = start;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The nested InverterDevice goes through writeParcelable; the constructor reads it back with
     * readParcelable and InverterDevice's class loader.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(device, flags);
        dest.writeString(start);
        dest.writeString(end);
        dest.writeString(id);
    }
}
