package app.core;

/**
 * Who a {@link Snapshot} is about.
 */
public final class Identity {
}
