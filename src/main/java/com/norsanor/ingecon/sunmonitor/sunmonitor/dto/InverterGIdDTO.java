/*
 * Pairs an inverter identifier with a selected flag. The identifier is fixed at construction. The
 * flag starts false and changes only through select or setSelected. Both fields travel through a
 * Parcel as a string followed by a byte.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class InverterGIdDTO implements Parcelable {
    private final String gId;
    private boolean selected;

    public InverterGIdDTO(String gId) {
        this.gId = gId;
        this.selected = false;
    }

    public String getGId() {
        return gId;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Only sets the flag to true. Deselecting needs setSelected(false).
     */
    public void select() {
        selected = true;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "InverterGIdDTO{" +
                "gId='" + gId + '\'' +
                ", isSelected=" + selected +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(gId);
        parcel.writeByte((byte) (selected ? 1 : 0));
    }

    /**
     * Reads in writeToParcel's order. A byte of 0 gives false, and any other value gives true.
     */
    public InverterGIdDTO(Parcel in) {
        gId = in.readString();
        selected = in.readByte() != 0;
    }

    public static final Creator<InverterGIdDTO> CREATOR = new Creator<InverterGIdDTO>() {
        @Override
        public InverterGIdDTO createFromParcel(Parcel in) {
            return new InverterGIdDTO(in);
        }

        @Override
        public InverterGIdDTO[] newArray(int size) {
            return new InverterGIdDTO[size];
        }
    };
}
