/*
 * Iterates a multimap's key-to-collection entries. Removing an entry also empties that key's value
 * collection and lowers the multimap's total value count by its size.
 */
package app.core;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Walks the entries of an {@link ImmutableMap}; removing one removes the key's values from the multimap.
 */
final class EntryIterator implements Iterator {
    private final ImmutableMap owner;
    private final Iterator entries;
    private Collection current;

    EntryIterator(ImmutableMap owner) {
        this.owner = owner;
        this.entries = owner.map.entrySet().iterator();
    }

    @Override
    public boolean hasNext() {
        return entries.hasNext();
    }

    @Override
    public Object next() {
        Map.Entry entry = (Map.Entry) entries.next();
        // The collection is kept so remove knows how many values to subtract.
        current = (Collection) entry.getValue();
        return entry;
    }

    @Override
    public void remove() {
        // Calling remove before next, or twice in a row, throws.
        if (current == null) {
            throw new IllegalStateException();
        }
        entries.remove();
        // The size is read before clear; clearing first would subtract zero and leave totalSize
        // too high.
        owner.delegateMap.totalSize -= current.size();
        current.clear();
        current = null;
    }
}
