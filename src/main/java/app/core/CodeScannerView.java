package app.core;

import java.util.List;

/**
 * The QR code scanner screen as InverterConnectionPresenter drives it.
 */
public interface CodeScannerView extends InverterConnectionView {
    /** A code was read; the screen checks Wi-Fi and hands it back to processCode. */
    void onCodeDetected(String code);

    void onInverterSerialScanned();

    /** The phone is on the inverter's Wi-Fi: the screen asks the inverter for its info. */
    void onInverterNetworkFound(WifiNetworkInfo wifiNetworkInfo);

    void onNetworksListed(List<WifiNetworkInfo> networks, boolean connected);

    void onWifiDisabled();

    /** The network needs a password; password is the one to offer. */
    void onWifiPasswordRequired(WifiNetworkInfo wifiNetworkInfo, String password);

    void showWifiPasswordDialog(WifiNetworkInfo wifiNetworkInfo, String password);

    /** Connecting with password failed. */
    void showWifiPasswordError(WifiNetworkInfo wifiNetworkInfo, String password);

    /** The phone already is on the inverter's Wi-Fi. */
    void showOpenWebPageDialog(WifiNetworkInfo wifiNetworkInfo);

    /** Asks whether to connect to the (saved) network. */
    void showConnectWifiDialog(WifiNetworkInfo wifiNetworkInfo);

    void showEnableLocationDialog();

    void showMaxRetryError();

    void showInvalidModelError();

    void showInvalidCodeError();

    void showScanError();
}
