package unnamed;

import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.LifecycleOwner;

/**
 * Lifecycle owner with {@link OnBackPressedDispatcher}.
 */
public interface BackPressOwner extends LifecycleOwner {
    /**
     * Get {@link OnBackPressedDispatcher}.
     *
     * @return {@link OnBackPressedDispatcher}
     */
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
