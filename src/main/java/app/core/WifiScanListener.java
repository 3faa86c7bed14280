package app.core;

import java.util.List;

/**
 * Receives the inverter networks of a Wi-Fi scan; connected tells whether the device is on one.
 */
public interface WifiScanListener {
    void onScanResults(List<WifiNetworkInfo> networks, boolean connected);
}
