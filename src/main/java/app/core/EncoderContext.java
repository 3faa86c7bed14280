package app.core;

/**
 * Where a {@link ValueEncoder} writes a value's fields.
 */
interface EncoderContext {
}
