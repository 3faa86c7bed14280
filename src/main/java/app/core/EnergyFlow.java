package app.core;

import com.norsanor.ingecon.sunmonitor.R;

/**
 * Energy flows of a self-consumption plant, each with the colour its series and legend use. The
 * colour id doubles as the legend type passed to LegendToggleListener.onLegendToggled.
 */
public enum EnergyFlow {
    CONSUMPTION(R.color.consumption),
    PV_GENERATION(R.color.pvGeneration),
    CHARGE(R.color.FromPVToStorageColor),
    DISCHARGE(R.color.FromStorageToConsumptionColor),
    RECHARGE(R.color.FromGridToStorageColor),
    DIESEL(R.color.FromDieselGridToConsumptionColor),
    REV_STATION(R.color.revStationChargeColor);

    private final int colorRes;

    EnergyFlow(int colorRes) {
        this.colorRes = colorRes;
    }

    public int getColorRes() {
        return colorRes;
    }
}
