package app.core;

/**
 * The configuration a {@link Snapshot} was taken with.
 */
public final class TaskCallback {
}
