package app.core;

import com.norsanor.ingecon.sunmonitor.R;

/**
 * Unit scale of a chart: energies in kWh/MWh/GWh and, for power charts, kW/MW/GW. The primary unit
 * is the energy format, the secondary one (and getFormatRes) the power format.
 */
public enum ChartSettings {
    KWH(R.string.unit_kwh_value, R.string.kilowatt_value, 1f),
    MWH(R.string.unit_mwh_value, R.string.unit_mw_value, 1000f),
    GWH(R.string.unit_gwh_value, R.string.unit_gw_value, 1000000f);

    private final int primaryUnitRes;
    private final int secondaryUnitRes;
    private final float divisor;

    ChartSettings(int primaryUnitRes, int secondaryUnitRes, float divisor) {
        this.primaryUnitRes = primaryUnitRes;
        this.secondaryUnitRes = secondaryUnitRes;
        this.divisor = divisor;
    }

    /**
     * Format string of an energy value in this unit, e.g. "%s MWh".
     */
    public int getPrimaryUnitRes() {
        return primaryUnitRes;
    }

    /**
     * Format string of a power value in this unit, e.g. "%s MW".
     */
    public int getSecondaryUnitRes() {
        return secondaryUnitRes;
    }

    public int getFormatRes() {
        return secondaryUnitRes;
    }

    /**
     * What a kWh (or kW) value is divided by to be shown in this unit.
     */
    public float getDivisor() {
        return divisor;
    }
}
