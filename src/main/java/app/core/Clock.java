package app.core;

/**
 * Tells the service component the time.
 */
public interface Clock {
}
