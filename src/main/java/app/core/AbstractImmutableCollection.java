package app.core;

import java.util.AbstractCollection;
import java.util.Collection;

/**
 * A collection that can't be changed after it is made: every change throws.
 */
abstract class AbstractImmutableCollection extends AbstractCollection {
    AbstractImmutableCollection() {
    }

    /** Copies the elements into {@code dst} from {@code offset} on; returns the index after the last one. */
    abstract int copyIntoArray(Object[] dst, int offset);

    @Override
    public final boolean add(Object e) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean remove(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(Collection c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean retainAll(Collection c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }
}
