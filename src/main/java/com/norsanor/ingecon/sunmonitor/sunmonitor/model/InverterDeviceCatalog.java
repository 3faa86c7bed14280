/*
 * Parcelable, Gson-mapped catalog entry for a device type: numeric id, type id string, names,
 * image and architecture. Its predicates classify the type by matching deviceTypeId against fixed
 * strings, or id against a fixed number, and InverterDeviceModel.isEMS delegates here. The parcel
 * stores id as an int, followed by the five strings in declaration order.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InverterDeviceCatalog implements Parcelable {

    /**
     * A primitive int, so an id missing from the JSON stays 0 rather than null.
     */
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("deviceTypeId")
    @Expose
    private String deviceTypeId;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("comercialName")
    @Expose
    private String comercialName;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("architecture")
    @Expose
    private String architecture;

    public static final Creator<InverterDeviceCatalog> CREATOR = new Creator<InverterDeviceCatalog>() {
        @Override
        public InverterDeviceCatalog createFromParcel(Parcel in) {
            return new InverterDeviceCatalog(in);
        }

        @Override
        public InverterDeviceCatalog[] newArray(int size) {
            return new InverterDeviceCatalog[size];
        }
    };

    protected InverterDeviceCatalog(Parcel in) {
        id = in.readInt();
        deviceTypeId = in.readString();
        name = in.readString();
        comercialName = in.readString();
        image = in.readString();
        architecture = in.readString();
    }

    public String getArchitecture() {
        return architecture;
    }

    public String getComercialName() {
        return comercialName;
    }

    public String getDeviceTypeId() {
        return deviceTypeId;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    /**
     * Null-safe, exact, case-sensitive match: "meteo" gives true, while "Meteo" or null gives
     * false.
     */
    public boolean hasIrradianceData() {
        return deviceTypeId != null && deviceTypeId.equals("meteo");
    }

    /**
     * The same exact match, against "commboard"; a catalog of that type makes
     * InverterDeviceModel.isEMS return true.
     */
    public boolean isEMS() {
        return deviceTypeId != null && deviceTypeId.equals("commboard");
    }

    /**
     * True only when the numeric catalog id is exactly 1.
     */
    public boolean isSupportedStorageTML() {
        return id == 1;
    }

    public void setArchitecture(String architecture) {
        this.architecture = architecture;
    }

    public void setComercialName(String comercialName) {
        this.comercialName = comercialName;
    }

    public void setDeviceTypeId(String deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must mirror the Parcel constructor, because Parcel values carry no names and are
     * read back by position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(deviceTypeId);
        dest.writeString(name);
        dest.writeString(comercialName);
        dest.writeString(image);
        dest.writeString(architecture);
    }
}
