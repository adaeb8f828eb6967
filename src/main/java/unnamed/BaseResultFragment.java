/*
 * A base fragment that, when attached, takes a search parameter handler from its parent fragment
 * and keeps it in pageController. If the parent is not a SearchParamsHandler, it only logs an
 * error.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

public abstract class BaseResultFragment<T extends BasePresenter<? extends BaseView>> extends BaseFragment<T> implements
        SearchCallbacks {

    public SearchParamsHandler pageController;

    private static final String TAG_ABANDON_MESSAGE = "BaseResultFragment";

    /**
     * While no handler is bound, each call returns a new DefaultSearchPageController, so state set
     * on one is not kept for the next call.
     */
    public SearchParamsHandler getPageController() {
        if (pageController != null) {
            return pageController;
        }
        return new DefaultSearchPageController();
    }

    // Takes the page controller from the parent fragment, if it provides one.
    public final void bindPageController() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof SearchParamsHandler) {
            pageController = (SearchParamsHandler) fragment;
        } else {

            HiSearchLog.logErrorMessage(TAG_ABANDON_MESSAGE, "parsePageController error");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        bindPageController();
    }
}
