/*
 * Immutable record whose six getters carry protobuf field tags. Identity and config are always
 * set; payload, session, location and metadata may be null. The tag numbers do not follow the
 * getter order. All values are copied once at construction and never change.
 */
package app.core;

import androidx.annotation.Nullable;

public final class Snapshot {
	
	@ProtoField(tag = 1)
	public final Identity getIdentity() {
		return identity;
	}
	
	@ProtoField(tag = 2)
	public final TaskCallback getConfig() {
		return config;
	}
	
	@Nullable
	@ProtoField(tag = 61)
	public final Payload getPayload() {
		return payload;
	}
	
	@Nullable
	@ProtoField(tag = 7)
	public final Session getSession() {
		return session;
	}
	
	@Nullable
	@ProtoField(tag = 58)
	public final Location getLocation() {
		return location;
	}
	
	@Nullable
	@ProtoField(tag = 33)
	public final Metadata getMetadata() {
		return metadata;
	}
	
	private final Identity identity;
	private final TaskCallback config;

	private final Payload payload;
	private final Session session;
	private final Location location;
	private final Metadata metadata;
	
	/**
	 * Each value is read through a static accessor on SnapshotBuilder rather than from builder
	 * fields directly.
	 */
	Snapshot(SnapshotBuilder builder, SnapshotMarker marker) {
		this.identity = SnapshotBuilder.identityOf(builder);
		this.config = SnapshotBuilder.configOf(builder);
		this.payload = SnapshotBuilder.payloadOf(builder);
		this.session = SnapshotBuilder.sessionOf(builder);
		this.location = SnapshotBuilder.locationOf(builder);
		this.metadata = SnapshotBuilder.metadataOf(builder);
	}
}
