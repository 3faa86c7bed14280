package app.core;

import android.net.wifi.ScanResult;

import java.io.Serializable;

/**
 * A Wi-Fi network seen in a scan (or named by a QR code): SSID, security, signal level (0-4), the
 * password to use and whether the device already has it saved. Passed between screens in the
 * "CONNECTED_NETWORK_DATA" extra.
 */
public class WifiNetworkInfo implements Serializable {

    private static final int SIGNAL_LEVELS = 5;

    private final String ssid;
    private final boolean secured;
    private final int signalLevel;
    private boolean configured;
    private String password;
    private ConnectionState connectionState = ConnectionState.DISCONNECTED;

    public WifiNetworkInfo(String ssid, boolean secured, int signalLevel) {
        this.ssid = ssid;
        this.secured = secured;
        this.signalLevel = signalLevel;
    }

    /**
     * Builds the entry of a scan result; a network is secured when its capabilities name WEP, PSK,
     * SAE or EAP.
     */
    public static WifiNetworkInfo fromScanResult(ScanResult result) {
        String capabilities = result.capabilities == null ? "" : result.capabilities;
        boolean secured = capabilities.contains("WEP") || capabilities.contains("PSK")
                || capabilities.contains("SAE") || capabilities.contains("EAP");
        int level = android.net.wifi.WifiManager.calculateSignalLevel(result.level, SIGNAL_LEVELS);
        return new WifiNetworkInfo(SsidUtils.clean(result.SSID), secured, level);
    }

    public String getSsid() {
        return ssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isConfigured() {
        return configured;
    }

    public void setConfigured(boolean configured) {
        this.configured = configured;
    }

    public boolean isSecured() {
        return secured;
    }

    public boolean isOpen() {
        return !secured;
    }

    public int getSignalLevel() {
        return signalLevel;
    }

    public ConnectionState getConnectionState() {
        return connectionState;
    }

    public void setConnectionState(ConnectionState connectionState) {
        this.connectionState = connectionState;
    }
}
