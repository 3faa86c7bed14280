/*
 * Presents a map's keys as a set whose size and membership are read live from the wrapped map.
 */
package app.core;

import java.util.AbstractSet;
import java.util.Map;

/**
 * The key set of a map.
 */
abstract class AbstractKeySet extends AbstractSet {
    final Map map;

    AbstractKeySet(Map map) {
        this.map = map;
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public boolean contains(Object o) {
        return map.containsKey(o);
    }
}
