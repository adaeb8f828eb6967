/*
 * Process-wide singleton that passes an int event to its registered listeners in the order they
 * were added.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class EventDispatcher {
    public static EventDispatcher eventDispatcher = null;
    public List<Listener> listeners = new ArrayList();

    public interface Listener {
        void onEvent(int event);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the listener methods
     * take no lock.
     */
    public static synchronized EventDispatcher getInstance() {
        if (eventDispatcher == null) {
            eventDispatcher = new EventDispatcher();
        }
        return eventDispatcher;
    }

    public void clearListeners() {
        this.listeners.clear();
    }

    public void dispatch(int param) {
        // Iterates over a copy, so a listener may add or remove listeners while an event is
        // dispatched.
        for (Listener listener : new ArrayList<Listener>(this.listeners)) {
            listener.onEvent(param);
        }
    }

    /**
     * A listener already present by equals is not added again, so it receives each event once.
     */
    public void addListener(Listener listener) {
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    /**
     * Removing a listener that is not registered does nothing.
     */
    public void removeListener(Listener listener) {
        this.listeners.remove(listener);
    }
}
