/*
 * Fallback SearchParamsHandler whose every method only logs an error under its tag and does
 * nothing else. The checks isSameParams, isValidParams and isSearchActive always answer false, so
 * callers see any parameters as different and invalid and no search as active.
 */
package unnamed;

import com.huawei.search.ui.main.home.bean.SearchParams;

public class DefaultSearchPageController implements SearchParamsHandler {

    @Override
    public void finishSearch(SearchParams params) {
        // The parameters are ignored; nothing about them is logged.
        Logger2.logErrorMessage("DefaultSearchPageController", "startStartFragmentFromResult error");
    }

    @Override
    public boolean isSameParams(SearchParams params) {
        Logger2.logErrorMessage("DefaultSearchPageController", "showStartFragmentFromResult error");
        return false;
    }

    @Override
    public boolean isValidParams(SearchParams params) {
        Logger2.logErrorMessage("DefaultSearchPageController", "startSearchInstantFromResult error");
        return false;
    }

    @Override
    public boolean isSearchActive() {
        Logger2.logErrorMessage("DefaultSearchPageController", "showResultFragmentFromInstant error");
        return false;
    }

    @Override
    public void prepareSearch(SearchParams params) {
        Logger2.logErrorMessage("DefaultSearchPageController", "startResultFragmentFromInstant error");
    }

    @Override
    public void performSearch(SearchParams params) {
        Logger2.logErrorMessage("DefaultSearchPageController", "returnToDockFragmentFromInstant error");
    }

    @Override
    public void setSearchParams(SearchParams params) {
        Logger2.logErrorMessage("DefaultSearchPageController", "returnToDockFragmentFromResult error");
    }
}
