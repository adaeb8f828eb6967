/*
 * Holds DataObserver listeners in a list guarded by its own monitor and calls onChanged on each
 * listener when notified.
 */
package unnamed;

import java.util.ArrayList;

public class ListenerRegistry {
    public final ArrayList<DataObserver> listeners = new ArrayList<DataObserver>(4);

    public void notifyListeners() {
        ArrayList<DataObserver> snapshot;
        synchronized (listeners) {
            // The copy is taken under the lock and the callbacks run outside it, so an observer
            // can add or remove listeners during notification without a
            // ConcurrentModificationException.
            snapshot = new ArrayList<DataObserver>(listeners);
        }
        // Listeners are notified in reverse order, the last one added first.
        for (int i = snapshot.size() - 1; i >= 0 ; i--) {
            DataObserver observer = snapshot.get(i);
            observer.onChanged();
        }
    }

    public void addListener(DataObserver listener) {
        synchronized (listeners) {
            // A listener already present, as judged by equals, is not added again.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(DataObserver listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }
}
