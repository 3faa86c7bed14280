package app.core;

/**
 * An event's error, as {@link EventErrorEncoder} encodes it.
 */
final class EventError {
}
