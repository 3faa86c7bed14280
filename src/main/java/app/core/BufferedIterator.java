/*
 * Read-ahead iterator base: subclasses supply computeNext, and hasNext and next call it so that
 * one item is kept buffered after the first check.
 */
package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class BufferedIterator<T> implements Iterator<T> {
    protected T nextItem;

    /**
     * Iterator的hasNext方法是否已经执行过
     */
    protected boolean fetched = false;

    /**
     * Iterator下面是否还有数据
     */
    protected boolean nextAvailable;

    /**
     * Must set nextAvailable, and also nextItem when it is true. next calls it again right after
     * taking the current item, so for a source of A then B, the first next returns A and has
     * already computed B.
     */
    protected abstract void computeNext();

    @Override
    public boolean hasNext() {
        if (!this.fetched) {
            this.computeNext();
            this.fetched = true;
        }

        return this.nextAvailable;
    }

    @Override
    public T next() {
        if (!this.fetched) {
            this.hasNext();
        }

        if (!this.nextAvailable) {
            throw new NoSuchElementException();
        } else {
            T next = this.nextItem;
            this.computeNext();
            this.nextItem = this.nextAvailable ? this.nextItem : null;
            return next;
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("remove not supported");
    }

}
