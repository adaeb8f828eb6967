package unnamed;

import androidx.lifecycle.ViewModelStore;

/**
 * The view models kept for one lifecycle owner.
 */
public class ModelStore extends ViewModelStore {
}
