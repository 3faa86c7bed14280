package app.core;

/**
 * Extra data of a {@link Snapshot}.
 */
public final class Metadata {
}
