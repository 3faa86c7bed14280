package app.core;

/**
 * An inference log event, as {@link InferenceEventEncoder} encodes it.
 */
final class InferenceLogEvent {
}
