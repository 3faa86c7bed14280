/*
 * Two nulls are equal; a null never equals a non-null.
 */
package app.core;

/**
 * Null-safe equality.
 */
final class ObjectsUtils {
    private ObjectsUtils() {
    }

    static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
