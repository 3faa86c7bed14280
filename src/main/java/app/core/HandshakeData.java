package app.core;

/**
 * The data a {@link WebSocketHandshake} carries.
 */
public final class HandshakeData {
}
