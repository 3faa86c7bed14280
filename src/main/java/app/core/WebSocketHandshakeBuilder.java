package app.core;

/**
 * Collects the values of a {@link WebSocketHandshake}.
 */
final class WebSocketHandshakeBuilder {
    private HandshakeData data;

    WebSocketHandshakeBuilder setData(HandshakeData data) {
        this.data = data;
        return this;
    }

    static HandshakeData build(WebSocketHandshakeBuilder builder) {
        return builder.data;
    }
}
