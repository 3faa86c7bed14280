package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PhotovoltaicMqttData;

/**
 * Process-wide cache of the last live readings shown by the summary cards, so a recreated card (or the
 * plant values screen) redraws at once. The photovoltaic reading is kept for the plant whose transfer id is
 * the current id; the self-consumption reading for the cached plant id. Login clears it.
 */
public class AlarmPresenter {

    private static final AlarmPresenter INSTANCE = new AlarmPresenter();

    private Integer currentId;
    private PhotovoltaicMqttData photovoltaicData;
    private Integer cachedPlantId;
    private SelfConsumptionData consumptionData;
    private SelfConsumptionData batteryData;

    public static AlarmPresenter getInstance() {
        return INSTANCE;
    }

    public Integer getCurrentId() {
        return currentId;
    }

    public void setCurrentId(Integer currentId) {
        this.currentId = currentId;
    }

    public PhotovoltaicMqttData getPhotovoltaicData() {
        return photovoltaicData;
    }

    public void setPhotovoltaicData(PhotovoltaicMqttData photovoltaicData) {
        this.photovoltaicData = photovoltaicData;
    }

    public PhotovoltaicMqttData getLastData() {
        return getPhotovoltaicData();
    }

    public void setLastData(PhotovoltaicMqttData lastData) {
        setPhotovoltaicData(lastData);
    }

    public Integer getCachedPlantId() {
        return cachedPlantId;
    }

    public void setPlantId(Integer plantId) {
        this.cachedPlantId = plantId;
    }

    public SelfConsumptionData getCachedPlantData() {
        return consumptionData;
    }

    public void setPlantData(SelfConsumptionData plantData) {
        this.consumptionData = plantData;
    }

    public void setConsumptionData(SelfConsumptionData consumptionData) {
        this.consumptionData = consumptionData;
    }

    public void setBatteryData(SelfConsumptionData batteryData) {
        this.batteryData = batteryData;
    }
}
