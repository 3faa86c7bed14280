package app.core;

/**
 * Turns a value into another one.
 */
public interface Mapper<T, U> {
    U apply(T value);
}
