package app.core;

/**
 * Sends events of one payload type to a backend.
 */
public interface Transport<T> {
    void send(T event);
}
