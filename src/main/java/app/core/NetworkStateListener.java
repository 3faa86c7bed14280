package app.core;

/**
 * Told when a Wi-Fi connection request got no answer in time.
 */
public interface NetworkStateListener {
    void onConnectionTimeout();
}
