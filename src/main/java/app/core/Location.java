package app.core;

/**
 * Where a {@link Snapshot} was taken.
 */
public final class Location {
}
