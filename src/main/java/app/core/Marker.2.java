package app.core;

/**
 * Declares no methods, so implementing types only gain this type.
 */
public interface Marker {
}
