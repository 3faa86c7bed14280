package app.core;

/**
 * Index checks of the immutable collections.
 */
final class Preconditions {
    private Preconditions() {
    }

    /** An element index: 0 <= index < size. */
    static int checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index (" + index + ") must be in [0, " + size + ")");
        }
        return index;
    }

    /** A position between elements: 0 <= index <= size. */
    static int checkPositionIndex(int index, int size, String desc) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(desc + " (" + index + ") must be in [0, " + size + "]");
        }
        return index;
    }

    /** A range of positions: 0 <= start <= end <= size. */
    static void checkRange(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException("range [" + start + ", " + end + ") not in [0, " + size + "]");
        }
    }
}
