package app.core;

/**
 * Presenter of the Wi-Fi checking installer screens (WifiCheckActivity); the inverter network list
 * uses it as it is.
 */
public class InstallerPresenter extends BasePresenter {
}
