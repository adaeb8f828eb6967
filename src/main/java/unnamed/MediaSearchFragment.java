/*
 * Hosts one child search page in fragment__container, chosen by mediaType: WEATHER gets a
 * MediaFragment under a tag carrying the app id, and every other type gets a StartFragment.
 * mediaType is derived from the latest SearchParams and saved under "media_search_flag". It is
 * restored in initView before the child is shown. Params reach the child in initView, or in
 * onSearchParams once the page is ready. Hidden-state changes are passed to every child, and
 * visibility changes also toggle the BgManager background.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.huawei.common.bdreporter.snapshot.bean.PageInfo;
import com.huawei.search.ui.main.home.bean.SearchParams;

import java.util.Optional;

/**
 * 媒体的总Fragment
 */
public class MediaSearchFragment extends BaseMinimizeFragment implements SearchCallback2 {
    public AppType mediaType = AppType.NORMAL;

    public SearchParams searchParams;

    public static MediaSearchFragment newInstance() {
        return new MediaSearchFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_search;
    }

    @Override
    public Presenter createPresenter() {
        // This page has no presenter.
        return null;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Must run first so a restored mediaType picks the same child page as before.
        restoreState(savedInstanceState);
        Optional.ofNullable(createMediaFragment()).ifPresent(page -> page.onSearchParams(searchParams));
    }

    @Override
    public PageInfo getPageInfo() {
        return new PageInfo.Builder().setName("start").build();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("media_search_flag", mediaType.getAppId());
    }

    public void onSearchParams(SearchParams searchParams) {
        this.searchParams = searchParams;
        // Recomputed before the readiness check, so a later initView creates the page for the new
        // type even when forwarding is skipped here.
        mediaType = getMediaType();

        if (!isPageReady()) {
            return;
        }

        Optional.ofNullable(createMediaFragment()).ifPresent(page -> page.onSearchParams(searchParams));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        getChildFragmentManager().getFragments().forEach(f -> f.onHiddenChanged(hidden));
    }

    @Override
    public void onUserVisibleChanged(boolean isVisibleToUser) {
        super.onUserVisibleChanged(isVisibleToUser);
        updateFragmentVisibility();
        notifyChildOnPageEnter(isVisibleToUser);
    }

    @Override
    public void onParentVisibilityChanged(boolean isVisibleToUser) {
        super.onParentVisibilityChanged(isVisibleToUser);

        if (!isPageReady()) {
            return;
        }

        dispatchUserVisibility(isVisibleToUser);
    }

    public AppType getMediaType() {
        // Falls back to NORMAL when either the params or their media info is missing.
        return searchParams == null || searchParams.getMediaInfo() == null ? AppType.NORMAL : searchParams.getMediaInfo().getMediaType();
    }

    public final SearchPageBase<?> createMediaFragment() {
        switch (mediaType) {
            case WEATHER:
                // The app id in the tag keeps pages for different media types apart from the start
                // page's tag.
                return createFragment("fragment_media_start#" + mediaType.getAppId(), (tag, args) -> MediaFragment.newInstance());
            default:
                return createFragment("fragment_start", (tag, args) -> StartFragment.newInstance());
        }
    }

    public final SearchPageBase<?> createFragment(String tag, RequestFactory factory) {
        return (SearchPageBase<?>) FragmentHelper.showFragment(
                getChildFragmentManager(),
                factory,
                FragmentHelper.FragmentArgs.create(tag, R.id.fragment__container, true)
        );
    }

    public final void updateFragmentVisibility() {
        View view = getView();
        // Counts as visible only when the fragment is added, not hidden, has a view attached to a
        // window and has the user-visible hint.
        boolean isVisible = isAdded() && !isHidden() && view != null && view.getWindowToken() != null && getUserVisibleHint();

        if (getSearchManager().isGradientEnabled() && BgManager.getInstance().shouldShowBackground()) {
            // The background is enabled exactly when this page is not visible; without gradient
            // support the same flag is set through the silent variant.
            BgManager.getInstance().setEnabled(!isVisible);
        } else {
            BgManager.getInstance().setEnabledSilently(!isVisible);
        }
    }

    public final void restoreState(Bundle savedState) {
        // Keeps the current mediaType when nothing was saved.
        if (savedState == null || !savedState.containsKey("media_search_flag")) {
            return;
        }

        mediaType = AppType.fromType(savedState.getString("media_search_flag"));
    }
}
