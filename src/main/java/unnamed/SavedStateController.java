/*
 * Owns a SavedStateRegistry for one LifecycleOwner. attach must be called while the owner's
 * lifecycle is still INITIALIZED. It adds a Recreator observer and then passes the lifecycle and
 * bundle to the registry's a method. performRestore passes a bundle to the registry alone.
 */
package unnamed;

import android.os.Bundle;

import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistry;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class SavedStateController {

    public final LifecycleOwner owner;
    public final SavedStateRegistry savedStateRegistry;

    public SavedStateController(LifecycleOwner owner) {
        this.owner = owner;
        savedStateRegistry = new SavedStateRegistry();
    }

    public static SavedStateController create(LifecycleOwner owner) {
        return new SavedStateController(owner);
    }

    public SavedStateRegistry getSavedStateRegistry() {
        return savedStateRegistry;
    }

    public void attach(Bundle bundle) {
        Lifecycle lifecycle = owner.getLifecycle();
        // Any state other than INITIALIZED throws, so attach cannot be called once the owner has
        // moved on.
        if (lifecycle.getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        lifecycle.addObserver(new Recreator(owner));
        savedStateRegistry.a(lifecycle, bundle);
    }


    public void performRestore(Bundle bundle) {
        savedStateRegistry.a(bundle);
    }

}
