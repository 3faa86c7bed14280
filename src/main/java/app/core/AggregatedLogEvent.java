package app.core;

/**
 * An aggregated log event, as {@link LogEventEncoder} encodes it.
 */
final class AggregatedLogEvent {
}
