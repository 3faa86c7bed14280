package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PhaseInfo;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.SelfConsumptionMqttData;

/**
 * The figures of one live self-consumption reading, in watts, as the summary card shows them. A
 * four-phase plant sends a plant-wide entry with phase 4, which is the one read; otherwise the first
 * entry is the plant's.
 */
public class SelfConsumptionData {

    private final PhaseInfo info;

    public SelfConsumptionData(SelfConsumptionMqttData mqttData) {
        PhaseInfo plantInfo = mqttData.getPhases().get(0);
        for (PhaseInfo phaseInfo : mqttData.getPhases()) {
            if (phaseInfo != null && phaseInfo.getPhase() != null && phaseInfo.getPhase() == 4) {
                plantInfo = phaseInfo;
            }
        }
        this.info = plantInfo;
    }

    public int getPvPower() {
        return info.getPacFourPhase();
    }

    public float getHomePower() {
        return info.getConsumption();
    }

    /**
     * Positive when the plant takes power from the grid, negative when it feeds it.
     */
    public int getGridPower() {
        return info.getFromGridToConsumption() + info.getFromGridToStorage() - info.getFromPVToGrid();
    }

    /**
     * Positive while discharging, negative while charging.
     */
    public float getBatteryPower() {
        return info.getFromStorageToConsumption() - info.getFromPVToStorage() - info.getFromGridToStorage();
    }

    public int getBatteryLevel() {
        return info.getSoc();
    }

    public boolean isBatteryAvailable() {
        return info.getStatusBat() != 0 || info.getSoc() > 0 || info.getVBat() > 0;
    }

    public float getRevStationPower() {
        return info.getPacRev();
    }

    public int getPvToHome() {
        return info.getFromPVToConsumption();
    }

    public int getGridToHome() {
        return info.getFromPublicGridToConsumption();
    }

    public int getDieselToHome() {
        return info.getFromDieselGridToConsumption();
    }

    public int getStorageToHome() {
        return info.getFromStorageToConsumption();
    }

    public int getPvValue() {
        return getPvToHome();
    }

    public int getGridValue() {
        return getGridToHome() + getDieselToHome();
    }

    /**
     * The PV power flowing to the home, which drives the PV arrow.
     */
    public int getPowerValue() {
        return getPvToHome();
    }

    public float getTotalPower() {
        return getHomePower();
    }

    public boolean hasPvSource() {
        return getPvToHome() > 0;
    }

    public boolean hasGridSource() {
        return getGridValue() > 0;
    }

    public boolean hasStorageSource() {
        return getStorageToHome() > 0;
    }

    public boolean isPvToConsumption() {
        return getPvToHome() > 0;
    }

    public boolean isGridToConsumption() {
        return getGridToHome() > 0;
    }

    public boolean isDiesel() {
        return getDieselToHome() > 0;
    }
}
