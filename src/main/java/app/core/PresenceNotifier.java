/*
 * Keeps one shared list of presence listeners and calls each of them, in the order they were
 * added, on the thread that calls notifyPresenceChanged.
 */
package app.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the registered PresenceListeners that a plant's presence was updated (DeviceStatusMonitor).
 */
public class PresenceNotifier {

    private static final PresenceNotifier INSTANCE = new PresenceNotifier();

    /**
     * A copy-on-write list lets a listener add or remove listeners during a notification, because
     * the loop walks a snapshot.
     */
    private final List<PresenceListener> listeners = new CopyOnWriteArrayList<>();

    public static PresenceNotifier getInstance() {
        return INSTANCE;
    }

    public void addListener(PresenceListener listener) {
        // A listener already in the list is not added again, so it is called once per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PresenceListener listener) {
        listeners.remove(listener);
    }

    public void notifyPresenceChanged() {
        for (PresenceListener listener : listeners) {
            listener.onPresenceChanged();
        }
    }
}
