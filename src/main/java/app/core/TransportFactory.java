package app.core;

/**
 * Makes named {@link Transport}s whose payloads are turned into bytes by a {@link Mapper}.
 */
public interface TransportFactory {
    <T> Transport<T> getTransport(String name, Class<T> payloadType, Encoding encoding, Mapper<T, byte[]> transformer);
}
