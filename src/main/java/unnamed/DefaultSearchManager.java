/*
 * Placeholder ActivityJumpListener whose methods perform no navigation: most only log an error
 * under the DefaultSearchManager tag, isManagerAvailable logs and returns false,
 * getNavigationParams logs and returns a NavParams built from false, false and 0, and
 * handleStateChange and onSearchEvent do nothing at all.
 */
package unnamed;

import com.huawei.search.ui.main.home.bean.NavParams;
import com.huawei.search.ui.main.home.bean.SearchParams;

/**
 * DefaultSearchManager
 *
 */
public class DefaultSearchManager implements ActivityJumpListener {
    /**
     * Returning false reports that this manager cannot do the work, so callers can check it before
     * relying on the other methods.
     */
    @Override
    public boolean isManagerAvailable() {
        HiSearchLog.logErrorMessage("DefaultSearchManager", "DefaultSearchManager error");
        return false;
    }

    @Override
    public void showHomeFragment() {
        HiSearchLog.logErrorMessage("DefaultSearchManager", "showHomeFragment error");
    }

    @Override
    public void showStartFragment(SearchParams searchParams, boolean refreshHomePage) {
        HiSearchLog.logErrorMessage("DefaultSearchManager", "showStartFragment error");
    }

    @Override
    public void updateNavStyle(boolean isNavColorStyleChange, boolean isFragmentChange) {
        HiSearchLog.logErrorMessage("DefaultSearchManager", "updateNavStyle error");
    }

    @Override
    public NavParams getNavigationParams() {
        HiSearchLog.logErrorMessage("DefaultSearchManager", "getNavigationParams error");
        // A new NavParams is built on each call, so the result is never null.
        return new NavParams(false, false, 0);
    }

    @Override
    public void setSearchEditContent(String searchText) {
        HiSearchLog.logErrorMessage("DefaultSearchManager", "setSearchEditContent error");
    }

    @Override
    public void setStartFragmentVisible(boolean isVisible) {
        HiSearchLog.logErrorMessage("DefaultSearchManager", "showStartFragment error");
    }

    @Override
    public void searchAgain() {
        HiSearchLog.logErrorMessage("DefaultSearchManager", "searchAgain error");
    }

    /**
     * Unlike the other overrides, this one and onSearchEvent do not even log.
     */
    @Override
    public void handleStateChange(int fragmentType, String keyword, String tabName) {

    }

    @Override
    public void onSearchEvent(String event, String keyword) {

    }
}
