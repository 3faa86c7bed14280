package app.core;

import com.norsanor.ingecon.sunmonitor.R;

/**
 * Connection state of a listed Wi-Fi network, with the text its row shows.
 */
public enum ConnectionState {
    DISCONNECTED(R.string.wifi_state_disconnected),
    CONNECTING(R.string.wifi_state_connecting),
    CONNECTED(R.string.wifi_state_connected);

    private final int label;

    ConnectionState(int label) {
        this.label = label;
    }

    public int getLabel() {
        return label;
    }
}
