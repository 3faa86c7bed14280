package app.core;

/**
 * The result handed to a {@link ResultCallback}.
 */
public interface CallbackResult {
}
