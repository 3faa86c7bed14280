/*
 * Keeps one raw static map shared by every instance, so clearCache empties it for the whole
 * process. close does nothing.
 */
package app.core;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Map;

public final class MemoryCache implements Closeable {
    private static final Map cache = new HashMap();

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public void close() {
    }

    static void clearCache() {
        cache.clear();
    }
}
