package app.core;

/**
 * Holds the bus that PlantCache posts to when the plants change.
 */
public class EventBusRegistry {

    private static final EventBusRegistry INSTANCE = new EventBusRegistry();

    private EventBus bus;

    public static EventBusRegistry getInstance() {
        return INSTANCE;
    }

    public void attach(EventBus bus) {
        this.bus = bus;
    }

    public EventBus getBus() {
        return bus;
    }
}
