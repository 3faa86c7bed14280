/*
 * Parcelable, Gson-mapped snapshot of a board with its attached inverter devices, a hash string
 * and two feature flags. boardSupportsWebpageSetting combines one flag, the board device's id and
 * the device list, the last through anyEnabledDevice. Parcel writes and reads follow the fixed
 * order board, hash, supportsBoardWeb, devices, revStation, with each boolean stored as a single
 * byte.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import app.core.AppUtils;

import java.util.List;

public class CommBoard implements Parcelable {
    @SerializedName("board")
    @Expose
    private BoardDeviceModel board;

    @SerializedName("devices")
    @Expose
    private List<InverterDeviceModel> devices;

    @SerializedName("hash")
    @Expose
    private String hash;

    @SerializedName("supportsBoardWeb")
    @Expose
    private boolean supportsBoardWeb;

    @SerializedName("revstation")
    @Expose
    private boolean revStation;

    public static final Creator<CommBoard> CREATOR = new Creator<CommBoard>() {
        @Override
        public CommBoard createFromParcel(Parcel in) {
            return new CommBoard(in);
        }

        @Override
        public CommBoard[] newArray(int size) {
            return new CommBoard[size];
        }
    };

    /**
     * Any non-zero byte reads back as true; writeToParcel writes 1 or 0.
     */
    protected CommBoard(Parcel in) {
        board = in.readParcelable(BoardDeviceModel.class.getClassLoader());
        hash = in.readString();
        supportsBoardWeb = in.readByte() != 0;
        devices = in.createTypedArrayList(InverterDeviceModel.CREATOR);
        revStation = in.readByte() != 0;
    }

    /**
     * A device counts as enabled while its end is null. An empty list gives false. devices must be
     * non-null, because the stream is opened without a check.
     */
    public boolean anyEnabledDevice() {
        return getDevices()
                .stream()
                .anyMatch(InverterDeviceModel::enabled);
    }

    /**
     * The && chain short-circuits, so board and its device are touched only when supportsBoardWeb
     * is true, and then both must be non-null. Example: flag true, a device id that
     * AppUtils.isNotEmpty accepts, and one of three devices with a null end gives true.
     */
    public boolean boardSupportsWebpageSetting() {
        return supportsBoardWeb && AppUtils.isNotEmpty(board.getDevice().getId()) && anyEnabledDevice();
    }

    public BoardDeviceModel getBoard() {
        return board;
    }

    public List<InverterDeviceModel> getDevices() {
        return devices;
    }

    public String getHash() {
        return hash;
    }

    public boolean isRevStation() {
        return revStation;
    }

    public void setBoard(BoardDeviceModel board) {
        this.board = board;
    }

    public void setDevices(List<InverterDeviceModel> devices) {
        this.devices = devices;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setRevStation(boolean revStation) {
        this.revStation = revStation;
    }

    public void setSupportsBoardWeb(boolean supportsBoardWeb) {
        this.supportsBoardWeb = supportsBoardWeb;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(board, flags);
        dest.writeString(hash);
        dest.writeByte((byte) (supportsBoardWeb ? 1 : 0));
        dest.writeTypedList(devices);
        dest.writeByte((byte) (revStation ? 1 : 0));
    }
}
