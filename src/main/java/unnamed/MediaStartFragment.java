/*
 * Runs a media search start page that connects a search bar, a suggestion list, an empty view and
 * navigation cards to a presenter, with one SearchParams object as the shared state. Typed text
 * goes through searchActionListener, which switches between the suggestion list and the content
 * layout; clicks go to the presenter, which calls back into view methods such as showSearchParams,
 * showCards and setRange. searchParams is restored in onCreate before the presenter is configured
 * and saved in onSaveInstanceState. Its query is copied into the search bar once initViews has
 * run.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.huawei.openalliance.ad.R;
import com.huawei.search.model.SearchWord;
import com.huawei.search.ui.main.home.bean.MediaInfo;
import com.huawei.search.ui.main.home.bean.NavParams;
import com.huawei.search.ui.main.home.bean.SearchParams;
import com.huawei.search.ui.main.start.media.MediaAssWordsAdapter;
import com.huawei.search.ui.main.start.media.MediaAssWordsView;
import com.huawei.search.ui.main.view.SearchBarView;
import com.huawei.search.ui.main.view.SearchViewController;
import com.huawei.search.utils.UiUtil;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.uikit.phone.hwprogressbar.widget.HwProgressBar;

@SuppressLint("NonConstantResourceId")
public abstract class MediaStartFragment<T extends MediaStartPresenter<? extends SearchHomeView>>
        extends SearchPageBase<T> implements SearchHomeView, DeviceFlagUtils.VoiceListener {
    /**
     * navigation container
     */
    public ViewGroup navContainer;

    /**
     * search bar layout.
     */
    public SearchBarView searchBar;

    /**
     * Layout of jumping suggestions word.
     */
    public MediaAssWordsView assWordsView;

    /**
     * This variable implements the search box behavior.
     */
    public ISearchViewController searchBehavior;

    /**
     * The layout of no search result.
     */
    public View emptyView;

    /**
     * Stub.
     */
    public ViewStub emptyStub;

    // content text of no search result.

    public TextView emptyText;

    // content icon of no search result.

    public ImageView emptyIcon;

    // content button of no search result.

    public TextView emptyButton;

    /**
     * loading icon.
     */
    public HwProgressBar loadingProgress;

    /**
     * The content layout.
     */
    public FrameLayout contentLayout;

    /**
     * Shared page state: restored from the saved bundle, merged by onSearchParams, and read by the
     * listeners for tab key, result-page flag and media info. The query field is used once: it is
     * moved into the search bar and then set to null.
     */
    public final SearchParams searchParams = new SearchParams();

    /**
     * One listener serves several views and tells them apart by id: the scan button and the empty
     * view body drop focus and reload through the presenter, while the button that
     * inflateEmptyView finds inside the empty view opens the network settings.
     */
    public final View.OnClickListener clickListener = v -> {
        int viewId = v.getId();
        if (viewId == R.id.scan_text_btn || viewId == R.id.search_empty_view) {
            clearSearchFocus();
            ((MediaStartPresenter) presenter).loadData();
        } else if (viewId == 2131363914) {
            Open3rdUtil.openNetSettings(getContext());
        }
    };

    /**
     * Attached only inside the inflateLayout callback in initSearchBar, so it receives no events
     * until the search bar layout has been inflated.
     */
    public final SearchWordCallback searchActionListener = new SearchWordCallback() {
        @Override
        public void onWordClick(SearchWord searchWord, int clickPosition) {
            ((MediaStartPresenter) presenter).handleSearchQuery(clickPosition,
                searchBar.getText(), searchParams.getTabKey(), searchParams.isResultPage(),
                MediaStartFragment.this.assWordsView.getSugList());
        }

        @Override
        public void onQueryChanged(String searchTerm) {
            // Unless the presenter reports offline, no suggestions are fetched: the list is hidden
            // and the content shown, and the result-page flag is left as it is.
            if (!((MediaStartPresenter) presenter).isOffline()) {
                WxLogger.logInfo("MediaStartFragment", "child mode open, not show assword");
                hideAssWordsView();
                contentLayout.setVisibility(View.VISIBLE);
                return;
            }
            // Whitespace-only input counts as empty, so "  " hides the suggestions, and " cat " is
            // fetched as "cat".
            String trimmerKey = searchTerm.trim();
            if (TextUtils.isEmpty(trimmerKey)) {
                WxLogger.logInfo("MediaStartFragment", "hide assword view");
                hideAssWordsView();
                // The visibility check makes the start-page record and the result-page reset
                // happen only on the switch back to content, not on every empty change.
                if (contentLayout.getVisibility() != View.VISIBLE) {
                    MediaStartFragment.this.contentLayout.setVisibility(View.VISIBLE);
                    recordStartPage(true);
                    searchParams.setResultPage(false);
                }
            } else {
                WxLogger.logInfo("MediaStartFragment", "show ass word view");
                // Suggestions are fetched on every non-empty change; only the exposure tracking
                // waits for the list to turn visible.
                MediaStartFragment.this.assWordsView.fetchSugs(getTabKey2(), trimmerKey);
                if (MediaStartFragment.this.assWordsView.getVisibility() != View.VISIBLE) {
                    MediaStartFragment.this.assWordsView.setVisibility(View.VISIBLE);
                    MediaStartFragment.this.assWordsView.trackSugExposure(true, searchParams.isResultPage());
                }
                // Leaving the start page is recorded only when not on a result page; the
                // empty-input branch records the return to it.
                if (MediaStartFragment.this.contentLayout.getVisibility() != View.GONE) {
                    MediaStartFragment.this.contentLayout.setVisibility(View.GONE);
                    if (!searchParams.isResultPage()) {
                        recordStartPage(false);
                    }
                }
            }
        }

        @Override
        public void onShow() {
            ((MediaStartPresenter) presenter).reportTabClick(MediaStartFragment.this.searchBar.getText());
        }

        @Override
        public void onHide() {
            // Hiding the search UI starts a voice search.
            startVoiceSearchNow();
        }
    };

    /**
     * Implement the click method for the suggestion box item.
     */
    public final MediaAssWordsAdapter.ItemClickListener assWordItemListener =
            (position, wordInfo) -> {
        // Restore the content before the presenter handles the click. contentLayout is null until
        // initViews has run.
        hideAssWordsView();
        if (contentLayout != null) {
            contentLayout.setVisibility(View.VISIBLE);
            recordStartPage(true);
        }
        ((MediaStartPresenter) presenter).handleSugClick(wordInfo, position, searchParams);
            };

    /**
     * Kept in a field so the same instance can be removed with removeCallbacks before it is posted
     * again, here and in clearSearchFocus.
     */
    public final Runnable showKeyboardRunnable = () -> KeyboardUtil.openKeyBoard(searchBar.getSearchEdit());

    /**
     * Registered by showLoading and used once: on the next pre-draw it unregisters itself and
     * posts the keyboard-open runnable, so the keyboard is requested once the search bar is about
     * to draw.
     */
    public final ViewTreeObserver.OnPreDrawListener preDrawListener =
            new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // The observer is fetched again because the one seen at registration may no longer be
            // alive, and removing a listener from a dead observer throws IllegalStateException.
            ViewTreeObserver observer = searchBar.getViewTreeObserver();
            if (observer.isAlive()) {
                observer.removeOnPreDrawListener(this);
            }
            // Removing before posting leaves at most one pending keyboard open, even if
            // showLoading ran several times.
            searchBar.removeCallbacks(showKeyboardRunnable);
            if (!isDetached()) {
                searchBar.post(showKeyboardRunnable);
            }
            // Returning false cancels this drawing pass; later frames draw normally because the
            // listener is already gone.
            return false;
        }
            };

    /**
     * Whether the task was moved to background by the back key.
     */
    public boolean movedToBack;

    @Override
    public int getLayoutId() {
        return 2131558904;
    }

    /**
     * Order matters: contentLayout must be found before applyNavPadding, which returns early while
     * it is null, and initSearchBar must run before the pending query is copied into the bar.
     * Nulling the query afterwards applies it once. The voice listener added here is removed in
     * onDestroyView.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        navContainer = view.findViewById(R.id.nav_container);
        emptyStub = view.findViewById(R.id.search_empty);
        loadingProgress = view.findViewById(R.id.loading_progress);
        contentLayout = view.findViewById(com.huawei.updatesdk.R.id.content_layout);
        applyNavPadding();
        View fixedLayout = view.findViewById(2131363047);
        // Any touch on this layout drops focus and hides the keyboard; touchListener returns
        // false, so the touch still goes on to the views.
        fixedLayout.setOnTouchListener(touchListener);
        initSearchBar(view);
        searchBar.setText(searchParams.getQuery());
        searchParams.setQuery(null);

        initAssWordsView(view);
        DeviceFlagUtils.getInstance().addOnRealTimeVoiceListener(this);
        ((MediaStartPresenter) presenter).loadData();
    }

    /**
     * With suggestions visible, back clears the input; otherwise the task is sent to the
     * background instead of finishing. Returning true on both paths keeps every back press here.
     */
    @Override
    public boolean consumeBackPress() {
        if (assWordsView.getVisibility() == View.VISIBLE) {
            searchBar.clearSearchInput();
        } else {
            moveTaskToBack();
        }
        return true;
    }

    /**
     * movedToBack is set before the task moves so the next onStop removes all fragments through
     * restoreFromBackground. With no activity nothing happens and the flag stays unset.
     */
    public final void moveTaskToBack() {
        Activity activity = getActivity();
        if (activity != null) {
            movedToBack = true;
            RecentTaskUtil.setExcludeFromRecent(activity.getApplicationContext(), true);
            activity.moveTaskToBack(true);
        }
    }

    /**
     * Fills a missing tab key from getTabKey2 and, only when the page has media info, replaces the
     * caller's with a clone of it, then hands the params to performSearch.
     */
    @Override
    public void showSearchParams(SearchParams params) {
        if (TextUtils.isEmpty(params.getTabKey())) {
            params.setTabKey(getTabKey2());
        }

        MediaInfo mediaInfo = getSearchParams().getMediaInfo();
        if (mediaInfo != null) {
            params.setMediaInfo(mediaInfo.clone());
        }
        performSearch(params);
    }

    public final SearchParams getSearchParams() {
        return searchParams;
    }

    /**
     * When no tab key is set, asks the presenter for its default and stores it in searchParams. If
     * both are empty it returns "web" without storing it, so a later call asks the presenter
     * again.
     */
    public final String getTabKey2() {
        if (TextUtils.isEmpty(searchParams.getTabKey())) {
            String tabKey = ((MediaStartPresenter) presenter).getDefaultTabKey();
            if (!TextUtils.isEmpty(tabKey)) {
                searchParams.setTabKey(tabKey);
            }
        }
        if (!TextUtils.isEmpty(searchParams.getTabKey())) {
            return searchParams.getTabKey();
        }
        return "web";
    }

    @Override
    public void showResults(ResultCallback3<ChainNode> callback) {
        getResultRegistry().getModel().launchHealthWithCallback(callback);
    }

    /**
     * Returns at once before the views exist. The progress bar is hidden even when render fails,
     * but the container is shown and filled only after a successful render.
     */
    @Override
    public void showCards(QuickCardViewModel vm) {
        if (navContainer == null) {
            return;
        }
        hideProgressBar();
        if (!vm.render(getContext())) {
            return;
        }
        navContainer.setVisibility(View.VISIBLE);
        vm.bindData(vm.getQuickCardInfo().getQuickCardContent());
        vm.addToView(navContainer);
    }

    /**
     * Shows the empty view with a fixed icon and text and hides its button, where setRange shows
     * the button. inflateEmptyView must run first because emptyIcon, emptyText and emptyButton are
     * null until the stub is inflated.
     */
    @Override
    public void refresh() {
        inflateEmptyView();
        emptyIcon.setImageResource(2131231875);
        emptyText.setText(2131821238);
        emptyView.setVisibility(View.VISIBLE);
        emptyButton.setVisibility(View.GONE);
        hideProgressBar();
    }

    /**
     * Clears the input and opens the query as a link through DeviceUtil5.openLink, not as a
     * search.
     */
    @Override
    public void setQuery(String query) {
        searchBar.clearSearchInput();
        DeviceUtil5.openLink(getContext(), query, false);
    }

    /**
     * Also cancels any pending keyboard open, so a queued showKeyboardRunnable cannot reopen the
     * keyboard after focus is dropped.
     */
    public void clearSearchFocus() {
        if (searchBar != null) {
            searchBar.clearFocus();
            searchBar.removeCallbacks(showKeyboardRunnable);
            KeyboardUtil.hideKeyBoard(searchBar.getSearchEdit());
        }
    }

    /**
     * clear suggestion words data.
     */
    public final void hideAssWordsView() {
        // The GONE check makes repeated calls do nothing, so the exposure end is tracked once per
        // hide, pairing with the trackSugExposure(true, ...) sent when the list is shown.
        if (assWordsView != null && assWordsView.getVisibility() != View.GONE) {
            assWordsView.clearSugs();
            assWordsView.setVisibility(View.GONE);
            assWordsView.release();
            assWordsView.trackSugExposure(false, searchParams.isResultPage());
        }
    }

    public final void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * hide progress icon.
     */
    public final void hideProgressBar() {
        if (loadingProgress == null) {
            return;
        }
        loadingProgress.setVisibility(View.GONE);
    }

    /**
     * hide navigation layout.
     */
    public final void hideNavContainer() {
        if (navContainer == null) {
            return;
        }
        navContainer.setVisibility(View.GONE);
    }

    /**
     * A ViewStub can be inflated only once; a non-null emptyView marks that it has been. The
     * button and the whole view share clickListener, which branches on the view id.
     */
    public final void inflateEmptyView() {
        if (emptyStub != null && emptyView == null) {
            emptyView = emptyStub.inflate();
            emptyButton = emptyView.findViewById(2131363914);
            emptyText = emptyView.findViewById(2131363873);
            emptyIcon = emptyView.findViewById(2131362816);
            emptyButton.setOnClickListener(clickListener);
            emptyView.setOnClickListener(clickListener);
        }
    }

    /**
     * try to init suggestion words interface.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void initAssWordsView(View view) {
        // The media info is read from searchParams at this point, so it reflects what restoreState
        // loaded in onCreate.
        assWordsView = view.findViewById(R.id.ass_words_view);
        assWordsView.setMediaInfo(searchParams.getMediaInfo());
        assWordsView.setOnItemClickListener(assWordItemListener);
        assWordsView.setDispatchTouchListener(touchListener);
    }

    /**
     * Keeps the voice listener registered only while the fragment is shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            DeviceFlagUtils.getInstance().removeOnRealTimeVoiceListener(this);
        } else {
            DeviceFlagUtils.getInstance().addOnRealTimeVoiceListener(this);
        }
    }

    /**
     * The controller is created and given search page 2 before inflation; the action listener,
     * background and controller init run only in the inflate callback, once the bar's layout
     * exists. applyTopMargin runs at once and does not wait for that callback.
     */
    public final void initSearchBar(View view) {
        searchBar = view.findViewById(com.bumptech.glide.R.id.search_bar);
        searchBehavior = SearchViewController.create(this, searchBar);
        searchBehavior.setSearchPage(2);
        searchBar.inflateLayout(view.getContext(), (searchView, errorCode, roundDrawable) -> {
            searchBar.setOnSearchActionListener(searchActionListener);
            searchBehavior.applyBackground(isCompactMode());
            searchBehavior.init();
            searchBar.setLogoEnable(true);
        });
        applyTopMargin();
    }

    /**
     * Shows the empty view with the caller's icon and text and with its button visible; returns
     * early when the layout has no stub.
     */
    @Override
    public void setRange(int iconId, int stringId) {
        if (emptyStub == null) {
            return;
        }
        inflateEmptyView();
        emptyButton.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.VISIBLE);
        emptyIcon.setImageResource(iconId);
        emptyText.setText(stringId);
        hideProgressBar();
    }

    public final void restoreFromBackground() {
        // Runs once per moveTaskToBack: the flag is reset before all fragments are removed.
        if (!movedToBack) {
            return;
        }
        movedToBack = false;
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            FragmentHelper.removeAllFragments(activity.getSupportFragmentManager());
        }
    }

    /**
     * Each stop after moveTaskToBack clears the fragment stack, and only once, because
     * restoreFromBackground resets the flag.
     */
    @Override
    public void onStop() {
        restoreFromBackground();
        super.onStop();
    }

    /**
     * refresh default search tab when tab key change.
     *
     * @param tabKey tab key.
     */
    @Override
    public void showMessage(String tabKey) {
        // when user search earlier, do not update default tab key.
        if (!TextUtils.isEmpty(searchParams.getTabKey())) {
            return;
        }

        WxLogger.logInfo("MediaStartFragment", "updateSearchTabKey, tabKey:%s", tabKey);
        searchParams.setTabKey(tabKey);
    }

    @Override
    public final void onSearchParams(SearchParams params) {
        // If the view is not ready, the query stays in searchParams and initViews applies it
        // later.
        searchParams.copyFrom(params);
        if (isViewReady()) {
            searchBar.setText(searchParams.getQuery());
            searchParams.setQuery(null);
        }
    }

    /**
     * set top margin.
     */
    public final void applyTopMargin() {
        // Top margin is the status bar height (only off tablets and only when a status bar is
        // present) plus a fixed dimension; with a 96px status bar and a 24px dimension the margin
        // is 120px, and on a tablet it is 24px. onConfigurationChanged applies it again.
        FragmentActivity activity = this.getActivity();
        int topMargin = 0;
        if (!DeviceUtil5.isTablet() && UiUtil.hasStatusBar(activity)) {
            topMargin = UiUtil.getStatusBarHeight((Context) activity);
        }
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) searchBar.getLayoutParams();
        margin.topMargin = topMargin + this.getResources().getDimensionPixelOffset(
            2131166480);
        searchBar.setLayoutParams(margin);
    }

    /**
     * do search
     *
     * @param params search params
     */
    public abstract void doSearch(SearchParams params);

    @Override
    public boolean isRefreshing() {
        return navContainer != null && navContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Clears the input, lets the subclass run doSearch, then passes the same params to
     * jumpToSearch.
     */
    public final void performSearch(SearchParams params) {
        searchBar.clearSearchInput();
        doSearch(params);
        getSearchManager().jumpToSearch(params);
    }

    /**
     * Returns false so the touch is not consumed and the touched view still handles it; it only
     * drops focus and hides the keyboard.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final View.OnTouchListener touchListener = (view, event) -> {
        clearSearchFocus();
        return false;
    };

    /**
     * Returns true while the suggestion list is visible, false before it is found or while hidden.
     */
    @Override
    public boolean isEmpty() {
        return assWordsView != null && assWordsView.getVisibility() == View.VISIBLE;
    }

    /**
     * start voice search activity.
     */
    public final void startVoiceSearchNow() {
        DeviceFlagUtils.getInstance().startVoiceSearch(getActivity(), 100, true, "4");
    }

    @Override
    public void onVoiceButtonClick() {
        startVoiceSearchNow();
    }

    /**
     * Removes every card added by showCards but leaves the container's visibility as it is.
     */
    @Override
    public void showHistory() {
        if (navContainer == null) {
            return;
        }
        navContainer.removeAllViews();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyTopMargin();
    }

    /**
     * Only the bottom padding changes: the nav height while the nav shows, 0 while hidden, and
     * unchanged when there are no params. A shown 150px nav gives 150px of bottom padding.
     */
    public final void applyNavPadding() {
        if (contentLayout == null) {
            return;
        }
        NavParams params = getSearchManager().getNavigationParams();
        if (params != null) {
            contentLayout.setPadding(contentLayout.getPaddingLeft(), contentLayout.getPaddingTop(),
                contentLayout.getPaddingRight(), params.isNavShow() ? params.getNavHeight() : 0);
        }
    }

    @Override
    public void onNavigationChanged(NavParams navInfo) {
        super.onNavigationChanged(navInfo);
        applyNavPadding();
    }

    /**
     * restoreState runs first so the presenter's search mode and the default tab load see the
     * restored media info and tab key; the default tab is loaded only when none was restored.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreState(savedInstanceState);
        MediaInfo mediaInfo = searchParams.getMediaInfo();
        if (mediaInfo != null) {
            ((MediaStartPresenter) presenter).setSearchMode(mediaInfo.getMediaType());
        }

        if (TextUtils.isEmpty(searchParams.getTabKey())) {
            ((MediaStartPresenter) presenter).loadDefaultTabKey();
        }
    }

    public final void restoreState(Bundle savedInstanceState) {
        // A bundle without saved params leaves searchParams as it is, as on a first start where
        // savedInstanceState is null.
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_SEARCH_PARAMS)) {
            final SafeBundle bundle = new SafeBundle(savedInstanceState);
            searchParams.copyFrom((SearchParams) bundle.getParcelable(STATE_SEARCH_PARAMS));
        }
    }

    @Override
    public void onDestroyView() {
        DeviceFlagUtils.getInstance().removeOnRealTimeVoiceListener(this);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that restoreState reads back.
        outState.putParcelable(STATE_SEARCH_PARAMS, searchParams);
    }

    /**
     * searchBehavior must be set, so initSearchBar has run. On becoming visible, a result page
     * only schedules the keyboard through showLoading, while the start page is refreshed by the
     * presenter. Exposure goes to the suggestion list when it is visible and to the start-page
     * record otherwise.
     */
    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
        searchBehavior.onVisibilityChanged(isVisibleToUser);
        if (isVisibleToUser) {
            if (searchParams.isResultPage()) {
                showLoading();
            } else {
                ((MediaStartPresenter) presenter).refreshView();
            }
            getSearchManager().updateNavStyle(!isCompactMode(), !isCompactMode());
            FloatingIconUtil.getInstance().updateViewData(getContext(), null);
        } else {
            clearSearchFocus();
            getSearchManager().updateNavStyle(!isCompactMode(), BgManager.getInstance().canShowWallpaper());
        }
        if (assWordsView != null && assWordsView.getVisibility() == View.VISIBLE) {
            assWordsView.trackSugExposure(isVisibleToUser, searchParams.isResultPage());
        } else {
            recordStartPage(isVisibleToUser);
        }
    }

    /**
     * The listener removes itself after one pre-draw, so each call opens the keyboard once.
     */
    @Override
    public void showLoading() {
        if (searchBar != null) {
            searchBar.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }

    /**
     * Shows the progress bar and hides both the empty view and the navigation cards; each step
     * checks for null views.
     */
    @Override
    public void hideLoading() {
        if (loadingProgress != null) {
            loadingProgress.setVisibility(View.VISIBLE);
        }
        hideEmptyView();
        hideNavContainer();
    }

    /**
     * Key under which searchParams is saved and restored.
     */
    private static final String STATE_SEARCH_PARAMS = "media_start_search_params";

    /**
     * Empty or null text is logged and dropped. Otherwise fresh params with source "voice" are
     * built, the search info is reported, and showSearchParams fills in the tab key and media info
     * before searching.
     */
    @Override
    public void onVoiceResult(String listenText) {
        if (TextUtils.isEmpty(listenText)) {
            WxLogger.logErrorMessage("MediaStartFragment", "callbackVoiceResult result null");
            return;
        }
        SearchParams params = new SearchParams();
        params.setQuery(listenText);
        params.setQuerySource("voice");
        ReporterManager.getInstance().setSearchInfo("weather",
            ClickType2.TYPE_SEARCHBAR_VOICE.getValue(), "page_home_weather");
        showSearchParams(params);
    }
}
