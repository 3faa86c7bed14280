package app.core;

/**
 * What a {@link DataSource} is registered with.
 */
public interface WhiteSpace {
}
