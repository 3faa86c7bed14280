/*
 * Wraps an iterator and yields only the elements that pass the predicate, looking one element
 * ahead. hasNext pulls from the source until it finds a match or runs out, then caches the result.
 * next hands out the cached match and clears the cache. remove is not supported.
 */
package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.function.Predicate;

public class FilteringIterator<T> implements Iterator<T> {
    /**
     * Holds the last element pulled from the source, even when it did not match. It is returned
     * only when hasMatch is true.
     */
    private T current;
    private boolean hasMatch;
    /**
     * When true, the lookahead has already run for the pending element, so repeated hasNext calls
     * consume nothing more from the source.
     */
    private boolean peeked;
    private final Predicate<? super T> predicate;
    private final Iterator<? extends T> source;

    public FilteringIterator(Iterator<? extends T> source, Predicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    private void advance() {
        while (this.source.hasNext()) {
            T next = this.source.next();
            this.current = next;
            if (this.predicate.test(next)) {
                this.hasMatch = true;
                return;
            }
        }
        this.hasMatch = false;
    }

    public boolean hasNext() {
        if (!this.peeked) {
            advance();
            this.peeked = true;
        }
        return this.hasMatch;
    }

    public T next() {
        if (!this.peeked) {
            // With source [1, 2, 3] and an even-number predicate, the first next skips 1 and
            // returns 2. The next call consumes 3, finds no match and throws.
            this.hasMatch = hasNext();
        }
        if (this.hasMatch) {
            this.peeked = false;
            return this.current;
        }
        throw new NoSuchElementException();
    }

    @Override // java.util.Iterator
    public void remove() {
        throw new UnsupportedOperationException("remove not supported");
    }
}
