package app.core;

/**
 * Options a {@link WebSocketHandshake} is made with.
 */
final class HandshakeOptions {
}
