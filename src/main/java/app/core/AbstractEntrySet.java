package app.core;

import java.util.AbstractSet;
import java.util.Map;

/**
 * The entry set of a map returned by {@link #map()}.
 */
abstract class AbstractEntrySet extends AbstractSet {
    abstract Map map();

    @Override
    public int size() {
        return map().size();
    }

    @Override
    public void clear() {
        map().clear();
    }
}
