package app.core;

/**
 * Checks on object arrays.
 */
final class ObjectArrays {
    private ObjectArrays() {
    }

    /** Throws if one of the first {@code length} elements is null; returns the array. */
    static Object[] checkElementsNotNull(Object[] array, int length) {
        for (int i = 0; i < length; i++) {
            if (array[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
        return array;
    }
}
