package app.core;

/**
 * Kind of plant: photovoltaic ("pv" plants) or self-consumption (every other plant type).
 */
public enum InverterType {
    PHOTOVOLTAIC,
    SELF
}
