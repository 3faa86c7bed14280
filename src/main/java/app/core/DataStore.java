package app.core;

/**
 * The primary store a {@link ComponentProvider} gives out.
 */
public interface DataStore {
}
