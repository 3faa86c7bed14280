package app.core;

import java.io.IOException;

/**
 * Encodes message values into a {@link MessageSink}.
 */
final class MessageEncoder {
    private MessageEncoder() {
    }

    /** Writes a string value (the accessor name {@link StringFieldWriter} calls). */
    static void writeString(String value, MessageSink sink) throws IOException {
        sink.writeString(value);
    }
}
