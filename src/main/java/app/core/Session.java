package app.core;

/**
 * The session a {@link Snapshot} was taken in.
 */
public final class Session {
}
