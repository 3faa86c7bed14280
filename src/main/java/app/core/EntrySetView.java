/*
 * Presents the entries of an ImmutableMap as a set view. Membership checks consult the wrapped
 * map's entrySet, iteration is delegated to EntryIterator, and removal deletes by key from the
 * map's delegateMap.
 */
package app.core;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.CheckForNull;

final class EntrySetView extends AbstractEntrySet {
    final ImmutableMap backingMap;

    EntrySetView(ImmutableMap immutableMap) {
        backingMap = immutableMap;
    }

    @Override
    final Map map() {
        return backingMap;
    }

    @Override
    public final boolean contains(@CheckForNull Object obj) {
        Collection entrySet = backingMap.map.entrySet();
        entrySet.getClass();
        boolean containsValue = false;
        // A ClassCastException or NullPointerException from the lookup is swallowed, so
        // unsupported or null arguments give false instead of throwing.
        try {
            containsValue = entrySet.contains(obj);
        } catch (ClassCastException e) {
        } catch (NullPointerException e2) {
        }
        return containsValue;
    }

    @Override
    public final Iterator iterator() {
        return new EntryIterator(backingMap);
    }

    @Override
    public final boolean remove(@CheckForNull Object obj) {
        if (!contains(obj)) {
            return false;
        }
        ((Map.Entry) obj).getClass();
        Maps.removeEntry(backingMap.delegateMap, ((Map.Entry) obj).getKey());
        return true;
    }

}
