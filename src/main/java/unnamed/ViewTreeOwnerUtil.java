/*
 * Stores a saved-state registry owner on a view under the AndroidX view-tree tag, the slot that
 * AndroidX lookups read to find that view's owner.
 */
package unnamed;

import android.view.View;

import androidx.savedstate.R;
import androidx.savedstate.SavedStateRegistryOwner;

public final class ViewTreeOwnerUtil {

    public static void setViewTreeOwner(View view, SavedStateRegistryOwner savedStateRegistryOwner) {
        view.setTag(R.id.view_tree_saved_state_registry_owner, savedStateRegistryOwner);
    }

}
