package app.core;

/**
 * A tensor shape, as {@link ShapeEncoder} encodes it.
 */
final class ShapeInfo {
}
