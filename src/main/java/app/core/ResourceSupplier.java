package app.core;

/**
 * The source a {@link ResourceHolder} holds.
 */
public interface ResourceSupplier {
}
