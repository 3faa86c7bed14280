package app.core;

import com.norsanor.ingecon.sunmonitor.NorsanorApp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Bus of the running application telling the registered PlantsReloadable objects that the cached
 * plants changed. Registering the same object twice keeps one entry.
 */
public class EventBus {

    private static EventBus instance;

    private final Object application = NorsanorApp.getInstance();
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();

    public static synchronized EventBus getInstance() {
        if (instance == null || instance.application != NorsanorApp.getInstance()) {
            instance = new EventBus();
        }
        return instance;
    }

    public void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    /**
     * Calls onPlantsUpdated on every registered PlantsReloadable.
     */
    public void postPlantsUpdated() {
        for (Object subscriber : subscribers) {
            if (subscriber instanceof PlantsReloadable) {
                ((PlantsReloadable) subscriber).onPlantsUpdated();
            }
        }
    }
}
