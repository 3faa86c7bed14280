package app.core;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

/**
 * The map view of a {@link Maps} multimap: each key to the collection of its values.
 */
class ImmutableMap extends AbstractMap {
    /** The key-to-values map this view shows. */
    final Map map;
    /** The multimap it belongs to. */
    final Maps delegateMap;

    ImmutableMap(Maps delegateMap, Map map) {
        this.delegateMap = delegateMap;
        this.map = map;
    }

    @Override
    public Set entrySet() {
        return new EntrySetView(this);
    }
}
