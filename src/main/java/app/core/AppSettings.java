package app.core;

import com.norsanor.ingecon.sunmonitor.NorsanorApp;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.UserAlarms;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.helper.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the signed-in user's app: active alarm count per plant, the plant settings last loaded,
 * chart choices, and Wi-Fi passwords typed for inverters. clear() (logout, new login) forgets it,
 * including the settings flags and the Wi-Fi passwords kept in the JsonStore.
 */
public final class AppSettings {

    private static final String WIFI_PASSWORD_PREFIX = "WIFI_PASSWORD_";

    private static AppSettings instance;

    private final List<UserAlarms> userAlarms = new ArrayList<>();
    private Settings settings;
    private boolean batteryData;
    private boolean revStationSelected;

    /** The application (process) this state belongs to. */
    private final NorsanorApp application = NorsanorApp.getInstance();

    private AppSettings() {
    }

    public static synchronized AppSettings getInstance() {
        if (instance == null || instance.application != NorsanorApp.getInstance()) {
            instance = new AppSettings();
        }
        return instance;
    }

    public synchronized Iterable<UserAlarms> getUserAlarms() {
        return new ArrayList<>(userAlarms);
    }

    /**
     * Stores the active alarm count of a plant, replacing the previous one.
     */
    public synchronized void updateSummary(int count, int plantId) {
        for (UserAlarms alarms : userAlarms) {
            if (alarms.getPlantId() != null && alarms.getPlantId() == plantId) {
                alarms.setAlarms(count);
                return;
            }
        }
        userAlarms.add(new UserAlarms(plantId, count));
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    public boolean hasBatteryData() {
        return batteryData;
    }

    public void setHasBatteryData(boolean batteryData) {
        this.batteryData = batteryData;
    }

    public void setRevStationSelected(boolean revStationSelected) {
        this.revStationSelected = revStationSelected;
    }

    /**
     * Remembers the password typed for an inverter network, by SSID.
     */
    public void saveWifiPassword(String ssid, String password) {
        new JsonStore(new JsonConverter()).putString(WIFI_PASSWORD_PREFIX + ssid, password);
    }

    public synchronized void clear() {
        userAlarms.clear();
        settings = null;
        batteryData = false;
        revStationSelected = false;
        JsonStore jsonStore = new JsonStore(new JsonConverter());
        jsonStore.remove("SUSTAINABILITY_ENABLED");
        jsonStore.remove("ENERGY_PRICE_ENABLED");
        jsonStore.removeAll(WIFI_PASSWORD_PREFIX);
    }
}
