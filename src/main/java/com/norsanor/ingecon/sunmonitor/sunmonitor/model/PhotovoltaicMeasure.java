/*
 * Carries an energy and power pair as primitive floats. Both read as 0.0 when their keys are
 * missing from the JSON.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class PhotovoltaicMeasure {

    @SerializedName("energy")
    @Expose
    private float energy;

    @SerializedName("power")
    @Expose
    private float power;

    public float getEnergy() {
        return energy;
    }

    public float getPower() {
        return power;
    }

    public void setEnergy(float energy) {
        this.energy = energy;
    }

    public void setPower(float power) {
        this.power = power;
    }

    @Override
    public String toString() {
        // Has no separator between the parts. Power 5 and energy 2 print as "power: 5.0energy:
        // 2.0".
        return "power: " + power + "energy: " + energy;
    }
}
