/*
 * Keeps one process-wide table from a broadcast name to a BroadcastObservable, which fans start
 * and stop events out to listeners. register creates the observable for a name, and listeners
 * attach to it. notifyStart or notifyStop then calls the matching dispatch on every listener of
 * that name. Names that were never registered, or were unregistered, are ignored.
 */
package unnamed;

import android.database.Observable;

import java.util.HashMap;
import java.util.Map;

public class ObserverRegistry {

    public static volatile ObserverRegistry instance;
    // key: 广播名    value：对应广播Observable
    public Map<String, BroadcastObservable> observers = new HashMap<>();

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner one stops two threads that both saw null from building two instances. The volatile
     * field publishes the finished object.
     */
    public static ObserverRegistry getInstance() {
        if (null == instance) {
            synchronized (ObserverRegistry.class) {
                if (null == instance) {
                    instance = new ObserverRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * Calling it again for the same name keeps the existing observable together with its
     * listeners.
     */
    public void register(String actionName) {
        BroadcastObservable observable = observers.get(actionName);
        if (null == observable) {
            BroadcastObservable newOne = new BroadcastObservable();
            observers.put(actionName, newOne);
        }
    }

    public void unregister(String actionName) {
        BroadcastObservable observable = observers.get(actionName);
        if (null != observable) {
            observers.remove(actionName);
        }
    }

    public void notifyStart(String actionName) {
        BroadcastObservable observable = observers.get(actionName);
        if (null != observable) {
            observable.dispatchStart();
        }
    }

    public void notifyStop(String actionName) {
        BroadcastObservable observable = observers.get(actionName);
        if (null != observable) {
            observable.dispatchStop();
        }
    }

    public static class BroadcastObservable extends Observable<BroadcastListener> implements BroadcastListener {

        @Override
        public void dispatchStart() {
            //noinspection ForLoopReplaceableByForEach
            for (int i = 0; i < mObservers.size(); i++) {
                mObservers.get(i).dispatchStart();
            }
        }

        /**
         * Android's Observable throws IllegalStateException on a duplicate register or on
         * unregistering an unknown listener; these overrides turn both calls into silent no-ops.
         */
        @Override
        public void registerObserver(BroadcastListener observer) {
            if (mObservers.contains(observer)) {
                return;
            }
            super.registerObserver(observer);
        }

        @Override
        public void dispatchStop() {
            //noinspection ForLoopReplaceableByForEach
            for (int i = 0; i < mObservers.size(); i++) {
                mObservers.get(i).dispatchStop();
            }
        }

        @Override
        public void unregisterObserver(BroadcastListener observer) {
            if (!mObservers.contains(observer)) {
                return;
            }
            super.unregisterObserver(observer);
        }

    }
}
