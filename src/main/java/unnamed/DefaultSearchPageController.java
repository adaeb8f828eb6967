package unnamed;

import com.huawei.search.ui.main.home.bean.SearchParams;

/**
 * Fallback handler: every navigation request is only logged as an error. The boolean methods
 * always return false, so callers are told nothing was started or shown.
 */
public class DefaultSearchPageController implements SearchParamsHandler {

    @Override
    public void startStartFragmentFromResult(SearchParams params) {
        Logger2.logErrorMessage("DefaultSearchPageController", "startStartFragmentFromResult error");
    }

    @Override
    public boolean showStartFragmentFromResult(SearchParams params) {
        Logger2.logErrorMessage("DefaultSearchPageController", "showStartFragmentFromResult error");
        return false;
    }

    @Override
    public boolean startSearchInstantFromResult(SearchParams params) {
        Logger2.logErrorMessage("DefaultSearchPageController", "startSearchInstantFromResult error");
        return false;
    }

    @Override
    public boolean showResultFragmentFromInstant() {
        Logger2.logErrorMessage("DefaultSearchPageController", "showResultFragmentFromInstant error");
        return false;
    }

    @Override
    public void startResultFragmentFromInstant(SearchParams params) {
        Logger2.logErrorMessage("DefaultSearchPageController", "startResultFragmentFromInstant error");
    }

    @Override
    public void returnToDockFragmentFromInstant(SearchParams params) {
        Logger2.logErrorMessage("DefaultSearchPageController", "returnToDockFragmentFromInstant error");
    }

    @Override
    public void returnToDockFragmentFromResult(SearchParams params) {
        Logger2.logErrorMessage("DefaultSearchPageController", "returnToDockFragmentFromResult error");
    }
}
