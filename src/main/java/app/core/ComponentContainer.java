package app.core;

/**
 * Hands out the registered instance of a type.
 */
public interface ComponentContainer {
    <T> T get(Class<T> type);
}
