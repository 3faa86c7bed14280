package app.core;

/**
 * Where the service component keeps its events.
 */
public interface Store {
}
