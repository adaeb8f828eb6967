package unnamed;

import androidx.lifecycle.LifecycleOwner;

public interface LifecycleCallbacks extends Lifecycle2 {
    /**
     * Each callback gets the owner whose lifecycle event fired.
     */
    void onCreate(LifecycleOwner owner);

    void onStart(LifecycleOwner owner);

    void onStop(LifecycleOwner owner);

    void onDestroy(LifecycleOwner owner);

    void onPause(LifecycleOwner owner);

    void onResume(LifecycleOwner owner);

}
