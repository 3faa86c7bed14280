package app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Today's average photovoltaic power per plant, as last computed by the day chart.
 */
public class EnergyCache {

    private static final EnergyCache INSTANCE = new EnergyCache();

    private final Map<Integer, Float> todayValues = new HashMap<>();

    public static EnergyCache getInstance() {
        return INSTANCE;
    }

    public synchronized void setTodayValue(int plantId, float value) {
        todayValues.put(plantId, value);
    }
}
