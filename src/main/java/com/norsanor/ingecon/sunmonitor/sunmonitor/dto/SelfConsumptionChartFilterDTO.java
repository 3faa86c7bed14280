/*
 * Filter for the self-consumption chart, holding a period, a phase, a battery mode and a changed
 * flag. In a Parcel, the three enums are written in that order as ordinals and rebuilt by indexing
 * values(), followed by the flag byte. The setters do not touch the flag; callers set it with
 * markChanged and reset it with clearChanged.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.dto;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.BatteryMode;
import app.core.ChartPeriod;
import app.core.Phase;

public class SelfConsumptionChartFilterDTO implements Parcelable {

    private ChartPeriod period;
    private Phase phase;
    private BatteryMode batteryMode;

    private boolean changed;

    /**
     * changed is not assigned here, so it keeps Java's default of false.
     */
    public SelfConsumptionChartFilterDTO(ChartPeriod period, Phase phase, BatteryMode batteryMode) {
        this.period = period;
        this.phase = phase;
        this.batteryMode = batteryMode;
    }

    public void clearChanged() {
        changed = false;
    }

    public BatteryMode getBatteryMode() {
        return batteryMode;
    }

    public ChartPeriod getPeriod() {
        return this.period;
    }

    public Phase getPhase() {return phase;}

    public boolean hasChanged() {return this.changed;}

    public void setBatteryMode(BatteryMode batteryMode) {
        this.batteryMode = batteryMode;
    }

    public void markChanged() {this.changed = true;}

    public void setPeriod(ChartPeriod period) {
        this.period = period;
    }

    public void setPhase(Phase phase) {
        this.phase = phase;
    }

    @Override
    public String toString() {
        return "SelfConsumptionChartFilterDTO{" +
                "period=" + period +
                " phase=" + phase +
                " , batteryMode=" + batteryMode + "}";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // period, phase and batteryMode must all be non-null, because ordinal() on null throws
        // NullPointerException.
        parcel.writeInt(period.ordinal());
        parcel.writeInt(phase.ordinal());
        parcel.writeInt(batteryMode.ordinal());
        parcel.writeByte((byte) (changed ? 1 : 0));
    }

    /**
     * Must mirror writeToParcel's order. An ordinal beyond an enum's size throws
     * ArrayIndexOutOfBoundsException.
     */
    protected SelfConsumptionChartFilterDTO(Parcel in) {
        period = ChartPeriod.values()[in.readInt()];
        phase = Phase.values()[in.readInt()];
        batteryMode = BatteryMode.values()[in.readInt()];
        // Any non-zero byte reads as changed.
        changed = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SelfConsumptionChartFilterDTO> CREATOR = new Creator<SelfConsumptionChartFilterDTO>() {
        @Override
        public SelfConsumptionChartFilterDTO createFromParcel(Parcel in) {
            return new SelfConsumptionChartFilterDTO(in);
        }

        @Override
        public SelfConsumptionChartFilterDTO[] newArray(int size) {
            return new SelfConsumptionChartFilterDTO[size];
        }
    };
}
