package app.core;

import java.io.IOException;

/**
 * Writes one field value into a message sink.
 */
interface MessageWriter {
    void write(Object value, Object sink) throws IOException;
}
