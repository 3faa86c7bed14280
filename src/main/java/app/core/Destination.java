package app.core;

/**
 * Where events are sent, as found by a {@link DestinationLookup}.
 */
public interface Destination {
}
