/*
 * Attaches a ViewModelStoreOwner to a view by storing it as a tag under the lifecycle library's
 * view-tree key.
 */
package unnamed;

import android.view.View;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.R;

/**
 * ViewTreeOwners
 *
 */
public class ViewTreeOwners {

    /**
     * 设置视图树的存储持有者
     *
     * @param view View
     * @param storeOwner  StoreOwner
     */
    public static void setStoreOwner(View view, ViewModelStoreOwner storeOwner) {
        view.setTag(R.id.view_tree_view_model_store_owner, storeOwner);
    }
}
