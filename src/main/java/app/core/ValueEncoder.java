package app.core;

import java.io.IOException;

/**
 * Writes the fields of one value into an {@link EncoderContext}.
 */
interface ValueEncoder {
    void encode(Object value, Object context) throws IOException;
}
