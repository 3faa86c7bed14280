/*
 * Wraps HandshakeData built from a WebSocketHandshakeBuilder, with equality and hashing decided by
 * that data alone.
 */
package app.core;

public final class WebSocketHandshake {

    private final HandshakeData data;

    WebSocketHandshake(WebSocketHandshakeBuilder builder, HandshakeOptions options) {
        // The data is built once here and the final field never changes afterward.
        this.data = WebSocketHandshakeBuilder.build(builder);
    }

    @FieldNumber(number = 1)
    public final HandshakeData getData() {
        return this.data;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof WebSocketHandshake)) {
            return false;
        }
        WebSocketHandshake proto = (WebSocketHandshake)other;
        // Equal when ObjectUtil.equal finds the data match; hashCode hashes the same field, so
        // equal handshakes share a hash.
        return ObjectUtil.equal(this.data, proto.data);
    }

    @Override
    public final int hashCode() {
        return ObjectUtil.hashCodeOf(data);
    }
}
