package app.core;

/**
 * A summary card: told the number of active alarms of the plant it shows and, where it shows live
 * readings itself, the state of the live-data connection (which it ignores by default).
 */
public interface AlarmListener extends MqttListener {

    void onAlarmCountChanged(int count);

    /**
     * Shows the icon of the plant's production source.
     */
    default void setIconResource(int iconResource) {
    }

    @Override
    default void onConnecting() {
    }

    @Override
    default void onConnected() {
    }

    @Override
    default void onReconnected() {
    }

    @Override
    default void onWaiting() {
    }

    @Override
    default void onNoData() {
    }

    @Override
    default void onError(int statusCode) {
    }

    @Override
    default void onMessageArrived(byte[] payload) {
    }
}
