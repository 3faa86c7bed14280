package app.core;

/**
 * Told how a Wi-Fi connection request ended.
 */
public interface WifiConnectionListener {
    void onConnected();

    void onConnectionFailed();
}
