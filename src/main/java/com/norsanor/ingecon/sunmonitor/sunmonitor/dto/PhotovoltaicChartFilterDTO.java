/*
 * Chart filter for one plant, holding an inverter selection, a period, a chart type and a changed
 * flag. The setters leave the flag alone, so callers mark changes with markChanged and reset them
 * with clearChanged. Each enum is parcelled as its ordinal, so reading depends on ChartPeriod and
 * ChartType keeping the same constant order as when the data was written.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.dto;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.ChartPeriod;
import app.core.ChartType;

import java.util.ArrayList;
import java.util.List;

public class PhotovoltaicChartFilterDTO implements Parcelable {
    private int plantId;
    private List<InverterGIdDTO> inverterGIds;
    private ChartPeriod period;
    private ChartType type;

    private boolean changed;

    public PhotovoltaicChartFilterDTO(int plantId, ChartPeriod period, ChartType type) {
        this.plantId = plantId;
        // Starts with an empty list, so getInverterGIds returns an empty list, not null, until
        // setInverterGIds is called.
        this.inverterGIds = new ArrayList<>();
        this.period = period;
        this.type = type;

        // New filters start unchanged. Only markChanged sets the flag.
        changed = false;
    }

    public void clearChanged() {
        changed = false;
    }

    public List<InverterGIdDTO> getInverterGIds() {
        return inverterGIds;
    }

    public ChartPeriod getPeriod() {
        return this.period;
    }

    public int getPlantId() {
        return plantId;
    }

    public ChartType getType() {return type;}

    public boolean hasChanged() {return this.changed;}

    public void markChanged() {this.changed = true;}

    /**
     * The given list is stored by reference, so later changes through the caller's reference are
     * visible here.
     */
    public void setInverterGIds(List<InverterGIdDTO> inverterGIds) {
        this.inverterGIds = inverterGIds;
    }

    public void setPeriod(ChartPeriod period) {
        this.period = period;
    }

    public void setType(ChartType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "PhotovoltaicChartFilterDTO{" +
                "plantId='" + plantId + '\'' +
                ", period='" + period + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(plantId);
        parcel.writeTypedList(inverterGIds);
        // ordinal() throws NullPointerException on null, so period and type must both be set
        // before parcelling.
        parcel.writeInt(period.ordinal());
        parcel.writeInt(type.ordinal());
        parcel.writeByte((byte) (changed ? 1 : 0));
    }

    protected PhotovoltaicChartFilterDTO(Parcel in) {
        plantId = in.readInt();
        // The reads mirror the write order: plant, inverter list, period, type, then flag.
        inverterGIds = in.createTypedArrayList(InverterGIdDTO.CREATOR);
        // values() indexed by the stored ordinal restores the constant. For example, ordinal 2
        // gives the third declared period.
        period = ChartPeriod.values()[in.readInt()];
        type = ChartType.values()[in.readInt()];
        changed = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhotovoltaicChartFilterDTO> CREATOR = new Creator<PhotovoltaicChartFilterDTO>() {
        @Override
        public PhotovoltaicChartFilterDTO createFromParcel(Parcel in) {
            return new PhotovoltaicChartFilterDTO(in);
        }

        @Override
        public PhotovoltaicChartFilterDTO[] newArray(int size) {
            return new PhotovoltaicChartFilterDTO[size];
        }
    };
}
