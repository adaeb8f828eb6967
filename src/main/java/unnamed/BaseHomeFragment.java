package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.search.HomeActivity;
import com.huawei.search.ui.main.home.bean.SearchParams;

import java.util.Optional;

/**
 * Home page base: shows one child page at a time (the dock page or the result page) and keeps it
 * as currentPage.
 */
public abstract class BaseHomeFragment<T extends BasePresenter<? extends BaseView>> extends SearchPageBase<T> {
    public static final String FRAGMENT_TAG_RESULT = "fragment_tag_result_fragment";
    public static final String FRAGMENT_TAG_INSTANT = "fragment_tag_instant_fragment";

    public BaseFragment<?> currentPage;

    /** The current page when it takes search calls. */
    public Optional<SearchCallbacks> getResultPage() {
        return currentPage instanceof SearchCallbacks ? Optional.of((SearchCallbacks) currentPage) : Optional.empty();
    }

    public boolean isDockPageShowing() {
        return currentPage instanceof DockerFragment && !currentPage.isHidden();
    }

    /**
     * Back on the instant or result page takes that page's own step back (isSearchMode: the result
     * page goes to the start page, the instant page to the result or dock page); on the dock page
     * the activity takes it.
     */
    @Override
    public boolean consumeBackPress() {
        return getResultPage().map(SearchCallbacks::isSearchMode).orElse(false);
    }

    public void applyDefaultPadding(View view) {
        refreshViewPadding(view);
    }

    public void setHorizontalPadding(View view, int start, int end) {
        if (view != null) {
            view.setPaddingRelative(start, view.getPaddingTop(), end, view.getPaddingBottom());
        }
    }

    /** Shows the child with this tag (the dock page is added on first use) and hides the others. */
    public void showChildFragment(String tag, boolean isRollDown) {
        if (!isAdded()) {
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        Fragment target = fm.findFragmentByTag(tag);
        if (target == null) {
            target = DockerFragment.newInstance();
            fm.beginTransaction().add(R.id.dock_buttons_layout, target, tag).commitNowAllowingStateLoss();
        }
        FragmentTransaction transaction = fm.beginTransaction();
        for (Fragment fragment : fm.getFragments()) {
            if (fragment != target && fragment.getId() == target.getId()) {
                transaction.hide(fragment);
            }
        }
        transaction.show(target).commitAllowingStateLoss();
        if (target instanceof BaseFragment) {
            currentPage = (BaseFragment<?>) target;
        }
    }

    /** Adds the result page on first use (beside the dock page) and shows it. */
    public void showResultPage(SearchParams params) {
        if (isAdded() && getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG_RESULT) == null) {
            getChildFragmentManager().beginTransaction()
                .add(R.id.dock_buttons_layout, SearchResultFragment.newInstance(), FRAGMENT_TAG_RESULT)
                .commitNowAllowingStateLoss();
        }
        showChildFragment(FRAGMENT_TAG_RESULT, false);
    }

    /** Shows the current child page again, or the dock page when there is none yet. */
    public abstract void refreshCurrentPage(boolean rollDown);

    /**
     * Each time the home page comes into view or leaves it, the page itself is asked to refresh
     * (which enables the search bar's more menu while shown), and when shown its current child
     * page is shown.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        onRequestRefresh(visible);
        if (visible) {
            refreshCurrentPage(false);
        }
    }

    /** Reports a search ("1") or another query event ("0") from the home page. */
    public final void reportSearchEvent(boolean isSearch, String type, String tab, String keyword) {
        ReporterManager.getInstance().reportSearch(isSearch ? "1" : "0", 3, type, tab, keyword);
    }

    /** Opens a typed URL instead of searching it; querySource tags where it came from. */
    public void openUrl(String url, String querySource) {
        DeviceUtil5.openUrl(getContext(), url, querySource);
    }

    /** Hook for subclasses that drop posted work when their view leaves the window. */
    public void onViewDetachedFromWindow(View v) {
    }

    /** Adds the instant-search page on first use (like the result page) and hands it the typed query. */
    public void showInstantResult(SearchParams params) {
        if (!isAdded()) {
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        if (fm.findFragmentByTag(FRAGMENT_TAG_INSTANT) == null && currentPage != null) {
            fm.beginTransaction().add(currentPage.getId(), InstantSearchFragment.newInstance(0), FRAGMENT_TAG_INSTANT)
                .commitNowAllowingStateLoss();
        }
        showChildFragment(FRAGMENT_TAG_INSTANT, false);
        getResultPage().ifPresent(page -> page.search(params));
    }

    public void openSearchResult(SearchParams params) {
        showResultPage(params);
        getResultPage().ifPresent(page -> page.search(params));
    }

    // The moves between the dock, instant and result pages that the child pages ask their host for
    // (SearchParamsHandler, through SearchPageHost).
    public abstract void showDockFragment();

    /** Instant page to result page: the submitted query is searched in full. */
    public void prepareSearch(SearchParams params) {
        params.setSearchType(1);
        openSearchResult(params);
    }

    /** Result page to instant page: typing on the result page shows suggestions again. */
    public boolean isValidParams(SearchParams params) {
        showInstantResult(params);
        return true;
    }

    /** Instant page back to the result page, when one was opened. */
    public boolean isSearchActive() {
        if (getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG_RESULT) == null) {
            return false;
        }
        showChildFragment(FRAGMENT_TAG_RESULT, false);
        return true;
    }

    /** Result page back to the start (dock) page. */
    public boolean isSameParams(SearchParams params) {
        showDockFragment();
        return true;
    }

    public void finishSearch(SearchParams params) {
        showDockFragment();
    }

    /** Instant page back to the dock page. */
    public void performSearch(SearchParams params) {
        showDockFragment();
    }

    /** Result page back to the dock page. */
    public void setSearchParams(SearchParams params) {
        showDockFragment();
    }

    /** The home activity that hosts this page. */
    public HomeActivity getHostPage() {
        return (HomeActivity) getActivity();
    }
}
