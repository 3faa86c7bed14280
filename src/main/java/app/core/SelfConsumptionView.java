/*
 * Declares the callbacks a self-consumption summary screen implements on top of AlarmListener's.
 * Most are one-way commands with no return value, while isViewAvailable and canOpenInverterPage
 * are queries whose boolean answers come from the implementation.
 */
package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Plant;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PlantInfoModel;

/**
 * The self-consumption summary card as SelfConsumptionPresenter drives it: plant info and presence, the EV
 * station, the inverter web page button and the live readings.
 */
public interface SelfConsumptionView extends AlarmListener {

    boolean isViewAvailable();

    void publishPlantInfo(PlantInfoModel model);

    void onPlantReady();

    void showRevStation();

    void showRevStationPage();

    void hideRevStation();

    void setSubtypeIcon(PlantSubtypeIcon subtype);

    void setPhotovoltaicIcon(int resource);

    void showEmsInverterIcon();

    void showStorageInverterIcon();

    boolean canOpenInverterPage();

    void disableInverterButton();

    void enableInverterButton();

    void goToInverterWebpage(String boardDeviceId, boolean emsDevice);

    void onInverterPageUnavailable();

    void hideMonitoringProblem();

    void onPlantChanged(Plant plant);

    void showOffline(Plant plant);

    void onPlantUnavailable(Plant plant);

    void refreshData();

    void showConnecting();

    void hideConnecting();

    void onLoadStarted();

    void showEmptyState();

    void onError(int errorCode);

    /**
     * Hands over the raw message bytes; nothing here fixes their format.
     */
    void onMqttMessage(byte[] message);
}
