/*
 * Holds one location string, which Gson reads from JSON and which passes between screens as a
 * Parcelable.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The plant part of a PlantInfoModel; the info screen reads its location ("Name [lat,lng]").
 */
public class PlantInfo implements Parcelable {

    @SerializedName("location")
    @Expose
    private String location;

    public PlantInfo(String location) {
        this.location = location;
    }

    /**
     * Reads the string back in the order writeToParcel wrote it; a field added to one of the two
     * must be added at the same place in the other.
     */
    protected PlantInfo(Parcel in) {
        this.location = in.readString();
    }

    public String getLocation() {
        return location;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.location);
    }

    public static final Parcelable.Creator<PlantInfo> CREATOR = new Parcelable.Creator<PlantInfo>() {
        @Override
        public PlantInfo createFromParcel(Parcel source) {return new PlantInfo(source);}

        @Override
        public PlantInfo[] newArray(int size) {return new PlantInfo[size];}
    };
}
