/*
 * Part of the portal stand-in (PortalServer): stands in for the portal's live-data broker. A served MQTT broker
 * (moquette) runs inside the JVM on a free local port, accepts only the broker login the portal hands out
 * (GET mqtt/login), and the portal publishes each plant's reading, computed from its state (PlantModel), to
 * the plant's topic (GET mqtt/topic/plant/{id}) every sunmonitor.live.period.ms milliseconds (default 2000),
 * retained, so a client that subscribes gets the last reading at once.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.broker.security.PermitAllAuthorizatorPolicy;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class LiveBroker {

    private final PortalServer portal;
    private final Server server = new Server();
    private final int port;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "standin-live-publisher");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<Integer, String> lastPayloads = new ConcurrentHashMap<>();
    private volatile boolean publishing = true;

    private LiveBroker(PortalServer portal, int port) {
        this.portal = portal;
        this.port = port;
    }

    static LiveBroker start(PortalServer portal) throws IOException {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        LiveBroker broker = new LiveBroker(portal, port);
        Properties properties = new Properties();
        properties.setProperty("host", "127.0.0.1");
        properties.setProperty("port", String.valueOf(port));
        properties.setProperty("websocket_port", "disabled");
        properties.setProperty("allow_anonymous", "false");
        properties.setProperty("persistence_enabled", "false");
        properties.setProperty("telemetry_enabled", "false");
        properties.setProperty("netty.epoll", "false");
        JsonObject login = portal.state.getAsJsonObject("broker");
        broker.server.startServer(new MemoryConfig(properties), Collections.emptyList(), null,
                (clientId, username, password) -> login.get("username").getAsString().equals(username)
                        && password != null && login.get("password").getAsString().equals(new String(password, StandardCharsets.UTF_8)),
                new PermitAllAuthorizatorPolicy());
        long period = Long.getLong("sunmonitor.live.period.ms", 2000L);
        broker.timer.scheduleAtFixedRate(() -> {
            if (broker.publishing) {
                broker.publishNow();
            }
        }, period, period, TimeUnit.MILLISECONDS);
        return broker;
    }

    static String topic(int plantId) {
        return "sunmonitor/plant/" + plantId + "/live";
    }

    /** Broker address the app connects to, e.g. tcp://127.0.0.1:41234 */
    public String uri() {
        return "tcp://127.0.0.1:" + port;
    }

    /** Publishes one reading of every plant now. */
    public synchronized void publishNow() {
        Map<Integer, String> payloads = new LinkedHashMap<>();
        portal.stateLock.readLock().lock();
        try {
            for (JsonElement element : portal.plants()) {
                JsonObject plant = element.getAsJsonObject();
                if (plant.get("connected").getAsBoolean()) {
                    payloads.put(plant.get("id").getAsInt(),
                            (PlantModel.isPv(plant) ? portal.model.livePv(plant) : portal.model.liveSc(plant)).toString());
                }
            }
        } finally {
            portal.stateLock.readLock().unlock();
        }
        for (Map.Entry<Integer, String> entry : payloads.entrySet()) {
            int plantId = entry.getKey();
            String payload = entry.getValue();
            lastPayloads.put(plantId, payload);
            server.internalPublish(MqttMessageBuilders.publish()
                    .topicName(topic(plantId))
                    .qos(MqttQoS.AT_LEAST_ONCE)
                    .retained(true)
                    .payload(Unpooled.copiedBuffer(payload.getBytes(StandardCharsets.UTF_8)))
                    .build(), "standin-portal");
        }
    }

    /**
     * Stops or resumes the periodic publishing (a plant whose readings stop arriving). Stopping returns once a
     * publication under way is done and the readings already sent have had a second to reach the clients (and clients subscribing meanwhile their retained reading).
     */
    public void setPublishing(boolean publishing) {
        this.publishing = publishing;
        if (!publishing) {
            synchronized (this) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /** The last reading published for the plant, as JSON, or null. */
    public String lastPayload(int plantId) {
        return lastPayloads.get(plantId);
    }

    void stop() {
        timer.shutdownNow();
        server.stopServer();
    }
}
