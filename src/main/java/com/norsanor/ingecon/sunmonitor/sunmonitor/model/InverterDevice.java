/*
 * Parcelable, Gson-mapped device that holds a string id and its catalog entry. The catalog decides
 * whether the device counts as a string device. The parcel carries id first, then the catalog.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InverterDevice implements Parcelable {

    /**
     * Catalog ids for which isStringDevice reports true; the method scans them in order.
     */
    private static final int[] STRING_DEVICE_IDS = new int[]{58, 59, 60};

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("deviceCatalog")
    @Expose
    private InverterDeviceCatalog deviceCatalog;

    public static final Creator<InverterDevice> CREATOR = new Creator<InverterDevice>() {
        @Override
        public InverterDevice createFromParcel(Parcel in) {
            return new InverterDevice(in);
        }

        @Override
        public InverterDevice[] newArray(int size) {
            return new InverterDevice[size];
        }
    };

    protected InverterDevice(Parcel in) {
        id = in.readString();
        deviceCatalog = in.readParcelable(InverterDeviceCatalog.class.getClassLoader());
    }


    public InverterDeviceCatalog getDeviceCatalog() {
        return deviceCatalog;
    }

    public String getId() {
        return id;
    }

    /**
     * Checks the catalog id against each listed id and returns on the first match: catalog id 59
     * gives true, 61 gives false. deviceCatalog must be non-null. The method is protected, so
     * InverterDeviceModel reaches it from the same package through its own isStringDevice.
     */
    protected boolean isStringDevice() {
        for (int id: STRING_DEVICE_IDS) {
            if (this.deviceCatalog.getId() == id)
                return true;
        }

        return false;
    }

    public void setDeviceCatalog(InverterDeviceCatalog deviceCatalog) {
        this.deviceCatalog = deviceCatalog;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeParcelable(deviceCatalog, flags);
    }
}
