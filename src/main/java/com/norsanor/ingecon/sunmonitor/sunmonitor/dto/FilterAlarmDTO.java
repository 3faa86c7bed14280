/*
 * Carries an alarm filter across Android components as a Parcel. writeToParcel and the Parcel
 * constructor must keep the same field order, and CREATOR rebuilds instances from that order.
 * Dates are held as strings, which fixEndDate compares using the yyyyMMdd pattern. getEndDate
 * clamps the end date to the start date each time it is read. copy() builds a separate instance
 * with its own list and new InverterGIdDTO objects, so changing the copy's inverter selection
 * leaves the original untouched.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.dto;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.ListStream;
import app.core.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Parcelable alarm filter holding a plant, an inverter selection, a date range and the changed
 * and active flags.
 */
public class FilterAlarmDTO implements Parcelable {
    private int plantId;
    private List<InverterGIdDTO> inverterGIds;
    private String startDate;
    private String endDate;
    private boolean changed;
    private boolean active;

    /**
     * Fields must be read in the exact order writeToParcel writes them: plantId, inverters, start,
     * end, changed, active.
     */
    protected FilterAlarmDTO(Parcel in) {
        plantId = in.readInt();
        // The list is rebuilt entry by entry through InverterGIdDTO.CREATOR, mirroring
        // writeTypedList.
        inverterGIds = in.createTypedArrayList(InverterGIdDTO.CREATOR);
        startDate = in.readString();
        endDate = in.readString();
        // Booleans travel as a byte: 1 for true, 0 for false, and any non-zero byte reads as true.
        changed = in.readByte() != 0;
        active = in.readByte() != 0;
    }

    public static final Creator<FilterAlarmDTO> CREATOR = new Creator<FilterAlarmDTO>() {
        @Override
        public FilterAlarmDTO createFromParcel(Parcel in) {
            return new FilterAlarmDTO(in);
        }

        @Override
        public FilterAlarmDTO[] newArray(int size) {
            return new FilterAlarmDTO[size];
        }
    };

    public FilterAlarmDTO() {
    }

    public int getPlantId() {
        return plantId;
    }

    public List<InverterGIdDTO> getInverterGIds() {
        return inverterGIds;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        // This getter can change state. When the start date lies after the end date, the end date
        // is overwritten with the start date and keeps that value, so the result is never earlier
        // than the start.
        fixEndDate();
        return endDate;
    }

    // Keeps the end date from lying before the start date
    private void fixEndDate(){
        // Both strings are compared using the yyyyMMdd pattern, so each must be in that form.
        if(DateUtils.isAfter(startDate, endDate, "yyyyMMdd")) {
            endDate = startDate;
        }
    }


    public boolean isChanged() {
        return changed;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Both dates become today and the filter is deactivated. The inverter selection and the changed
     * flag are left as they are.
     */
    public void resetToToday() {
        Calendar calendar = Calendar.getInstance();

        startDate = DateUtils.toDateString(calendar);
        // A reset yields a one-day range, with start and end on today's date.
        endDate = startDate;

        deactivate();
    }

    public void deactivate() {
        active = false;
    }

    public void activate() {
        active = true;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    @Override
    public String toString() {
        return "FilterAlarmDTO{" +
                "plantId=" + plantId +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", isActive='" + active + '\'' +
                '}';
    }

    /**
     * Creates a new entry from the gId and then copies the selected flag. The copy therefore
     * shares no InverterGIdDTO objects with the source.
     */
    private static void copyInverterGId(FilterAlarmDTO filterAlarmDTO, InverterGIdDTO otherInverterGId) {
        InverterGIdDTO inverterGIdDTO =
                new InverterGIdDTO(otherInverterGId.getGId());
        inverterGIdDTO.setSelected(otherInverterGId.isSelected());
        filterAlarmDTO.inverterGIds.add(inverterGIdDTO);
    }

    public FilterAlarmDTO copy() {
        FilterAlarmDTO filterAlarmDTO = new FilterAlarmDTO();
        filterAlarmDTO.plantId = this.plantId;
        filterAlarmDTO.startDate = this.startDate;
        filterAlarmDTO.endDate = this.endDate;
        // A fresh list means that adding or removing inverters on either filter does not affect
        // the other.
        filterAlarmDTO.inverterGIds = new ArrayList<>();

        // Iterating requires the source inverterGIds to be non-null.
        inverterGIds.forEach(
                inverterGId -> copyInverterGId(filterAlarmDTO, inverterGId)
        );

        filterAlarmDTO.changed = this.changed;
        filterAlarmDTO.active = this.active;

        return filterAlarmDTO;
    }

    public void setInverterGIds(List<InverterGIdDTO> inverterGIds) {
        this.inverterGIds = inverterGIds;
    }

    public void setPlantId(int plantId) {
        this.plantId = plantId;
    }

    public int countSelected() {
        // Counts only entries whose selected flag is true. For example, three inverters with two
        // selected gives 2.
        return (int) ListStream.of(inverterGIds)
                .filter(InverterGIdDTO::isSelected)
                .count();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(plantId);
        // Each entry is written by InverterGIdDTO.writeToParcel. The Parcel constructor reads them
        // back in the same position.
        parcel.writeTypedList(inverterGIds);
        parcel.writeString(startDate);
        parcel.writeString(endDate);
        parcel.writeByte((byte) (changed ? 1 : 0));
        parcel.writeByte((byte) (active ? 1 : 0));
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
