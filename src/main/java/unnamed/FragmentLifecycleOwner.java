package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.savedstate.SavedStateRegistry;

/**
 * Class that implements lifecycle for {@link Fragment}s.
 */
public class FragmentLifecycleOwner implements LifecycleProvider,
        SavedStateOwner, StoreOwner {
    /**
     * Gives a Fragment a lifecycle, a saved-state registry and a model store. The lifecycle parts
     * are created lazily on first use.
     */
    public final Fragment fragment;
    public final ModelStore viewModelStore;
    public LifecycleHolder lifecycleRegistry = null;
    public ModelProvider.Factory cachedViewModelFactory;
    public SavedStateController savedStateController = null;

    public FragmentLifecycleOwner(Fragment fragment, ModelStore viewModelStore) {
        this.fragment = fragment;
        this.viewModelStore = viewModelStore;
    }

    /**
     * Initialize {@link LifecycleHolder} and {@link SavedStateRegistry} if they haven't been
     * initialized.
     */
    public void initLifecycle() {
        // The registry and the controller are created together, so a null registry means neither
        // exists. performRestore, performSave, handleLifecycleEvent and setCurrentState throw
        // NullPointerException unless initLifecycle or a getter ran first.
        if (lifecycleRegistry == null) {
            lifecycleRegistry = new LifecycleHolder(this);
            savedStateController = SavedStateController.create(this);
        }
    }

    /**
     * Perform restore for the {@link SavedStateRegistry}
     */
    public void performRestore(Bundle savedInstanceState) {
        savedStateController.attach(savedInstanceState);
    }

    /**
     * Forward Fragment's life cycle event to {@link LifecycleHolder}.
     */
    public void handleLifecycleEvent(Lifecycle.Event event) {
        lifecycleRegistry.handleLifecycleEvent(event);
    }

    /**
     * Set current state of {@link #lifecycleRegistry}
     */
    public void setCurrentState(Lifecycle.State resumed) {
        lifecycleRegistry.setCurrentState(resumed);
    }

    /**
     * Perform save for the {@link SavedStateRegistry}
     */
    public void performSave(Bundle outBundle) {
        savedStateController.performRestore(outBundle);
    }

    /**
     * Check whether owner's {@link LifecycleHolder} has been initialized
     * @return true if {@link #lifecycleRegistry} has been initialized otherwise false.
     */
    public boolean isInitialized() {
        return lifecycleRegistry != null;
    }

    @Override
    public ModelProvider.Factory getDefaultViewModelProviderFactory() {
        ModelProvider.Factory result = fragment.getDefaultViewModelProviderFactory();
        // Any factory other than mDefaultFactory counts as custom. It replaces the cached one on
        // every call.
        if (!result.equals(fragment.mDefaultFactory)) {
            // We'll use the custom factory set on the fragment.
            cachedViewModelFactory = result;
            // Return it
            return result;
        }
        // Otherwise, fall back to a SavedStateModelFactory.

        // Early return if we've already computed this previously
        if (cachedViewModelFactory != null) {
            return cachedViewModelFactory;
        }
        // Find the Application in the application context's wrapper chain
        Application application = null;
        Context appContext = fragment.requireContext().getApplicationContext();
        // Walks the base contexts until it finds an Application or a context that is not a
        // wrapper. Application stays null if none is found.
        while (appContext instanceof ContextWrapper) {
            if (appContext instanceof Application) {
                application = (Application) appContext;
                break;
            }
            appContext = ((ContextWrapper) appContext).getBaseContext();
        }
        // Built once, with the fragment arguments as they are now. Later changes to the arguments
        // are not seen.
        return cachedViewModelFactory = new SavedStateModelFactory(
                application,
                this,
                fragment.getArguments());
    }

    @Override
    public Lifecycle getLifecycle() {
        // Each getter initializes the lifecycle first, so callers never see a null registry.
        initLifecycle();
        return lifecycleRegistry;
    }

    @Override
    public SavedStateRegistry getSavedStateRegistry() {
        initLifecycle();
        return savedStateController.getSavedStateRegistry();
    }

    @Override
    public ModelStore getViewModelStore() {
        initLifecycle();
        return viewModelStore;
    }
}
