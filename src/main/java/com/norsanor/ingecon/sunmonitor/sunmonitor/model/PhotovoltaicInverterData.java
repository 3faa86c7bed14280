/*
 * Holds one device entry inside a photovoltaic payload: an id, a date string, and boxed Float
 * energy and power that stay null when absent. It also offers display-ready text produced by
 * EnergyFormatter.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.model;

import app.core.EnergyFormatter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class PhotovoltaicInverterData {

    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("energy")
    @Expose
    private Float energy;

    @SerializedName("power")
    @Expose
    private Float power;

    public String getDate() {
        return date;
    }

    public Float getEnergy() {
        return energy;
    }

    /**
     * Formats the current value on every call without caching, so the text always reflects the
     * latest setEnergy(). getFormattedPower() below works the same way for power.
     */
    public String getFormattedEnergy() {
        return EnergyFormatter.formatEnergy(energy);
    }

    public String getFormattedPower() {
        return EnergyFormatter.formatPower(power);
    }

    public String getId() {
        return id;
    }

    public Float getPower() {
        return power;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEnergy(Float energy) {
        this.energy = energy;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPower(Float power) {
        this.power = power;
    }
}
