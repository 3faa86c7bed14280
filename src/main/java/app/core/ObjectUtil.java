package app.core;

import java.util.Arrays;

/**
 * Null-safe equality and hash codes for value classes.
 */
final class ObjectUtil {
    private ObjectUtil() {
    }

    static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    static int hashCodeOf(Object... values) {
        return Arrays.hashCode(values);
    }
}
