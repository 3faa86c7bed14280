/*
 * Parcelable, Gson-mapped entry for one inverter-side device; equality rests on its Modbus
 * address, device, start and end. enabled, isEMS and isStringDevice derive their answers from end,
 * from the catalog type id and from the catalog id, reaching the last two through InverterDevice
 * and InverterDeviceCatalog. Only modbusAddress, device, start and end travel through the Parcel,
 * in that order on both sides.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import app.core.AppUtils;

public class InverterDeviceModel implements DeviceModel {
    /**
     * Seed passed to AppUtils.combineHash; BoardDeviceModel uses 67.
     */
    private static final int HASH_CODE_DEFAULT = 31;

    @SerializedName("gId")
    @Expose
    private String gId;

    @SerializedName("modbusAddress")
    @Expose
    private int modbusAddress;

    @SerializedName("device")
    @Expose
    private InverterDevice device;

    @SerializedName("start")
    @Expose
    private String start;

    @SerializedName("end")
    @Expose
    private String end;

    private String boardId;

    @SerializedName("presence")
    private Presence presence;

    public static final Parcelable.Creator<InverterDeviceModel> CREATOR = new Parcelable.Creator<InverterDeviceModel>() {
        @Override
        public InverterDeviceModel createFromParcel(Parcel in) {
            return new InverterDeviceModel(in);
        }

        @Override
        public InverterDeviceModel[] newArray(int size) {
            return new InverterDeviceModel[size];
        }
    };

    protected InverterDeviceModel(Parcel in) {
        modbusAddress = in.readInt();
        device = in.readParcelable(InverterDevice.class.getClassLoader());
        start = in.readString();
        end = in.readString();
    }

    /**
     * Same rule as Alarm.isActive: a null end counts as enabled, and any non-null end, even an
     * empty one, does not.
     */
    public boolean enabled() {
        return this.getEnd() == null;
    }

    @Override
    public boolean equals(Object o) {
        //Verifies that the other is a reference to the same object (check nothing further).
        if (this == o) return true;

        // After the class check, modbusAddress is compared first, then device, start and end with
        // null-safe equals. gId, boardId and presence play no part.
        if (o == null || getClass() != o.getClass()) return false;
        InverterDeviceModel device = (InverterDeviceModel) o;
        if (getModbusAddress() != device.getModbusAddress()) return false;
        if (getDevice() != null ? !getDevice().equals(device.getDevice()) : device.getDevice() != null) return false;
        if (getStart() != null ? !getStart().equals(device.getStart()) : device.getStart() != null) return false;
        return getEnd() != null ? getEnd().equals(device.getEnd()) : device.getEnd() == null;
    }

    public String getBoardId() {
        return boardId;
    }

    @Override
    public InverterDevice getDevice() {
        return device;
    }

    @Override
    public String getEnd() {
        return end;
    }

    public String getGId() {
        return gId;
    }

    public int getModbusAddress() {
        return modbusAddress;
    }

    public Presence getPresence() {
        return presence;
    }

    @Override
    public String getStart() {
        return start;
    }

    /**
     * Only modbusAddress, one of the fields equals compares, is fed into AppUtils.combineHash
     * along with the seed.
     */
    @Override
    public int hashCode() {
        return AppUtils.combineHash(this, HASH_CODE_DEFAULT, getModbusAddress());
    }
    /**
     * device and its catalog must both be non-null. The result is true when the catalog type id is
     * "commboard".
     */
    public boolean isEMS() {
        return getDevice().getDeviceCatalog().isEMS();
    }

    /**
     * device must be non-null. The protected InverterDevice.isStringDevice is callable here
     * because both classes share a package.
     */
    public boolean isStringDevice() {
        return device.isStringDevice();
    }

    public void setBoardId(String boardId) {
        this.boardId = boardId;
    }

    @Override
    public void setDevice(InverterDevice inverterDevice) {
        this.device = inverterDevice;
    }

    @Override
    public void setEnd(String end) {
        this.end = end;
    }

    public void setGId(String gId) {
        this.gId = gId;
    }

    public void setModbusAddress(int modbusAddress) {
        this.modbusAddress = modbusAddress;
    }

    public void setPresence(Presence presence) {
        this.presence = presence;
    }

    @Override
    public void setStart(String start) {
        this.start = start;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(modbusAddress);
        dest.writeParcelable(device, flags);
        dest.writeString(start);
        dest.writeString(end);
    }
}
