/*
 * Inverter model entry holding a quantity and a commercial name. Instances travel through a Parcel
 * with the quantity written first and the name second. They sort by quantity from largest to
 * smallest and are equal only when both fields match.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class InverterDTO implements Comparable<InverterDTO>, Parcelable {
    private int quantity;
    private String commercialName;

    /**
     * The first argument, named model, is stored as the quantity.
     */
    public InverterDTO(int model, String commercialName) {
        setQuantity(model);
        setCommercialName(commercialName);
    }

    public String getCommercialName() {
        return commercialName;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setCommercialName(String commercialName) {
        this.commercialName = commercialName;
    }

    // Orders by descending quantity
    @Override
    public int compareTo(InverterDTO o) {
        // The arguments are swapped compared with the usual order. If this has quantity 3 and o
        // has 5, compare(5, 3) is positive, so o sorts first.
        return Integer.compare(o.getQuantity(), quantity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(quantity);
        dest.writeString(commercialName);
    }

    /**
     * Fields are read in the same order that writeToParcel writes them: quantity, then name.
     */
    protected InverterDTO(Parcel in) {
        quantity = in.readInt();
        commercialName = in.readString();
    }

    public static final Creator<InverterDTO> CREATOR = new Creator<InverterDTO>() {
        @Override
        public InverterDTO createFromParcel(Parcel in) {
            return new InverterDTO(in);
        }

        @Override
        public InverterDTO[] newArray(int size) {
            return new InverterDTO[size];
        }
    };

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        InverterDTO inverterDTO = (InverterDTO) o;
        // equals is called on this object's commercialName, so that name is expected to be
        // non-null whenever instances are compared.
        return quantity == inverterDTO.quantity &&
                commercialName.equals(inverterDTO.commercialName);
    }

    @Override
    public int hashCode() {
        // The hash is built from the same two fields that equals compares, which keeps equal
        // objects' hashes equal. A null name contributes 0.
        int result = commercialName != null ? commercialName.hashCode() : 0;
        result = 31 * result + quantity;
        return result;
    }
    @Override
    public String toString() {
        return "InverterDTO{" +
                "quantity='" + quantity + '\'' +
                ", commercialName='" + commercialName + '\'' +
                '}';
    }
}
