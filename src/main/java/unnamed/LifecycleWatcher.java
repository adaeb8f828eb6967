package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * A lifecycle observer told when its owner starts and stops (the methods its implementers mark
 * with LifecycleEventHook ON_START and ON_STOP).
 */
public interface LifecycleWatcher extends LifecycleEventObserver {
    void onStarted();

    void onStopped();

    @Override
    default void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            onStarted();
        } else if (event == Lifecycle.Event.ON_STOP) {
            onStopped();
        }
    }
}
