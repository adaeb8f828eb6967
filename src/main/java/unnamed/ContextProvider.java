/*
 * Holds one shared Context and notifies every registered listener whenever setContext runs, even
 * when the new context is null. A listener added while a context is present receives it at once
 * and again on each later set. clearContext notifies nobody.
 */
package unnamed;

import android.content.Context;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ContextProvider {
    public volatile Context context;

    /**
     * CopyOnWriteArraySet lets setContext iterate while listeners are added or removed, and it
     * ignores a listener registered twice.
     */
    public final Set<OnContextAvailableListener> listeners = new CopyOnWriteArraySet<>();

    public void clearContext() {
        context = null;
    }

    public void setContext(Context context) {
        this.context = context;
        Iterator<OnContextAvailableListener> localIterator = listeners.iterator();
        for(;localIterator.hasNext();) {
            localIterator.next().onContextAvailable(context);
        }
    }

    public void addOnContextAvailableListener(OnContextAvailableListener listener) {
        if (context != null) {
            listener.onContextAvailable(context);
        }

        listeners.add(listener);
    }

    public Context getContext() {
        return context;
    }

    public void removeOnContextAvailableListener(OnContextAvailableListener listener) {
        listeners.remove(listener);
    }
}
