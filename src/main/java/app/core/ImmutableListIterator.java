/*
 * Base for list iterators over read-only lists: the three mutating ListIterator operations are
 * final and always throw UnsupportedOperationException, so subclasses only supply traversal.
 */
package app.core;

import java.util.ListIterator;

/**
 * A list iterator that can't change its list.
 */
abstract class ImmutableListIterator implements ListIterator {
    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object e) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void add(Object e) {
        throw new UnsupportedOperationException();
    }
}
