/*
 * Requests from the caller (configure for the login, subscribe for the topic, connect or reconnect
 * for the connection) may come in any order. connectIfReady and subscribeIfReady are where they
 * meet. Each acts only once its inputs are present, so calling either one again does no harm. Paho
 * callbacks run on the library's threads and are posted to a main-looper Handler, where each
 * checks that its client is still the current one before touching state. closeClient drops the
 * client together with the subscription and the data timer, so every new connection subscribes
 * afresh.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.norsanor.ingecon.sunmonitor.sunmonitor.http_module.ApiClient;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.BrokerLogin;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PlantTopic;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Live readings of one plant over MQTT (Eclipse Paho). The broker login (configure) and the plant's topic
 * (subscribe) come from the portal; connect may be called before either arrives and connects as soon as
 * the login is known, subscribing once the topic is known too. Every state change reaches the listener on
 * the main thread. A plant that sends nothing for {@link #FIRST_DATA_MS} after subscribing gets onNoData, and
 * one that stops sending for {@link #STALE_DATA_MS} gets error -260.
 */
public class MqttClient {

    /**
     * Both timers run from the confirmed subscription and then from the latest reading.
     * Subscribing at 0 s with no reading by 30 s gives onNoData. A reading at 10 s moves the check
     * to 70 s, and silence until then gives -260 and a closed connection.
     */
    static final long FIRST_DATA_MS = 30000L;
    static final long STALE_DATA_MS = 60000L;

    private static final int ERROR_NOT_ESTABLISHED = -300;
    private static final int ERROR_STOPPED_SENDING = -260;
    private static final int ERROR_PLANT_TOPIC = -259;
    private static final int ERROR_LOGIN = -257;
    private static final int ERROR_UNKNOWN = -256;

    private final MqttListener listener;
    /**
     * Every Paho callback and both data timers pass through this handler, so their effects on
     * fields and on the listener happen on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance, so removeCallbacks can withdraw the pending check before a new one is
     * posted.
     */
    private final Runnable noDataCheck = this::onNoDataTimeout;

    private TransferObject transferObject;
    private BrokerLogin login;
    /**
     * topic is what the portal returned for the current plant. subscribedTopic is set only once
     * the broker confirms, and messages on any other topic are ignored.
     */
    private String topic;
    private String subscribedTopic;
    private MqttAsyncClient client;
    /**
     * Non-null while a portal request is in flight. This stops duplicate requests and lets release
     * or a plant change cancel them.
     */
    private Call<BrokerLogin> loginCall;
    private Call<PlantTopic> topicCall;
    /**
     * A login that arrives later connects only while this is set.
     */
    private boolean connectRequested;
    private boolean reconnecting;
    /**
     * Tells the timeout whether it ended the first wait or the wait after a reading.
     */
    private boolean dataReceived;

    public MqttClient(MqttListener listener) {
        this.listener = listener;
    }

    /**
     * Picks the plant whose readings are wanted. Another plant drops the subscription and topic of the
     * previous one.
     */
    public void setTransferObject(TransferObject transferObject) {
        // The same plant keeps its topic and subscription. A different plant forgets both and
        // cancels the old plant's topic request, so its answer can't set topic. A first call only
        // stores the plant.
        if (this.transferObject != null && this.transferObject.getPlantId() != transferObject.getPlantId()) {
            unsubscribe();
            topic = null;
            if (topicCall != null) {
                topicCall.cancel();
                topicCall = null;
            }
        }
        this.transferObject = transferObject;
    }

    /**
     * Retrieves the broker login from the portal, once.
     */
    public void configure() {
        // The login is kept for this object's life and reused by every reconnect. A request
        // already running is not repeated.
        if (login != null || loginCall != null) {
            return;
        }
        loginCall = ApiClient.getInstance().serverService().getBrokerLogin();
        loginCall.enqueue(new Callback<BrokerLogin>() {
            @Override
            public void onResponse(Call<BrokerLogin> call, Response<BrokerLogin> response) {
                loginCall = null;
                if (response.isSuccessful() && response.body() != null) {
                    login = response.body();
                    // Connects now only if connect was already asked for; otherwise connect does
                    // it later.
                    connectIfReady();
                } else {
                    listener.onError(ERROR_LOGIN);
                }
            }

            @Override
            public void onFailure(Call<BrokerLogin> call, Throwable t) {
                loginCall = null;
                // A request cancelled by release ends here without an error.
                if (!call.isCanceled()) {
                    listener.onError(ERROR_LOGIN);
                }
            }
        });
    }

    /**
     * Retrieves the plant's topic from the portal and subscribes to it once connected.
     */
    public void subscribe() {
        // With a known topic this only subscribes. That does nothing until connected, or if
        // already subscribed to it.
        if (topic != null) {
            subscribeIfReady();
            return;
        }
        if (topicCall != null) {
            return;
        }
        topicCall = ApiClient.getInstance().serverService().getPlantTopic(transferObject.getPlantId());
        topicCall.enqueue(new Callback<PlantTopic>() {
            @Override
            public void onResponse(Call<PlantTopic> call, Response<PlantTopic> response) {
                topicCall = null;
                // A body without a topic counts as a failure.
                if (response.isSuccessful() && response.body() != null && response.body().getTopic() != null) {
                    topic = response.body().getTopic();
                    subscribeIfReady();
                } else {
                    listener.onError(ERROR_PLANT_TOPIC);
                }
            }

            @Override
            public void onFailure(Call<PlantTopic> call, Throwable t) {
                topicCall = null;
                if (!call.isCanceled()) {
                    listener.onError(ERROR_PLANT_TOPIC);
                }
            }
        });
    }

    public void connect() {
        connectRequested = true;
        listener.onConnecting();
        connectIfReady();
    }

    /**
     * Drops the connection and connects and subscribes again, retrieving the login and topic if they
     * were not retrieved.
     */
    public void reconnect() {
        // Closing first nulls client, so connectIfReady can build a new one. It also clears
        // subscribedTopic, so subscribeIfReady subscribes again.
        closeClient();
        // The next confirmed subscription reports onReconnected instead of onConnected, once.
        reconnecting = true;
        connectRequested = true;
        listener.onConnecting();
        if (login == null) {
            configure();
        }
        if (topic == null && transferObject != null) {
            subscribe();
        }
        // If the login is already known this connects at once; otherwise configure's callback
        // calls connectIfReady.
        connectIfReady();
    }

    /**
     * Stops everything: pending portal calls, the connection and the data checks.
     */
    public void release() {
        // Cleared first, so a login answer still on its way can't start a connection.
        connectRequested = false;
        if (loginCall != null) {
            loginCall.cancel();
            loginCall = null;
        }
        if (topicCall != null) {
            topicCall.cancel();
            topicCall = null;
        }
        closeClient();
    }

    private void connectIfReady() {
        // A non-null client is connected or connecting, so only one connection exists at a time.
        if (!connectRequested || login == null || client != null) {
            return;
        }
        try {
            // A random client id for each connection; MemoryPersistence keeps nothing between
            // clients.
            client = new MqttAsyncClient(login.getBroker(), "sunmonitor-" + UUID.randomUUID(), new MemoryPersistence());
        } catch (MqttException e) {
            client = null;
            listener.onError(ERROR_UNKNOWN);
            return;
        }
        // Each callback compares against this captured client, so events from a client that was
        // closed or replaced are dropped.
        final MqttAsyncClient connecting = client;
        connecting.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
                handler.post(() -> {
                    if (client == connecting) {
                        closeClient();
                        listener.onError(ERROR_NOT_ESTABLISHED);
                    }
                });
            }

            @Override
            public void messageArrived(String messageTopic, MqttMessage message) {
                // The payload is read on the Paho thread before posting.
                byte[] payload = message.getPayload();
                handler.post(() -> {
                    if (client == connecting && messageTopic.equals(subscribedTopic)) {
                        onReading(payload);
                    }
                });
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                // Nothing is published.
            }
        });
        MqttConnectOptions options = new MqttConnectOptions();
        // With a clean session the broker keeps no subscriptions between connections, so each
        // connection must subscribe again.
        options.setCleanSession(true);
        options.setUserName(login.getUsername());
        // A login without a password sends an empty one.
        options.setPassword(login.getPassword() == null ? new char[0] : login.getPassword().toCharArray());
        try {
            connecting.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    handler.post(() -> {
                        if (client == connecting) {
                            // Connected before the portal gave the topic; subscribe's callback
                            // subscribes later.
                            if (topic == null) {
                                listener.onWaiting();
                            }
                            subscribeIfReady();
                        }
                    });
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    handler.post(() -> {
                        if (client == connecting) {
                            closeClient();
                            listener.onError(errorCode(exception));
                        }
                    });
                }
            });
        } catch (MqttException e) {
            // A connect that throws at once gets the same teardown and error mapping as an
            // asynchronous failure.
            closeClient();
            listener.onError(errorCode(e));
        }
    }

    private void subscribeIfReady() {
        // Skips when not connected, without a topic, or already subscribed to this topic, so its
        // many callers can call it freely.
        if (client == null || !client.isConnected() || topic == null || topic.equals(subscribedTopic)) {
            return;
        }
        final MqttAsyncClient subscribing = client;
        // Captured so that, if the topic changes for another plant while the request runs, the
        // success is ignored.
        final String wanted = topic;
        try {
            subscribing.subscribe(wanted, 0, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    handler.post(() -> {
                        if (client != subscribing || !wanted.equals(topic)) {
                            return;
                        }
                        subscribedTopic = wanted;
                        // A fresh subscription starts the first-data wait with no reading counted.
                        dataReceived = false;
                        handler.removeCallbacks(noDataCheck);
                        handler.postDelayed(noDataCheck, FIRST_DATA_MS);
                        if (reconnecting) {
                            reconnecting = false;
                            listener.onReconnected();
                        } else {
                            listener.onConnected();
                        }
                    });
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    handler.post(() -> listener.onError(ERROR_PLANT_TOPIC));
                }
            });
        } catch (MqttException e) {
            listener.onError(ERROR_PLANT_TOPIC);
        }
    }

    private void onReading(byte[] payload) {
        dataReceived = true;
        handler.removeCallbacks(noDataCheck);
        handler.postDelayed(noDataCheck, STALE_DATA_MS);
        listener.onMessageArrived(payload);
    }

    /**
     * Nothing arrived in time: no data yet after subscribing, or the plant stopped sending.
     */
    private void onNoDataTimeout() {
        // True means the wait after a reading ran out. False means the first wait did, and nothing
        // is rescheduled, so onNoData comes once until a reading arrives.
        if (dataReceived) {
            closeClient();
            listener.onError(ERROR_STOPPED_SENDING);
        } else {
            listener.onNoData();
        }
    }

    private void unsubscribe() {
        if (client != null && subscribedTopic != null && client.isConnected()) {
            try {
                client.unsubscribe(subscribedTopic);
            } catch (MqttException e) {
                Log.e("MQTT", "unsubscribe " + subscribedTopic + ": " + e.getMessage());
            }
        }
        // Cleared even when not connected or when unsubscribe throws, so the next subscribeIfReady
        // is not skipped.
        subscribedTopic = null;
        handler.removeCallbacks(noDataCheck);
    }

    private void closeClient() {
        handler.removeCallbacks(noDataCheck);
        subscribedTopic = null;
        dataReceived = false;
        // client is nulled before disconnecting, so callbacks already posted for the old client
        // fail their client check.
        MqttAsyncClient closing = client;
        client = null;
        if (closing == null) {
            return;
        }
        try {
            if (closing.isConnected()) {
                // Waits no time for in-flight work and at most 1000 ms for the disconnect.
                closing.disconnectForcibly(0, 1000);
            }
            closing.close(true);
        } catch (MqttException e) {
            // Close errors are only logged and never reach the listener.
            Log.e("MQTT", "close: " + e.getMessage());
        }
    }

    /**
     * A broker that can't be reached is "not established"; a refusal keeps the broker's reason code.
     */
    private static int errorCode(Throwable exception) {
        if (!(exception instanceof MqttException)) {
            return ERROR_UNKNOWN;
        }
        int reason = ((MqttException) exception).getReasonCode();
        // A failure with REASON_CODE_SERVER_CONNECT_ERROR becomes -300 and
        // REASON_CODE_CLIENT_EXCEPTION becomes -256. A refusal such as REASON_CODE_NOT_AUTHORIZED
        // is returned unchanged.
        switch (reason) {
            case MqttException.REASON_CODE_SERVER_CONNECT_ERROR:
            case MqttException.REASON_CODE_CLIENT_TIMEOUT:
            case MqttException.REASON_CODE_CONNECTION_LOST:
                return ERROR_NOT_ESTABLISHED;
            case MqttException.REASON_CODE_CLIENT_EXCEPTION:
                return ERROR_UNKNOWN;
            default:
                return reason;
        }
    }
}
