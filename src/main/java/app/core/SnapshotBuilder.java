/*
 * Gathers the six parts of a Snapshot through chainable setters, each of which returns the same
 * builder. build passes the builder itself, with a new SnapshotMarker, to the Snapshot
 * constructor. The package-private static readers expose the stored fields within app.core. Any
 * part never set stays null.
 */
package app.core;

/**
 * Collects the parts of a {@link Snapshot}.
 */
public final class SnapshotBuilder {
    private Identity identity;
    private TaskCallback config;
    private Payload payload;
    private Session session;
    private Location location;
    private Metadata metadata;

    public SnapshotBuilder setIdentity(Identity identity) {
        this.identity = identity;
        return this;
    }

    public SnapshotBuilder setConfig(TaskCallback config) {
        this.config = config;
        return this;
    }

    public SnapshotBuilder setPayload(Payload payload) {
        this.payload = payload;
        return this;
    }

    public SnapshotBuilder setSession(Session session) {
        this.session = session;
        return this;
    }

    public SnapshotBuilder setLocation(Location location) {
        this.location = location;
        return this;
    }

    public SnapshotBuilder setMetadata(Metadata metadata) {
        this.metadata = metadata;
        return this;
    }

    /**
     * Each call creates a new Snapshot with its own new SnapshotMarker, reading this builder as it
     * stands at that moment.
     */
    public Snapshot build() {
        return new Snapshot(this, new SnapshotMarker());
    }

    /**
     * These are static and package-private rather than instance getters, so the fields can be read
     * only from within app.core.
     */
    static Identity identityOf(SnapshotBuilder builder) {
        return builder.identity;
    }

    static TaskCallback configOf(SnapshotBuilder builder) {
        return builder.config;
    }

    static Payload payloadOf(SnapshotBuilder builder) {
        return builder.payload;
    }

    static Session sessionOf(SnapshotBuilder builder) {
        return builder.session;
    }

    static Location locationOf(SnapshotBuilder builder) {
        return builder.location;
    }

    static Metadata metadataOf(SnapshotBuilder builder) {
        return builder.metadata;
    }
}
