package app.core;

/**
 * Marks the {@link Snapshot} constructor that a {@link SnapshotBuilder} calls.
 */
public final class SnapshotMarker {
}
