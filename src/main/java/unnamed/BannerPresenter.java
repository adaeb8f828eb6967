/*
 * Obtains the operation info held by a banner fragment's parent and hands it to the presenter's
 * view. It forwards only when the parent is a StartFragment; for any other parent, or no parent,
 * it logs an error.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.huawei.search.model.server.load.OperationInfo;

public class BannerPresenter extends BasePresenter<OperationListener> implements BannerContract {
    private static final String TAG = "BannerPresenter";

    /**
     * The caller passes the banner fragment itself, not its parent. The view gets no call at all
     * when the parent check fails.
     */
    public void loadBanner(Fragment fragment) {
        Fragment parent = fragment.getParentFragment();
        if (parent instanceof StartFragment) {
            OperationInfo operationInfo = ((StartFragment) parent).getOperationInfo();
            this.view.onOperation(operationInfo);
            return;
        }
        HiSearchLog.logErrorMessage(TAG, "banner fragment loadData");
    }
}
