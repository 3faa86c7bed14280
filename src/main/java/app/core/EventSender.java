/*
 * Sends event data through one of two transports, chosen by the config's network type. The
 * constructor starts TransportRuntime and builds a factory from the cct backend. It always creates
 * a proto transport, and creates a JSON transport only when the backend lists json encoding.
 */
package app.core;

import android.content.Context;

import androidx.annotation.Nullable;

public final class EventSender implements EventSink {

    @Nullable
    private Provider jsonSender;
    private final Provider protoSender;

    private final ClientConfig config;

    public EventSender(Context context, ClientConfig config) {
        this.config = config;

        com.google.android.datatransport.cct.a cctFactory = com.google.android.datatransport.cct.a.g;

        TransportRuntime.initialize(context);

        TransportFactory factory = TransportRuntime.getInstance().newFactory(cctFactory);

        // jsonSender stays null unless the backend reports json support.
        if (cctFactory.a().contains(Encoding.of("json"))) {
            jsonSender = new SingleProvider<>(new JsonTransformer(factory));
        }
        protoSender = new SingleProvider<>(new ProtoTransformer(factory));
    }

    @Override
    public final void send(EventData eventData) {
        // type 0 goes through the JSON sender, which may be unavailable
        if (config.getNetworkType() == 0) {
            // When the JSON sender is missing, a type 0 event is dropped without any error.
            if (jsonSender != null) {
                ((Transport) jsonSender.get()).send(buildEvent(config, eventData));
            }
        } else {
            ((Transport) protoSender.get()).send(buildEvent(config, eventData));
        }
    }

    static EncodedEvent buildEvent(ClientConfig config, EventData eventData) {
        // The event is encoded with the same network type that chose the transport.
        return EncodedEvent.of(eventData.encode(config.getNetworkType(), false));
    }
}
