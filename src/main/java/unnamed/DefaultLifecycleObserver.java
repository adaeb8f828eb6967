/*
 * Supplies empty default bodies for the create, start, stop, pause and resume callbacks of
 * LifecycleCallbacks, so implementers override only the events they need.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;

public interface DefaultLifecycleObserver extends LifecycleCallbacks {
    @Override
    default void onCreate(LifecycleOwner owner) {

    }

    @Override
    default void onStart(LifecycleOwner owner) {

    }

    @Override
    default void onStop(LifecycleOwner owner) {

    }

    @Override
    default void onPause(LifecycleOwner owner) {

    }

    @Override
    default void onResume(LifecycleOwner owner) {

    }
}
