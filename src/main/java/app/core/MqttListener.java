package app.core;

/**
 * Receives the live-data connection's state and readings from {@link MqttClient}, always on the main
 * thread. Error codes are the ones MqttRetryView shows: -300 connection not established or lost,
 * -260 stopped sending data, -259 plant topic not retrieved, -257 broker login not retrieved, -256 unknown
 * connection error, any other value the broker's refusal code.
 */
public interface MqttListener {

    void onConnecting();

    /**
     * Connected and subscribed to the plant's topic.
     */
    void onConnected();

    /**
     * Connected and subscribed again after {@link MqttClient#reconnect()}.
     */
    void onReconnected();

    /**
     * Connected to the broker, waiting for the plant's topic.
     */
    void onWaiting();

    /**
     * Subscribed, but no reading arrived in the first wait.
     */
    void onNoData();

    void onError(int statusCode);

    void onMessageArrived(byte[] payload);
}
