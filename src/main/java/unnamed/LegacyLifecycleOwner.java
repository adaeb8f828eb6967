package unnamed;

import androidx.lifecycle.LifecycleOwner;

/**
 * Deprecated lifecycle owner whose lifecycle is a {@link Lifecycle2}.
 */
@Deprecated
public interface LegacyLifecycleOwner extends LifecycleOwner {

    /**
     * Narrows the inherited return type to Lifecycle2 through a covariant override.
     */
    @Override
    Lifecycle2 getLifecycle();
}
