package app.core;

/**
 * Holds what the service component has yet to send.
 */
public interface Repository {
}
