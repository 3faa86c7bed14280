/*
 * Key set view over a map whose values are collections, tied to a Maps owner that keeps a running
 * totalSize. Reads delegate to the backing map's keySet, and iteration wraps the map's entry
 * iterator. Removing a key empties its value collection and subtracts that collection's size from
 * totalSize.
 */
package app.core;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.CheckForNull;

final class KeySetView extends AbstractKeySet {
    final Maps owner;

    KeySetView(Maps maps, Map map) {
        super(map);
        this.owner = maps;

    }

    @Override
    public final void clear() {
        IteratorUtils.clear(this.iterator());
    }

    @Override
    public final boolean containsAll(Collection collection) {
        return map.keySet().containsAll(collection);
    }

    @Override
    public final boolean equals(@CheckForNull Object object) {
        if (object == this) {
            return true;
        }
        return map.keySet().equals(object);
    }

    @Override
    public final int hashCode() {
        return map.keySet().hashCode();
    }

    @Override
    public final Iterator iterator() {
        Iterator iterator = map.entrySet().iterator();
        return new KeySetIterator(this, iterator);
    }

    @Override
    public final boolean remove(@CheckForNull Object object) {
        Collection collection = (Collection)map.remove(object);
        if (collection != null) {
            int n = collection.size();
            collection.clear();
            // Returns false for a key whose collection was already empty, even though the key has
            // been removed from the map.
            this.owner.totalSize -= n;
            if (n > 0) {
                return true;
            }
        }
        return false;
    }
}
