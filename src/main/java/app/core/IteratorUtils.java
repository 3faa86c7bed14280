package app.core;

import java.util.Iterator;

/**
 * Iterator helpers.
 */
final class IteratorUtils {
    private IteratorUtils() {
    }

    /** Removes every element the iterator walks over. */
    static void clear(Iterator iterator) {
        while (iterator.hasNext()) {
            iterator.next();
            iterator.remove();
        }
    }
}
