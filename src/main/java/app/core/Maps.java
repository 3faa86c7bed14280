package app.core;

import java.util.Collection;
import java.util.Map;

/**
 * A multimap kept as a map from each key to the collection of its values, with the total
 * number of values.
 */
class Maps {
    final Map map;
    int totalSize;

    Maps(Map map) {
        this.map = map;
    }

    /** Removes the key and all its values; the total drops by their number. */
    static void removeEntry(Maps multimap, Object key) {
        Collection values = (Collection) multimap.map.remove(key);
        if (values != null) {
            multimap.totalSize -= values.size();
            values.clear();
        }
    }
}
