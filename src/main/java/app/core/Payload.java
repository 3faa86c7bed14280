package app.core;

/**
 * What a {@link Snapshot} carries.
 */
public final class Payload {
}
