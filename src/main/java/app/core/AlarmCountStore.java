package app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Number of active alarms of today per plant, as last loaded. Read by the plant list badges.
 */
public class AlarmCountStore {

    private static final AlarmCountStore INSTANCE = new AlarmCountStore();

    private final Map<Integer, Integer> counts = new HashMap<>();

    public static AlarmCountStore getInstance() {
        return INSTANCE;
    }

    public synchronized void updateCount(int plantId, int count) {
        counts.put(plantId, count);
    }

    /**
     * The stored count, or null when the plant's alarms were never loaded.
     */
    public synchronized Integer getCount(int plantId) {
        return counts.get(plantId);
    }
}
