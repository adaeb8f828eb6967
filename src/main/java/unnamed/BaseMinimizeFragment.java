/*
 * Sends the app to the background. The task is first excluded from the recents list; then, if the
 * fragment is attached, its fragments are cleared and the task is moved back.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.huawei.search.application.HwSearchApp;

public abstract class BaseMinimizeFragment<T extends BasePresenter<? extends BaseView>> extends BaseFragment<T> {

    public final void moveToBackground() {
        // This runs before the null check, so the recents exclusion is applied even when there is
        // no activity.
        RecentTaskUtil.setExcludeFromRecent(HwSearchApp.getInstance(), true);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentHelper.removeAllFragments(activity.getSupportFragmentManager());
            activity.moveTaskToBack(true);
        }
    }
}
