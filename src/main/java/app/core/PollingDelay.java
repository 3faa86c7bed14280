/*
 * Reads a JSON object and builds a FixedDelay from its nextRequestWaitMillis field, skipping every
 * other field. The reader is closed in all cases, and a missing field raises IOException.
 */
package app.core;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.Reader;

public abstract class PollingDelay {

    public abstract long delayMillis();

    static PollingDelay ofDelay(long millis) {
        return new FixedDelay(millis);
    }

    public static PollingDelay parse(Reader reader) throws IOException {
        JsonReader jsonReader = new JsonReader(reader);
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                if (jsonReader.nextName().equals("nextRequestWaitMillis")) {
                    // The value may arrive as a JSON string or number; a non-numeric string makes
                    // Long.parseLong throw NumberFormatException.
                    if (jsonReader.peek() == JsonToken.STRING) {
                        return ofDelay(Long.parseLong(jsonReader.nextString()));
                    }
                    return ofDelay(jsonReader.nextLong());
                }
                jsonReader.skipValue();
            }
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        } finally {
            jsonReader.close();
        }
    }
}
