package app.core;

import java.io.IOException;

/**
 * Where an encoded message's values go.
 */
interface MessageSink {
    void writeString(String value) throws IOException;
}
