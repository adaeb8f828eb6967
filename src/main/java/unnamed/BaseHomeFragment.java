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

    public BaseFragment<?> currentPage;

    /** The current page when it takes search calls. */
    public Optional<SearchCallbacks> getResultPage() {
        return currentPage instanceof SearchCallbacks ? Optional.of((SearchCallbacks) currentPage) : Optional.empty();
    }

    public boolean isDockPageShowing() {
        return currentPage instanceof DockerFragment && !currentPage.isHidden();
    }

    public void applyDefaultPadding(View view) {
        refreshViewPadding(view);
    }

    public void setHorizontalPadding(View view, int start, int end) {
        if (view != null) {
            view.setPaddingRelative(start, view.getPaddingTop(), end, view.getPaddingBottom());
        }
    }

    /** Shows the child with this tag, if added, and hides the others. */
    public void showChildFragment(String tag, boolean isRollDown) {
        if (!isAdded()) {
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        Fragment target = fm.findFragmentByTag(tag);
        if (target == null) {
            return;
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

    /** Adds the result page on first use (into the dock page's container) and shows it. */
    public void showResultPage(SearchParams params) {
        if (!isAdded()) {
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        if (fm.findFragmentByTag(FRAGMENT_TAG_RESULT) == null && currentPage != null) {
            fm.beginTransaction().add(currentPage.getId(), SearchResultFragment.newInstance(), FRAGMENT_TAG_RESULT)
                .commitNowAllowingStateLoss();
        }
        showChildFragment(FRAGMENT_TAG_RESULT, false);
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

    public void showInstantResult(SearchParams params) {
        showResultPage(params);
    }

    public void openSearchResult(SearchParams params) {
        showResultPage(params);
        getResultPage().ifPresent(page -> page.search(params));
    }

    /** The home activity that hosts this page. */
    public HomeActivity getHostPage() {
        return (HomeActivity) getActivity();
    }
}
