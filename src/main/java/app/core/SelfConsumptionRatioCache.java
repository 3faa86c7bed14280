package app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Today's self-consumption ratio per plant, as last loaded by the day chart.
 */
public class SelfConsumptionRatioCache {

    private static final SelfConsumptionRatioCache INSTANCE = new SelfConsumptionRatioCache();

    private final Map<Integer, Float> ratios = new HashMap<>();

    public static SelfConsumptionRatioCache getInstance() {
        return INSTANCE;
    }

    public synchronized void putRatio(int plantId, Float ratio) {
        ratios.put(plantId, ratio);
    }
}
