package app.core;

/**
 * An event handed to the {@link Dispatcher}.
 */
public interface DispatchEvent {
}
