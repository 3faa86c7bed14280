/*
 * Cursor-style list iterator: position sits between elements, next reads at position and then
 * moves right, previous moves left and then reads. Subclasses supply only get.
 */
package app.core;

import java.util.NoSuchElementException;

/**
 * A list iterator over positions 0..size-1 that reads each element through {@link #get(int)}.
 */
abstract class IndexedListView extends ImmutableListIterator {
    private final int size;
    private int position;

    protected IndexedListView(int size, int position) {
        // Position may equal size (cursor after the last element); with size 3 and position 3,
        // hasNext is false and previous returns get(2).
        Preconditions.checkPositionIndex(position, size, "index");
        this.size = size;
        this.position = position;
    }

    protected abstract Object get(int index);

    @Override
    public final boolean hasNext() {
        return position < size;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Reads at the old position, then advances past it.
        return get(position++);
    }

    @Override
    public final int nextIndex() {
        return position;
    }

    @Override
    public final boolean hasPrevious() {
        return position > 0;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        return get(--position);
    }

    @Override
    public final int previousIndex() {
        // Is -1 when the cursor is at the start.
        return position - 1;
    }
}
