package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * Deprecated lifecycle owner whose lifecycle is a {@link LifecycleRegistry}.
 */
@Deprecated
public interface LegacyLifecycleOwner extends LifecycleOwner {

    /**
     * Narrows the inherited return type to LifecycleRegistry through a covariant override.
     */
    @Override
    LifecycleRegistry getLifecycle();
}
