package app.core;

/**
 * An error code, as {@link ErrorCodeEncoder} encodes it.
 */
final class ErrorCodeInfo {
}
