/*
 * Walks a multimap's keys through an iterator over its map entries, returning each entry's key;
 * remove deletes the current entry through that iterator and lowers the owning multimap's
 * totalSize by the number of values the entry held.
 */
package app.core;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Walks the keys of a {@link KeySetView}; removing one removes its values from the multimap.
 */
final class KeySetIterator implements Iterator {
    private final KeySetView keySet;
    private final Iterator entries;
    private Map.Entry current;

    KeySetIterator(KeySetView keySet, Iterator entries) {
        this.keySet = keySet;
        this.entries = entries;
    }

    @Override
    public boolean hasNext() {
        return entries.hasNext();
    }

    @Override
    public Object next() {
        current = (Map.Entry) entries.next();
        return current.getKey();
    }

    @Override
    public void remove() {
        // current is null before the first next and after a remove, so a second remove without a
        // next between them throws, as Iterator requires.
        if (current == null) {
            throw new IllegalStateException();
        }
        // The values are taken before the entry is removed so they can be counted; e.g. a key with
        // 3 values lowers totalSize by 3, then its collection is emptied.
        Collection values = (Collection) current.getValue();
        entries.remove();
        keySet.owner.totalSize -= values.size();
        values.clear();
        current = null;
    }
}
