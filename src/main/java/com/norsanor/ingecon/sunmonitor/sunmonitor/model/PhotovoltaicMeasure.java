package com.norsanor.ingecon.sunmonitor.sunmonitor.model;

import app.core.av1;
import app.core.h00;

/**
 * Primitive floats, so both read 0 until set and can never be null.
 */
public class PhotovoltaicMeasure {

    @av1("energy")
    @h00
    private float energy;

    @av1("power")
    @h00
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

    /**
     * No separator is added before "energy:". Power 1.5 and energy 2.0 print as "power: 1.5energy:
     * 2.0".
     */
    @Override
    public String toString() {
        return "power: " + power + "energy: " + energy;
    }
}
