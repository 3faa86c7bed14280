/*
 * Pairs a plant's info with its communication boards, as read from JSON and passed between Android
 * components through a Parcel. EMS lookups walk the boards in list order and return the device
 * from the first board that has an enabled EMS device. One variant only looks at boards that
 * support the web page setting, and getPresence reports the presence of the device found.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class PlantInfoModel implements Parcelable {

	@SerializedName(value = "plant")
	@Expose private PlantInfo plantInfo;

	@SerializedName(value = "boards")
	@Expose private List<CommBoard> boards;

	public PlantInfoModel() { }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The Parcel constructor reads plantInfo and then boards, so this write order must stay in
		// step with it.
		dest.writeParcelable(this.plantInfo, flags);
		dest.writeTypedList(this.boards);
	}

	protected PlantInfoModel(Parcel in) {
		this.plantInfo = in.readParcelable(PlantInfo.class.getClassLoader());
		this.boards = in.createTypedArrayList(CommBoard.CREATOR);
	}

	public List<CommBoard> getBoards() {
		return boards;
	}

	public InverterDeviceModel getEMSDevice(CommBoard board) {
		// findAny gives no fixed choice when one board has several enabled EMS devices; null means
		// the board has none.
		return board.getDevices()
				.stream()
				.filter(deviceModel -> deviceModel.isEMS() && deviceModel.enabled())
				.findAny()
				.orElse(null);
	}

	public InverterDeviceModel getEMSDeviceFromBoards() {
		for (CommBoard board : this.boards) {
			InverterDeviceModel inverterDevice = getEMSDevice(board);
			if (inverterDevice != null) {
				return inverterDevice;
			}
		}
		return null;
	}

	public InverterDeviceModel getEMSDeviceFromSupportedWebBoard() {
		for (CommBoard board : this.boards) {
			if (board.boardSupportsWebpageSetting()) {
				InverterDeviceModel inverterDevice = getEMSDevice(board);
				if (inverterDevice != null) {
					return inverterDevice;
				}
			}
		}
		return null;
	}

	public PlantInfo getPlantInfo() {
		return plantInfo;
	}

	public Presence getPresence() {
		// Null either when no board has an enabled EMS device or when the device found has no
		// presence.
		InverterDeviceModel inverterDevice = getEMSDeviceFromBoards();
		if (inverterDevice != null) {
			return inverterDevice.getPresence();
		}
		return null;
	}

	public boolean hasRevStation() {
		// True at the first board that is a rev station and has at least one enabled device; an
		// empty board list gives false.
		for (CommBoard board : this.boards) {
			if (board.isRevStation() && board.anyEnabledDevice()) {
				return true;
			}
		}
		return false;
	}

	public void setPlantInfo(PlantInfo plantInfo) {
		this.plantInfo = plantInfo;
	}

	public static final Parcelable.Creator<PlantInfoModel> CREATOR = new Parcelable.Creator<PlantInfoModel>() {
		@Override
		public PlantInfoModel createFromParcel(Parcel source) {return new PlantInfoModel(source);}

		@Override
		public PlantInfoModel[] newArray(int size) {return new PlantInfoModel[size];}
	};
}
