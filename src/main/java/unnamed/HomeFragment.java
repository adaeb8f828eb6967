/*
 * Runs the home screen: it swaps child fragments between a dock page and a search result page,
 * drives the search bar (hint and hot-word scrolling, keyboard, predicted-app line), and turns
 * typed text, voice results, hot words, deep links and URLs into searches. Input enters through
 * the search bar's callback object and reaches searchInstant, searchText, handleSearchWord or
 * openUrlIfNeeded, which build a SearchParams and mostly end in doSearch, which shows an instant
 * result or the result page and calls search on it. The shared searchParams object is handed to
 * the presenter in onViewCreated and then changed in place. Many methods dereference searchBar
 * unchecked, so they assume initView has run. An event-bus subscription made in initView opens and
 * closes a news feed inside vdoc_container, and onDestroyView disposes it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.common.bdreporter.snapshot.bean.PageInfo;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.feed.model.response.ExploreCard;
import com.huawei.search.model.SearchWord;
import com.huawei.search.model.server.HotWordEx;
import com.huawei.search.model.server.load.DockButtons;
import com.huawei.search.ui.main.home.bean.SearchParams;
import com.huawei.search.ui.main.view.SearchBarView;
import com.huawei.search.ui.main.view.SearchViewController;
import com.huawei.search.utils.UiUtil;
import com.huawei.search.view.main.CustomEditText;

import java.util.List;
import java.util.Optional;

/**
 * Many of the implemented interfaces name the same action differently, so several overrides below
 * only forward to one internal method, for example updateKeyBoardStatus to showKeyboardIfNeeded
 * and showVoiceInputDialog to startVoiceRecognize.
 */
public class HomeFragment extends BaseHomeFragment<HomePresenter>
        implements HomeView, SearchBarOwner, VoiceRecognizer.VoiceListener, SearchPageHost, ChannelController {
    /**
     * Tag under which the dock child fragment is looked up; removeDockFragment,
     * scheduleDockerHide, restoreDocker and resetToDockPage all find it by this tag and act only
     * when the result is a DockerFragment.
     */
    public static final String FRAGMENT_TAG_DOCK_FRAGMENT = "fragment_tag_dock_fragment";

    /**
     * callbackVoiceResult compares the last voice source with this value to report the entry as
     * "widget" and "page_desktop" instead of "home" and "page_home".
     */
    private static final String VOICE_SOURCE_FROM_WIDGET = "6";

    private static final String TAG = "HomeFragment";

    /**
     * One instance for the fragment's lifetime: resetSearchState refills it with copyFrom instead
     * of replacing it, so the reference the presenter receives in onViewCreated stays the one that
     * updateSearchParams and applySearchParams write to.
     */
    public final SearchParams searchParams = new SearchParams();

    /**
     * Set in initView; until then methods that check for null do nothing, while the ones that
     * don't check assume the view exists.
     */
    @Nullable
    public SearchBarView searchBar;

    /**
     * Keeps the last runnable posted by scheduleDockerHide so that onStop and the next
     * scheduleDockerHide call can remove that same instance; it is null until the first call, when
     * removeCallbacks has nothing to match.
     */
    @Nullable
    public Runnable hideKeyboardRunnable;

    /**
     * True while the push-notification prompt opened during inflation is up; requestSearchFocus
     * then leaves the keyboard closed and permissionDialogListener clears the flag on dismiss.
     */
    public boolean skipFocusRequest;

    /**
     * Remembers a focus request that could not be served yet (search bar or edit not ready, or set
     * through setPendingFocus); the inflation callback and the prompt's dismiss listener open the
     * keyboard when it is set, and only requestSearchFocus clears it.
     */
    public boolean pendingFocus;

    /**
     * Written by updateSearchScored from whether the predicted app is installed, and used there to
     * pick one of two status strings.
     */
    public boolean suggestedAppMatched;

    public ViewGroup dockParent;

    public LinearLayout dockLayout;

    /**
     * Holds the fake_status_bar view: updateStatusBarHeight sets its height, and
     * showDockButtons/hideDockButtons toggle it together with the dock buttons.
     */
    public View rootView;

    public ISearchViewController searchView;

    /**
     * Last source passed to startVoiceRecognize; startVoiceSearch reuses it when it is not empty,
     * and callbackVoiceResult uses it to choose the report labels.
     */
    public String voiceSource;

    /**
     * Used only to delay showKeyboardRunnable; onVisibilityChanged removes that callback when the
     * page is hidden so the keyboard event is not posted to a hidden page.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Despite its name, this holds the general MessageEvent bus subscription from subscribeEvents;
     * onDestroyView disposes it if it is still active.
     */
    public io.reactivex.rxjava3.disposables.Disposable realTimeVoiceSubscription;

    /**
     * 软键盘弹出
     */
    public final Runnable showKeyboardRunnable = () -> {
        // The keyboard is not opened here: event code 126 is posted with no value, and whatever
        // subscriber handles that code does the work.
        RxEventBus.getInstance().post(MessageEvent.of(126, null));
    };

    public FrameLayout newsFeedContainer;

    /**
     * True between the open-feed event (140) and the close event (139); onQueryChanged checks it
     * so that clearing the query can bring the dock container back.
     */
    public boolean showingNewsFeed = false;

    public FrameLayout dockContainer;

    public ImageView userIcon;

    /**
     * handleSearchWord passes a hot word's action to this jumper, and jump's return value is used
     * as the tab position for the click report.
     */
    public final ActionJumper dockHotWordHandler = new ActionJumper();

    /**
     * Given to the jumper as its navigation target; a hot-word jump is turned into a type 1 search
     * tagged "inner_hot_word", with the category looked up from the jump's tab key.
     */
    public final ActionNavigator hotWordDockListener = new ActionNavigator() {
        @Override
        public void navigateToSearch(SearchParams jumpSearchParams) {
            int categoryId = CategoryUtils.findCategoryByTabKey(jumpSearchParams.getTabKey());
            jumpSearchParams.setQuerySource("inner_hot_word");
            jumpSearchParams.setSearchType(1);
            jumpSearchParams.setCategoryId(categoryId);
            // false picks the non-instant branch of doSearch, which also saves the word.
            doSearch(jumpSearchParams, false);
        }

        @Override
        public void navigateToInnerHotWord(String tabKey, String query) {
            HomeFragment.this.searchInnerHotWord(tabKey, query);
        }
    };

    /**
     * Height last applied to the fake status bar, 0 at first; updateStatusBarHeight compares
     * against it to skip a layout request when nothing changed.
     */
    public int statusBarHeight;

    /**
     * Stored as a field so that hideKeyboard and requestShowKeyboard can remove exactly the
     * instance that was posted; a fresh method reference would not match in removeCallbacks.
     */
    public final Runnable focusRunnable = this::requestSearchFocus;

    /**
     * Posted by showSearchResultPage and removed in onViewDetachedFromWindow; kept as one instance
     * for the same removeCallbacks matching reason.
     */
    public final Runnable searchBarRunnable = this::reloadHotWords;

    /**
     * Forwards focus changes to the result page's loading state; with no result page the Optional
     * is empty and nothing happens.
     */
    public final View.OnFocusChangeListener focusChangeListener =
            (v, hasFocus) -> getResultPage().ifPresent(bz -> {
                if (searchBar != null) {
                    bz.setLoading(hasFocus);
                }
            });

    /**
     * Registered on the search bar inside the inflateLayout callback, so none of these methods run
     * before inflation finishes.
     */
    public final SearchWordCallback searchActionListener =
            new SearchWordCallback() {
                @Override
                public void onReset() {
                    HomeFragment.this.hideKeyboard();
                    ReporterManager.getInstance().reportCancelClick();
                }

                @Override
                public void onHide() {
                    // Hiding starts voice recognition with the page-dependent default source ("1"
                    // on the dock page, "2" otherwise).
                    HomeFragment.this.startVoiceRecognize(HomeFragment.this.getDefaultVoiceSource());
                }

                @Override
                public void onShow() {
                    ReporterManager.getInstance().reportScoredClose();
                    HomeFragment.this.hideSearchScored();
                }

                @Override
                public void onWordSelected(SearchWord searchWord) {
                    // An existing result page handles the click itself; otherwise a result page is
                    // opened for the word.
                    Optional<SearchCallbacks> baseFragment = getResultPage();
                    if (baseFragment.isPresent()) {
                        baseFragment.get().onSearchWordClick();
                    } else {
                        showSearchResultPage(searchWord);
                    }
                }

                @Override
                public void onQueryChanged(String query) {
                    // Trimming makes whitespace-only input count as empty, so "   " becomes "" and
                    // takes the cleared-query path below.
                    final String queryTrim = query.trim();
                    final boolean isEmpty = TextUtils.isEmpty(queryTrim);
                    // Outside full-service mode, non-empty input opens the privacy or guide screen
                    // and nothing is recorded or searched; an empty query still falls through so
                    // clearing works.
                    if (!RegionUtils.isFullServiceMode() && !isEmpty) {
                        Open3rdUtil.openPrivacyOrGuide(hostContext, true, RequestSourceType.TYPE_TWO.getValue());
                        return;
                    }
                    // The predicted-suggestion mapping is marked initialized on every accepted
                    // change; updateSearchScored resets it when the keyboard is hidden or no
                    // prediction exists.
                    PredictSuggestedMapping.setInitialized(true);
                    if (!isEmpty) {
                        QueryRecorder.saveQuery(queryTrim);
                        QueryRecorder.updateLastQuery(queryTrim);
                    }
                    // Called for empty input too, so clearing the box still reaches
                    // SearchStateManager.onQueryInput.
                    HomeFragment.this.reportInput(queryTrim);
                    Optional<SearchCallbacks> baseFragment = getResultPage();
                    // On an empty query, new-home style with an open news feed brings the dock
                    // container back and hides the feed container; the result page is told the
                    // query was cleared, and the early return skips any search.
                    if (isEmpty) {
                        if (Utilities.isNewHomeStyle() && HomeFragment.this.showingNewsFeed) {
                            HomeFragment.this.showDockContainer();
                            newsFeedContainer.setVisibility(View.GONE);
                        }
                        baseFragment.ifPresent(SearchCallbacks::onQueryCleared);
                        return;
                    } else if (Utilities.isNewHomeStyle()) {
                        HomeFragment.this.hideDockContainer();
                        newsFeedContainer.setVisibility(View.VISIBLE);
                    }
                    // An existing result page only receives the new text; without one,
                    // searchInstant builds fresh parameters and may show instant results.
                    if (baseFragment.isPresent()) {
                        baseFragment.ifPresent(bz -> bz.onInputChanged(queryTrim));
                    } else {
                        HomeFragment.this.searchInstant(queryTrim);
                    }
                }

                @Override
                public void onWordClick(SearchWord searchWord, int page) {
                    // Outside full-service mode a tapped word opens the privacy or guide screen
                    // instead of searching.
                    if (!RegionUtils.isFullServiceMode()) {
                        Open3rdUtil.openPrivacyOrGuide(hostContext, true, RequestSourceType.TYPE_ONE.getValue());
                        return;
                    }
                    AllCategoryDataUtil.setEnabled(true);
                    String querySource = HomeFragment.this.getQuerySource(searchWord);
                    Optional<SearchCallbacks> baseFragment = getResultPage();
                    // Short-circuit matters here: openUrlIfNeeded is evaluated only when a result
                    // page exists, and a true result means the URL was already opened. With no
                    // result page, handleSearchWord runs below and may itself open a URL through
                    // searchText.
                    if (!baseFragment.isPresent()
                            || openUrlIfNeeded(searchWord.getWord(), querySource)) {
                        HomeFragment.this.hideKeyboard();
                        restoreDocker();
                        if (Utilities.isNewHomeStyle()) {
                            hideDockContainer();
                            newsFeedContainer.setVisibility(View.VISIBLE);
                        }
                        if (!baseFragment.isPresent()) {
                            HomeFragment.this.handleSearchWord(searchWord);
                        }
                    } else {
                        // With a result page and a non-URL query, new-home style on a
                        // SearchResultFragment searches inside the current tab; any other case
                        // calls performSearch, both with the given page.
                        if (Utilities.isNewHomeStyle() && currentPage != null
                                && currentPage instanceof SearchResultFragment) {
                            baseFragment.get().performSearchInTab(page);
                        } else {
                            baseFragment.get().performSearch(page);
                        }
                    }
                }
            };

    public final View.OnClickListener userIconClickListener =
            view -> {
                // isFastClick filters rapid repeat taps so the settings screen is not started
                // twice.
                if (!Utilities.isFastClick()) {
                    Utilities.goToSettingActivity(hostContext, isCompactMode());
                }
            };

    public final PushStatusUtils.PopupDismissListener permissionDialogListener =
            new PushStatusUtils.PopupDismissListener() {
                // Clearing the flag first lets later requestSearchFocus calls open the keyboard; a
                // focus request made while the prompt was up is served here, and pendingFocus
                // itself stays set.
                @Override
                public void dismiss() {
                    HomeFragment.this.skipFocusRequest = false;
                    if (HomeFragment.this.pendingFocus) {
                        KeyboardUtil.openKeyBoard(HomeFragment.this.searchBar.getSearchEdit());
                    }
                }
            };

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Without a current page or tag the dock page is shown instead; otherwise the current page's
     * tag is shown again and the page gets the refresh request, after currentPage is null-checked
     * once more.
     */
    @Override
    public void refreshCurrentPage(boolean rollDown) {
        if (currentPage == null || currentPage.getTag() == null) {
            showDockFragment();
            return;
        }
        showChildFragment(currentPage.getTag(), rollDown);
        if (currentPage != null) {
            currentPage.onRequestRefresh(rollDown);
        }
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter();
    }

    /**
     * Order matters: the views are looked up before applyDockPadding and updateStatusBarHeight use
     * dockParent, dockLayout and rootView, and searchView is created before inflateLayout because
     * the inflation callback calls it.
     */
    @Override
    public void initView(View root, @Nullable Bundle savedInstanceState) {
        rootView = root.findViewById(R.id.fake_status_bar);
        userIcon = root.findViewById(R.id.iv_icon);
        userIcon.setBackgroundResource(R.drawable.icon_default_user);
        userIcon.setVisibility(Utilities.isNewHomeStyle() ? View.VISIBLE : View.GONE);
        newsFeedContainer = root.findViewById(R.id.news_feed_container);
        dockContainer = root.findViewById(R.id.vdoc_container);
        searchBar = root.findViewById(R.id.enhanced_search_bar);
        dockParent = root.findViewById(R.id.dock_buttons_layout);
        dockLayout = root.findViewById(R.id.layout_animation);
        subscribeEvents();
        applyDockPadding();
        updateStatusBarHeight();
        VoiceRecognizer.getInstance().addOnRealTimeVoiceListener(this);
        searchView =
                SearchViewController.create(
                        getViewLifecycleOwner(), searchBar);
        // The callback runs once the search bar layout is inflated; its three arguments are not
        // used. It attaches both listeners, styles and initializes the controller, and then
        // decides between the push prompt and opening the keyboard.
        searchBar.inflateLayout(
                root.getContext(),
                (index, key, keyContent) -> {
                    CustomEditText editText = searchBar.getSearchEdit();
                    if (editText != null) {
                        editText.setOnFocusChangeListener(focusChangeListener);
                    }
                    searchBar.setOnSearchActionListener(searchActionListener);
                    searchView.applyBackground(isCompactMode());
                    searchView.init();
                    // The logo is shown only in the old home style and only when the shared
                    // parameters are of media type.
                    searchBar.setLogoEnable(!Utilities.isNewHomeStyle() && searchParams.isMediaType());
                    // When the push prompt should show, it takes priority and focus waits for its
                    // dismiss; otherwise the keyboard opens only if focus was requested before
                    // inflation finished.
                    skipFocusRequest = PushStatusUtils.shouldShowPushNotification();
                    if (!skipFocusRequest) {
                        if (pendingFocus) {
                            showKeyboard(editText);
                        }
                    } else {
                        PushStatusUtils.showPushNotification(getActivity(), editText, permissionDialogListener);
                    }
                });
        userIcon.setOnClickListener(userIconClickListener);
    }

    /**
     * Returns before the view exists. The avatar is refreshed only when a saved account exists, so
     * an account that is gone leaves the old image. Becoming visible resumes hot words and
     * refreshes the news box when the dock container shows; becoming hidden closes the keyboard,
     * restores the dock, stops scrolling and cancels a pending keyboard event.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (!isViewInitialized()) {
            return;
        }
        Optional<HuaweiAccount> account = HmsAccountLogic.loadSavedUser();
        if (account.isPresent()) {
            updateUserIcon(account.get());
        }
        if (searchView != null) {
            searchView.onVisibilityChanged(visible);
        }
        if (visible) {
            updateSearchBarByVisibilityChanged();
            if (isDockContainerVisible()) {
                refreshNewsFragment();
            }
        } else {
            hideKeyboard();
            restoreDocker();
            searchBar.stopHotWordScroll();
            mainHandler.removeCallbacks(showKeyboardRunnable);
        }
    }

    @Override
    public void updateSearchBar(String query, String channelKey, String channelContentType) {
        HiSearchLog.info(TAG, "updateSearchBar: " + channelKey + " channelContentType: "
                + channelContentType, new Object[0]);
        searchBar.stopHotWordScroll();
        searchBar.setChannelKey(channelKey);
        searchBar.setChannelContentType(channelContentType);
        searchBar.setShowNowHotWord(false);
        presenter.showHint(query, channelKey);
        presenter.refreshSearchBar(query, channelKey);
        if (!isSearchPageShowing() && searchView != null) {
            searchView.setSearchPage(0);
        }
        searchBar.startHotWordScroll();
    }

    // What the dock and channel pages ask of their host (ChannelController), under this page's names.
    @Override
    public void updateSearchBarByTabChannel(String channel, String requestId, String tabFlag) {
        // Arguments are passed by position, so channel becomes the query, requestId the channel
        // key and tabFlag the content type.
        updateSearchBar(channel, requestId, tabFlag);
    }

    @Override
    public void updateKeyBoardStatus(boolean status) {
        showKeyboardIfNeeded(status);
    }

    @Override
    public void showKeyboard() {
        requestShowKeyboard();
    }

    @Override
    public void setTextIgnoreWatcher(String text) {
        setSearchText(text);
    }

    @Override
    public void showVoiceInputDialog(String voiceText) {
        startVoiceRecognize(voiceText);
    }

    @Override
    public void updateSearchBarByResultPage(int position) {
        selectTab(position);
    }

    @Override
    public void setSearchBarMoreEnable(boolean status) {
        searchBar.setMoreButtonEnable(status);
    }

    @Override
    public void clearSearchBarState() {
        resetHotWords();
    }

    @Override
    public void clearSearchBarFocus() {
        clearSearchFocus();
    }

    @Override
    public boolean hasSearchBarFocus() {
        return isSearchEditFocused();
    }

    @Override
    public void hidePrediction() {
        hideSearchScored();
    }

    /**
     * Returns before the view exists. With a result page only the status bar style is updated;
     * without one the search view type goes back to 0 and the input is cleared. The background is
     * reapplied and the floating icon recomputed in both cases.
     */
    @Override
    public void onRequestRefresh(boolean visible) {
        super.onRequestRefresh(visible);
        if (!isViewInitialized()) {
            HiSearchLog.info(TAG, "onRequestRefresh cancel, fragment view not init", new Object[0]);
            return;
        }
        clearDeepLinkWord();
        presenter.onVisibilityChanged(visible);
        if (getResultPage().isPresent()) {
            getHostPage().updateStatusBar(!isCompactMode(), !UiUtil.isDarkMode(hostContext));
        } else {
            if (searchView.getSearchPage() != 0) {
                searchView.setSearchPage(0);
            }
            searchBar.clearSearchInput();
        }
        if (searchView != null) {
            searchView.applyBackground(isCompactMode());
        }
        updateFloatingIcon();
    }

    public void dispatchRefresh() {
        // With no result page the Optional is empty and this does nothing.
        getResultPage().ifPresent(SearchCallbacks::onRefreshRequested);
    }

    /**
     * Only acts on the dock page with a channel key, and never for the "dockerButtonMy" dock; the
     * presenter decides whether hot words are reloaded from scratch or scrolling just resumes.
     */
    public final void updateSearchBarByVisibilityChanged() {
        if (!isSearchPageShowing() && !TextUtils.isEmpty(searchBar.getChannelKey())) {
            if ("dockerButtonMy".equals(searchBar.getDockKey())) {
                return;
            }
            if (presenter.needsRefresh()) {
                HiSearchLog.info(TAG, "updateSearchBarByVisibilityChanged", new Object[] {});
                searchBar.resetHotWordView();
                presenter.refreshSearchBar(searchBar.getDockKey(), searchBar.getChannelKey());
            } else {
                searchBar.startHotWordScroll();
            }
        }
    }

    /**
     * Without a channel key there is nothing to load; otherwise the "now" hot word is enabled and
     * the presenter is asked for mode 2 hot words for the current dock and channel.
     */
    @Override
    public void updateSearchBarByHotWordLoader() {
        if (TextUtils.isEmpty(searchBar.getChannelKey())) {
            return;
        }
        HiSearchLog.info(TAG, "updateSearchBarByHotWordLoader", new Object[] {});
        searchBar.setShowNowHotWord(true);
        presenter.updateSearchBar(
                searchBar.getDockKey(),
                searchBar.getChannelKey(),
                2);
    }

    @Override
    public void showHintWord(HotWordItem2 item) {
        HiSearchLog.info(TAG, "showHintWord", new Object[] {});
        // The hint is replaced only while the box has no text.
        if (searchBar != null && TextUtils.isEmpty(searchBar.getText())) {
            searchBar.setHintWord(item);
        }
    }

    @Override
    public void updateSearchBarData(Object data) {
        if (searchBar != null) {
            searchBar.updateScanIcon(data);
        }
    }

    @Override
    public void setSearchText(String text) {
        searchBar.setTextIgnoreWatcher(text);
    }

    @Override
    public void updateDockVisibility() {
        // The hint word is cleared first. The search view type is 0 on the dock page and 1 on the
        // search page. Dock buttons stay visible on the search page, when there are no dock
        // buttons, or when the button is one of the dock's own (the dock page and its buttons
        // share dock_buttons_layout).
        presenter.setDeepLinkWord(null);
        boolean startPageLauncher = isDockPageShowing();
        if (searchView != null) {
            searchView.setSearchPage(startPageLauncher ? 0 : 1);
        }
        if (searchBar != null) {
            DockButtons dockButtons = searchBar.getDockButtons();
            boolean showButtons = isSearchPageShowing() || dockButtons == null
                    || ServiceRegistry.getLogModule().getDockButtons2().stream()
                        .anyMatch(b -> TextUtils.equals(b.getDockerButtonKey(), dockButtons.getDockerButtonKey()));
            if (showButtons) {
                showDockButtons();
            } else {
                hideDockButtons();
            }
        }
        // Same rule as in initView: the user icon shows only in new-home style on the dock page.
        userIcon.setVisibility(
                Utilities.isNewHomeStyle() && isDockPageShowing()
                        ? View.VISIBLE
                        : View.GONE);
    }

    /**
     * The news fragment is hidden and committed only if it exists. When the close came from a dock
     * tab or the dock container is visible, the feed container is shown in its place.
     */
    public void closeNewsFeed(boolean isDockerTab) {
        Fragment fragment = findNewsFragment();
        FragmentTransaction beginTransaction = beginChildTransaction();
        if (fragment != null) {
            beginTransaction.hide(fragment);
            beginTransaction.commit();
        }
        updateFloatingIcon();
        if (isDockerTab || isDockContainerVisible()) {
            hideDockContainer();
            newsFeedContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isCompactMode() {
        return super.isCompactMode();
    }

    /**
     * Does nothing unless the current page is a result fragment; a changed query marks every tab
     * for a new search, an unchanged one marks only the current tab.
     */
    public final void notifyQueryChanged(boolean forceRefresh) {
        if (currentPage instanceof SearchResultFragment) {
            SearchResultFragment page = (SearchResultFragment) currentPage;
            if (forceRefresh) {
                page.markAllTabsForSearch();
            } else {
                page.markCurrentTabForSearch();
            }
        }
    }

    @Override
    public void startVoiceSearch() {
        // A null or empty stored source falls back to the page default, "1" on the dock page and
        // "2" otherwise.
        startVoiceRecognize(!TextUtils.isEmpty(voiceSource) ? voiceSource : getDefaultVoiceSource());
    }

    @Override
    public void startVoiceRecognize(String source) {
        voiceSource = source;
        VoiceRecognizer.getInstance().startRecognize(getActivity(), 100, true, source);
    }

    /**
     * All four conditions must hold: requested, not compact, not pad layout, and the widget
     * helper's flag set. The flag is then reset to false, so the keyboard is scheduled at most
     * once until something sets it again; the 400 ms delay runs on mainHandler.
     */
    public final void showKeyboardIfNeeded(boolean shouldShowKeyBoard) {
        if (shouldShowKeyBoard && !isCompactMode()
                && !RegionUtils.isPadLayout()
                && LauncherWidgetHelper.shouldShowKeyboard()) {
            mainHandler.postDelayed(showKeyboardRunnable, 400L);
            LauncherWidgetHelper.setShouldShowKeyboard(false);
        }
    }

    /**
     * Removes the dock fragment only when its tag resolves to a DockerFragment; anything else
     * under that tag is left alone.
     */
    public void removeDockFragment() {
        FragmentManager fm = getChildFragmentManager();
        Fragment dockerFragment = fm.findFragmentByTag(FRAGMENT_TAG_DOCK_FRAGMENT);
        if (dockerFragment instanceof DockerFragment) {
            fm.beginTransaction().remove(dockerFragment).commit();
        }
    }

    @Override
    public boolean isSearchPageShowing() {
        // Exactly two states: any page other than the dock page counts as the search page.
        return !isDockPageShowing();
    }

    @Override
    public void showDockFragment() {
        // Before the view exists the request is only logged; it is not queued for later.
        if (!isViewInitialized()) {
            HiSearchLog.debug(TAG, "showDockFragment", " is not init view");
            return;
        }
        showChildFragment(FRAGMENT_TAG_DOCK_FRAGMENT, true);
        updateDockVisibility();
    }

    @Override
    public void setPendingFocus(boolean focus) {
        pendingFocus = focus;
    }

    @Override
    public void pauseHintWords() {
        searchBar.stopHotWordScroll();
    }

    @Override
    public void resetHotWords() {
        clearDeepLinkWord();
        searchBar.resetHotWordView();
    }

    /**
     * Without the protocol flag the box is cleared. With agreement, an intent query is searched;
     * with no intent query but existing text, that text is searched again; otherwise nothing
     * happens. A missing "query" key defaults to "" and counts as empty.
     */
    @Override
    public void handleIntentQuery(Bundle bundle) {
        String newIntentQuery = bundle.getString("query", "");
        boolean isAgreeProtocol = bundle.getBoolean("intent_key_protocol_is_agree", false);
        if (!isAgreeProtocol) {
            searchBar.getSearchEdit().setText("");
        } else if (!TextUtils.isEmpty(newIntentQuery)) {
            ReporterManager.getInstance().reportPageEntry("home", "", "page_home");
            setSearchQuery(newIntentQuery, "input");
        } else if (!TextUtils.isEmpty(searchBar.getText())) {
            ReporterManager.getInstance().reportPageEntry("home", "", "page_home");
            setSearchQuery(searchBar.getText(), "input");
        }
    }

    public boolean isDockPage() {
        return isDockPageShowing();
    }

    @Override
    public void clearSearchFocus() {
        if (searchBar != null) {
            searchBar.clearFocus();
        }
    }

    /**
     * If the bar or its edit is not ready, the request is kept in pendingFocus for the inflation
     * callback. While the push prompt is up nothing happens and pendingFocus keeps its value, so
     * the prompt's dismiss can still open the keyboard.
     */
    public final void requestSearchFocus() {
        if (searchBar == null) {
            pendingFocus = true;
            return;
        }
        CustomEditText editText = searchBar.getSearchEdit();
        if (editText == null) {
            pendingFocus = true;
            return;
        }
        if (!skipFocusRequest) {
            pendingFocus = false;
            showKeyboard(editText);
        }
    }

    /**
     * Runs from a posted runnable, so it returns when the fragment has already been detached.
     */
    public final void reloadHotWords() {
        if (isDetached()) {
            return;
        }
        presenter.refreshSearchBar(searchBar.getDockKey(), searchBar.getChannelKey());
    }

    @Override
    public void reloadChannelHotWords() {
        presenter.refreshSearchBar(searchBar.getDockKey(), searchBar.getChannelKey());
    }

    public boolean isNewsPage() {
        return currentPage instanceof NewsFragment;
    }

    /**
     * A null account or an empty avatar URL shows the default icon. Otherwise Glide options cache
     * all variants on disk and crop the image to a circle; a load error falls back to the default
     * icon.
     */
    public void updateUserIcon(HuaweiAccount account) {
        if (userIcon == null) {
            HiSearchLog.error(TAG, "mUserIcon is null");
            return;
        }
        if (account == null) {
            userIcon.setBackgroundResource(R.drawable.icon_default_user);
            return;
        }
        String iconUrl = account.getAvatarUrl();
        if (!TextUtils.isEmpty(iconUrl)) {
            final RequestOptions options =
                    new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transform(new CircleCrop());
            ImageLoaderImpl.Builder2 builder = new ImageLoaderImpl.Builder2();
            builder.setContext(getContext());
            builder.build()
                    .loadWithOptionsAndCallback(
                            userIcon,
                            iconUrl,
                            options,
                            new ImageLoader2.Callback2() {
                                @Override
                                public void onResourceReady(Drawable result, String url) {
                                    userIcon.setBackground(result);
                                }

                                @Override
                                public void onError(String error) {
                                    HiSearchLog.error(TAG, "updateUserIcon error");
                                    userIcon.setBackgroundResource(
                                            R.drawable.icon_default_user);
                                }
                            });
        } else {
            userIcon.setBackgroundResource(R.drawable.icon_default_user);
        }
    }

    public void updateHintText(int enterType) {
        if (searchBar == null) {
            return;
        }
        String defaultHint;
        // Type 1 uses the computed default hint; any other type reads HintDao's stored text for
        // that type.
        if (enterType == 1) {
            defaultHint = getDefaultHint();
        } else {
            defaultHint = HintDao.getHintText(getContext(), enterType);
        }
        searchBar.setHintText(defaultHint);
    }

    /**
     * Order matters: queryChanged is computed against the old query before setQuery overwrites it.
     * For example, old "cat" and new "dog" give true, so all tabs are marked and a media type's
     * city code is cleared; "cat" again marks only the current tab. Before the view exists only
     * the parameters change and no search starts.
     */
    public void updateSearchParams(int categoryId, String query, String querySource, String h5Params) {
        searchParams.setCategoryId(categoryId);
        SearchStateManager.getInstance().setSearchStarted(true);
        AllCategoryDataUtil.setEnabled(true);
        boolean queryChanged = !TextUtils.equals(query, searchParams.getQuery());
        notifyQueryChanged(queryChanged);
        if (queryChanged && searchParams.isMediaType()) {
            searchParams.getMediaInfo().setCityCode(null);
        }
        searchParams.setQuery(query);
        searchParams.setQuerySource(querySource);
        searchParams.setSearchType(1);
        searchParams.setH5Params(h5Params);
        if (isViewInitialized()) {
            searchBar.setTextIgnoreWatcher(query);
            startSearch();
        }
    }

    /**
     * Same compare-before-overwrite order as updateSearchParams. Media and extra info are replaced
     * by the jump's values, and the word is saved only when the view exists and the search
     * actually starts.
     */
    public void applySearchParams(SearchParams jumpSearchParams) {
        int categoryId = CategoryUtils.findCategoryByTabKey(jumpSearchParams.getTabKey());
        AllCategoryDataUtil.setEnabled(true);
        notifyQueryChanged(!TextUtils.equals(jumpSearchParams.getQuery(), searchParams.getQuery()));
        String newQuery = jumpSearchParams.getQuery();
        searchParams.setCategoryId(categoryId);
        searchParams.setQuery(newQuery);
        searchParams.setQuerySource(jumpSearchParams.getQuerySource());
        searchParams.setMediaInfo(jumpSearchParams.getMediaInfo());
        searchParams.setExtraInfo(jumpSearchParams.getExtraInfo());
        searchParams.setSearchType(1);
        if (isViewInitialized()) {
            searchBar.setTextIgnoreWatcher(newQuery);
            startSearch();
            presenter.saveSearchWord(newQuery, jumpSearchParams.getQuerySource());
        }
    }

    /**
     * The channel content type is copied from the bar right before opening the result, and the
     * presenter's deep-link word is cleared after it.
     */
    public final void startSearch() {
        ServiceRegistry.getSearchSession().setActive(true);
        searchParams.setChannelContentType(searchBar.getChannelContentType());
        openSearchResult(searchParams);
        presenter.setDeepLinkWord(null);
    }

    /**
     * The parameter hides the field, so this search runs on the caller's object and leaves the
     * shared searchParams unchanged.
     */
    @Override
    public void searchWithParams(SearchParams searchParams) {
        AllCategoryDataUtil.setEnabled(true);
        ServiceRegistry.getSearchSession().setActive(true);
        searchBar.setTextIgnoreWatcher(searchParams.getQuery());
        searchParams.setChannelContentType(searchBar.getChannelContentType());
        showResultPage(searchParams);
        getResultPage().ifPresent(bz -> bz.search(searchParams));
        presenter.saveSearchWord(searchParams.getQuery(), searchParams.getQuerySource());
    }

    @Override
    public void selectTab(int tabId) {
        // Tab changes are ignored on the dock page.
        if (!isSearchPageShowing()) {
            return;
        }
        searchView.setPageType(tabId);
    }

    @Override
    public void updateSearchBarByDocker(DockButtons dockButtons) {
        HiSearchLog.debug(TAG,
                "updateSearchBarByDocker dockButtons:" + dockButtons.getDockerContentType(),
                new Object[0]);
        // A shopping dock button gets no floating icon and no hot-word scrolling; any other button
        // scrolls and uses the "home" icon data.
        if (ComponentFactory.createPrimaryFactory().isShoppingButton(dockButtons)) {
            FloatingIconUtil.getInstance().updateViewData(getContext(), null);
            searchBar.stopHotWordScroll();
        } else {
            searchBar.startHotWordScroll();
            FloatingIconUtil.getInstance().updateViewData(getContext(), "home");
        }
        if (searchBar != null) {
            searchBar.setDocker(dockButtons);
        }
        updateDockVisibility();
    }

    @Override
    public void showHotWords(String querySource, List<HotWordItem2> baseCollection, int showNowPosition) {
        if (searchView != null) {
            searchView.applyHotWords(querySource, baseCollection, showNowPosition);
        }
    }

    public final void handleHotWordClick(HotWordEx hotWord, int selectedTabPos) {
        // Position -1 means nothing to report, so the click is dropped.
        if (selectedTabPos == -1) {
            return;
        }
        presenter.reportHotWordClick(hotWord, this.searchBar.getText(), selectedTabPos, searchParams.getCategoryId());
    }

    public final void fetchHotWordsIfEmpty() {
        // Fetches only when hot words are enabled on the device and the bar currently holds none.
        if (DeviceFeatures.getInstance().isHotWordEnabled()
                && CollectionUtils2.isEmpty(this.searchBar.getHotWordList())) {
            presenter.refreshSearchBar(searchBar.getDockKey(), searchBar.getChannelKey());
        }
    }

    @Override
    public void resetSearchState(boolean canFetchHotWord) {
        // copyFrom resets the shared object's contents while keeping the reference the presenter
        // holds.
        searchParams.copyFrom(new SearchParams());
        if (searchBar != null && !TextUtils.isEmpty(searchBar.getText())) {
            searchBar.clearSearchInput();
        }
        // On pad layouts the hint is also emptied.
        if (RegionUtils.isPadLayout() && searchBar != null && !TextUtils.isEmpty(searchBar.getHintText())) {
            searchBar.setHintText("");
        }
        // canFetchHotWord is used as the show-keyboard request, and the hot-word fetch that
        // follows checks its own conditions.
        showKeyboardIfNeeded(canFetchHotWord);
        fetchHotWordsIfEmpty();
    }

    public void setSearchQuery(String query, String querySource) {
        // Keeps the current result tab's category; outside a result page the category is 1.
        int currentTabId = currentPage instanceof SearchResultFragment
                ? ((SearchResultFragment) currentPage).getCurrentCategory()
                : 1;
        updateSearchParams(currentTabId, query, querySource, null);
    }

    /**
     * The input report is skipped in new-home style, but SearchStateManager hears about every
     * input.
     */
    public final void reportInput(String query) {
        if (!Utilities.isNewHomeStyle()) {
            ReporterManager.getInstance().reportInput(query, isCompactMode(), isSearchPageShowing());
        }
        SearchStateManager.getInstance().onQueryInput();
    }

    /**
     * Type 0 input search. In news-first mode the news tab's category is used, falling back to 1
     * when the lookup gives -1 or less; otherwise category 1. true asks doSearch for the instant
     * path.
     */
    public final void searchInstant(String query) {
        final SearchParams newSearchParams = new SearchParams();
        newSearchParams.setQuery(query);
        if (SearchStateManager.getInstance().isNewsFirst()) {
            int categoryId = CategoryUtils.findCategoryByTabKey("news");
            if (categoryId <= -1) {
                categoryId = 1;
            }
            newSearchParams.setCategoryId(categoryId);
        } else {
            newSearchParams.setCategoryId(1);
        }

        newSearchParams.setQuerySource("input");
        newSearchParams.setSearchType(0);

        ReporterManager.getInstance().reportPageEntry("all-instant", "", "page_home");
        doSearch(newSearchParams, true);
    }

    /**
     * useBdReporter selects the instant-result path, and only the other path saves the word.
     * Instant results need non-compact mode and the config switch; otherwise, for example compact
     * mode, the full result page is shown. The box text is rewritten unless the source is "input",
     * where it already holds the typed text.
     */
    public final void doSearch(SearchParams searchParams, boolean useBdReporter) {
        searchParams.setChannelContentType(searchBar.getChannelContentType());
        if (!useBdReporter) {
            presenter.saveSearchWord(searchParams.getQuery(), searchParams.getQuerySource());
        }
        if (useBdReporter && !isCompactMode() && ConfigManager.getInstance().isInstantSearchAllowed()) {
            searchParams.setChannelKey(searchBar.getChannelKey());
            searchParams.setDockerKey(searchBar.getDockKey());
            showInstantResult(searchParams);
            this.selectTab(searchParams.getCategoryId());
        } else {
            if (!"input".equals(searchParams.getQuerySource())) {
                searchBar.setTextIgnoreWatcher(searchParams.getQuery());
            }
            this.showResultPage(searchParams);
            this.getResultPage().ifPresent(bz -> bz.search(searchParams));
        }
    }

    /**
     * The edit width, focusability and scored layout are restored only when all three views exist;
     * event 14 is posted in every case.
     */
    @Override
    public void hideSearchScored() {
        if (searchBar != null && searchBar.getSearchScoredLayout() != null
                && searchBar.getSearchEdit() != null) {
            searchBar.getSearchEdit().setEms(40);
            searchBar.setFocusable(true);
            searchBar.getSearchScoredLayout().setVisibility(View.GONE);
        }
        RxEventBus.getInstance().post(MessageEvent.of(14, Boolean.TRUE));
    }

    /**
     * The pending focusRunnable is removed first so an already queued focus request cannot reopen
     * the keyboard after it is hidden.
     */
    @Override
    public void hideKeyboard() {
        if (searchBar != null) {
            searchBar.removeCallbacks(focusRunnable);
            searchBar.clearFocus();
            KeyboardUtil.hideKeyBoard(searchBar.getSearchEdit());
            hideSearchScored();
        }
    }

    /**
     * 输入框获取焦点，请求弹出键盘
     */
    @Override
    public void requestShowKeyboard() {
        if (LauncherWidgetHelper.isAddWidgetPendingOrRequested()) {
            return;
        }
        if (Utilities.isNewHomeStyle() && getDockManager() instanceof DockerFragment && ((DockerFragment) getDockManager()).isPopupShowing()) {
            HiSearchLog.info(TAG, "BrandingPopupwin is showing,don't showKeyboard", new Object[0]);
            return;
        }
        if (searchBar == null) {
            return;
        }
        searchBar.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        searchBar.getViewTreeObserver().removeOnPreDrawListener(this);
                        searchBar.removeCallbacks(focusRunnable);
                        searchBar.post(focusRunnable);
                        return true;
                    }
                });
    }

    /**
     * The voice listener and event subscription are released before the base class tears the view
     * down.
     */
    @Override
    public void onDestroyView() {
        VoiceRecognizer.getInstance().removeOnRealTimeVoiceListener(this);
        if (realTimeVoiceSubscription != null && !realTimeVoiceSubscription.isDisposed()) {
            realTimeVoiceSubscription.dispose();
        }
        AppInstallHelper.release();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter gets the shared parameter object once the base view setup is done.
        presenter.onSearchParams(searchParams);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // A hot-word reload still queued would otherwise run after detach.
        if (searchBar != null) {
            searchBar.removeCallbacks(searchBarRunnable);
        }
        super.onViewDetachedFromWindow(v);
    }

    /**
     * Status bar height, dock padding and the more-button padding depend on the configuration, so
     * they are recomputed after a change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateStatusBarHeight();
        applyDockPadding();
        if (searchBar != null) {
            searchBar.applyMoreButtonPadding();
        }
    }

    /**
     * Together with initView and onDestroyView, this keeps the voice listener registered only
     * while the fragment is shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            VoiceRecognizer.getInstance().removeOnRealTimeVoiceListener(this);
        } else {
            VoiceRecognizer.getInstance().addOnRealTimeVoiceListener(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (searchBar != null) {
            searchBar.removeCallbacks(hideKeyboardRunnable);
        }
    }

    /**
     * Opening the keyboard also schedules the dock to hide 400 ms later.
     */
    public final void showKeyboard(CustomEditText editText) {
        searchBar.focusEditText();
        KeyboardUtil.openKeyBoard(editText);
        scheduleDockerHide();
    }

    /**
     * Returns when the fragment is not added or no DockerFragment sits under the dock tag; then no
     * hide is scheduled and the previous runnable stays posted.
     */
    public final void scheduleDockerHide() {
        if (!isAdded()) {
            return;
        }
        Fragment target =
                getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG_DOCK_FRAGMENT);
        if (!(target instanceof DockerFragment)) {
            return;
        }
        DockerFragment fragment = (DockerFragment) target;
        // The runnable is rebuilt on each call, bound to the current dock fragment, after any
        // pending post of the previous one is removed. Keeping the posted instance in the field
        // is what lets onStop cancel it with removeCallbacks.
        if (searchBar != null) {
            searchBar.removeCallbacks(hideKeyboardRunnable);
        }
        hideKeyboardRunnable = fragment::hideDockerOnScroll;
        if (searchBar != null) {
            searchBar.postDelayed(hideKeyboardRunnable, 400L);
        }
    }

    @Override
    public boolean isSearchEditFocused() {
        // False when the bar or its edit does not exist.
        return searchBar != null
                && searchBar.getSearchEdit() != null
                && searchBar.getSearchEdit().hasFocus();
    }

    @Override
    public PageInfo getPageInfo() {
        // The dock page reports its own page info; every other page is reported as "result".
        if (currentPage instanceof DockerFragment) {
            DockerFragment dockerFragment = (DockerFragment) currentPage;
            return dockerFragment.getPageInfo();
        } else {
            return new PageInfo.Builder().setName("result").build();
        }
    }

    @Override
    public boolean isResultPageConsumed() {
        // The result page decides when it exists; otherwise the widget trigger setting gives the
        // answer.
        return getResultPage().map(SearchCallbacks::isConsumed)
                .orElseGet(WidgetTriggerConfig::shouldTriggerHomePageRetWidget);
    }

    public final String getDefaultVoiceSource() {
        return isDockPage() ? "1" : "2";
    }

    private void applyDockPadding() {
        // Pad layouts compute a start padding for dockParent only; other layouts apply the default
        // padding to both dock views.
        if (RegionUtils.isPadLayout()) {
            adjustDockPadding(dockParent);
        } else {
            applyDefaultPadding(dockParent);
            applyDefaultPadding(dockLayout);
        }
    }

    /**
     * Large layouts add the scaled difference of two start dimensions to the bottom padding;
     * others subtract the end padding. For example, with bottom 24, dock start 40, minimum start
     * 16 and density 2: 24 + (40 − 16) / 2 = 36; with end 8 the other branch gives 24 − 8 = 16.
     */
    public final void adjustDockPadding(View view) {
        int paddingBottom = UiUtil.getDimen(R.dimen.page_inner_control_padding_bottom);
        float dockButtonPaddingStart = (UiUtil.getDimen(R.dimen.dock_button_padding_start)
                - getResources().getDimensionPixelSize(R.dimen.min_ui_padding_start))
                / RegionUtils.getDensityScale();
        int paddingStart = RegionUtils.isLargeLayout()
                ? (int) (paddingBottom + dockButtonPaddingStart)
                : paddingBottom - UiUtil.getDimen(R.dimen.dock_button_padding_end);
        setHorizontalPadding(view, paddingStart, 0);
    }

    @Override
    public void showDeepLinkHotWord(String keyword) {
        if (searchView == null) {
            HiSearchLog.error(TAG, "showDeepLinkHotWord error, mSearchView is null");
            return;
        }
        // The keyword is wrapped as a type 2 hot word and handed to both presenter and view;
        // clearDeepLinkWord clears both again.
        HotWordItem2 hotWordItem = HotWordItem2.create(2, keyword);
        presenter.setDeepLinkWord(hotWordItem);
        searchView.showDeepLink(hotWordItem);
    }

    public Fragment findNewsFragment() {
        // "new_fragment" is the tag addNewsFeedFragment adds the news box under.
        return getChildFragmentManager().findFragmentByTag("new_fragment");
    }

    public FragmentTransaction beginChildTransaction() {
        return getChildFragmentManager().beginTransaction();
    }

    /**
     * Returns before the view exists. A result fragment is removed and currentPage becomes the
     * dock fragment, or stays null when no DockerFragment is found; dock visibility is recomputed
     * afterwards.
     */
    public void resetToDockPage() {
        if (!isViewInitialized()) {
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        if (currentPage instanceof SearchResultFragment) {
            fm.beginTransaction().remove(currentPage).commit();
            currentPage = null;
        }
        Fragment dockerFragment =
                fm.findFragmentByTag(FRAGMENT_TAG_DOCK_FRAGMENT);
        if (dockerFragment instanceof DockerFragment) {
            currentPage = (BaseFragment<?>) dockerFragment;
        }
        updateDockVisibility();
    }

    /**
     * 回调的语音识别结果
     */
    @Override
    public void callbackVoiceResult(String result) {
        // An empty result is only logged.
        if (TextUtils.isEmpty(result)) {
            HiSearchLog.error(TAG, "callbackVoiceResult result null");
            return;
        }
        final Optional<SearchCallbacks> baseFragment = getResultPage();
        // An open result page handles the result itself; otherwise the entry is reported and a
        // "voice" search starts from the home page, and the word is saved from the shared
        // parameters that setSearchQuery just filled.
        if (baseFragment.isPresent()) {
            baseFragment.get().onVoiceResult(result);
        } else {
            String from =
                    VOICE_SOURCE_FROM_WIDGET.equals(voiceSource)
                            ? "widget"
                            : "home";
            String pagId =
                    VOICE_SOURCE_FROM_WIDGET.equals(voiceSource)
                            ? "page_desktop"
                            : "page_home";
            ReporterManager.getInstance().reportPageEntry(from, "", pagId);
            setSearchQuery(result, "voice");
            presenter.saveSearchWord(searchParams.getQuery(), "voice");
        }
    }

    @Override
    public void dispatchDockerBundle(Bundle dockerKey) {
        // Only a dock page restores type and URL from the bundle; other pages ignore it.
        if (currentPage instanceof DockerFragment) {
            DockerFragment dockerFragment = (DockerFragment) currentPage;
            dockerFragment.restoreTypeAndUrl(dockerKey);
        }
    }

    /**
     * Parameters come from the word plus the bar's dock, tab and channel keys; the entry counts as
     * "dock" only for the shopping dock. When the presenter wants a refresh, the deep-link word is
     * cleared and a hot-word reload is posted.
     */
    public final void showSearchResultPage(SearchWord searchWord) {
        SearchParams newSearchParams =
                new SearchParams(
                        1,
                        searchWord.getWord(),
                        searchBar.getDockKey(),
                        searchBar.getSearchTabKey(),
                        searchBar.getChannelKey());
        newSearchParams.setSearchWord(searchWord);
        newSearchParams.setStartPageEnterType(StartPageEnterType.HOME);
        String from =
                "dockerButtonShopping".equals(searchBar.getDockKey()) ? "dock" : "home";
        ReporterManager.getInstance().reportPageEntry(from, "", "page_search");
        openSearchResult(newSearchParams);
        if (presenter.needsRefresh()) {
            clearDeepLinkWord();
            searchBar.post(searchBarRunnable);
        }
    }

    public final void clearDeepLinkWord() {
        presenter.setDeepLinkWord(null);
        searchBar.setDeepLinkWord(null);
    }

    public final String getDefaultHint() {
        // The server default hint is used only in full-service mode and not for under-age
        // accounts; when it is null or empty, the offline hint text is used.
        String hint =
                RegionUtils.isFullServiceMode() && !HmsAccountLogic.isUnderLegalAgeModel()
                        ? HintDao.getDefaultHintText()
                        : null;
        return TextUtils.isEmpty(hint) ? HintDao.getOffLineHintText(getContext()) : hint;
    }

    public void showDockContainer() {
        if (dockContainer == null) {
            return;
        }
        // Showing the dock container also hides the floating icon; hideDockContainer does not
        // bring it back.
        dockContainer.setVisibility(View.VISIBLE);
        FloatingIconUtil.getInstance().hideIconView();
    }

    public void hideDockContainer() {
        if (dockContainer != null) {
            dockContainer.setVisibility(View.GONE);
        }
    }

    public void updateDockContainerLayout() {
        int imageRes = UiUtil.getDockBackgroundRes();
        dockContainer.setBackgroundResource(imageRes);
        int marginBottom = 0;
        // The bottom margin is the navigation bar height when one exists, otherwise 0; the cast
        // requires the container's parent to be a LinearLayout.
        if (UiUtil.hasNavigationBar()) {
            marginBottom = RegionUtils.getNavigationBarHeight(HwSearchApp.getInstance(),
                    getResources().getConfiguration().orientation);
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dockContainer.getLayoutParams();
        params.bottomMargin = marginBottom;
        dockContainer.setLayoutParams(params);
    }

    public void hideSearchBar() {
        if (searchBar != null) {
            searchBar.setVisibility(View.GONE);
        }
    }

    public void showSearchBar() {
        if (searchBar != null) {
            searchBar.setVisibility(View.VISIBLE);
        }
    }

    public boolean isDockContainerVisible() {
        return dockContainer != null && dockContainer.getVisibility() == View.VISIBLE;
    }

    public void refreshNewsFragment() {
        Fragment fragment = findNewsFragment();
        // Only a NewsBoxFragment found under the news tag is refreshed.
        if (fragment instanceof NewsBoxFragment) {
            ((NewsBoxFragment) fragment).refresh();
        }
    }

    @Override
    public void startVoiceByKey(String virtualKey) {
        startVoiceRecognize(virtualKey);
    }

    /**
     * Dock buttons and the fake status bar always change visibility together, in both this method
     * and hideDockButtons.
     */
    public final void showDockButtons() {
        if (dockParent != null) {
            dockParent.setVisibility(View.VISIBLE);
        }
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    public final void hideDockButtons() {
        if (dockParent != null) {
            dockParent.setVisibility(View.GONE);
        }
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * The card's keyword is passed as "pageSize" and its title as "channelCode". An existing news
     * box is reused; otherwise one is created with arguments, added to vdoc_container and put on
     * the back stack. Data is set in both cases before show and commit.
     */
    public void addNewsFeedFragment(CardList cardInfo) {
        HiSearchLog.info(TAG, "addNewsFeedFragment", new Object[0]);
        List<ExploreCard> cardList = cardInfo.getCards();
        String pageSize = cardInfo.getKeyword();
        String channelCode = cardInfo.getTitle();
        int cardPosition = cardInfo.getPosition();
        // The feed container is hidden and the dock container shown because the news box lives
        // inside vdoc_container.
        newsFeedContainer.setVisibility(View.GONE);
        showDockContainer();
        SharedPrefsUtil.putBoolean("com.huawei.search", "isShowViewMore", true);
        updateDockContainerLayout();
        Fragment fragment = findNewsFragment();
        FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
        if (!(fragment instanceof NewsBoxFragment)) {
            fragment = new NewsBoxFragment();
            Bundle bundle = new Bundle();
            bundle.putString("pageSize", pageSize);
            bundle.putBoolean("more", true);
            bundle.putString("channelCode", channelCode);
            bundle.putString("channelName", "");
            bundle.putString("docId", "");
            bundle.putString("layout_type", "0");
            bundle.putInt("cardPosition", cardPosition);
            fragment.setArguments(bundle);
            beginTransaction
                    .add(R.id.vdoc_container, fragment, "new_fragment")
                    .addToBackStack((String) null);
        }
        ((NewsBoxFragment) fragment).setData(cardList, pageSize, channelCode, cardPosition, true);
        beginTransaction.show(fragment).commit();
    }

    @Override
    public void setSearchViewExpanded(boolean expanded) {
        if (searchView != null) {
            searchView.setMoreEnabled(expanded);
        }
    }

    /**
     * Height is 0 on pad layouts or outside immersive mode, otherwise the status bar height; for
     * example 0 to 24 updates the layout once, and a second call with 24 returns early.
     */
    public final void updateStatusBarHeight() {
        if (rootView == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        int targetHeight = RegionUtils.isPadLayout() || !UiUtil.isImmersive(activity)
                ? 0 : UiUtil.getStatusBarHeight((Context) activity);
        if (targetHeight == statusBarHeight) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        layoutParams.height = targetHeight;
        rootView.setLayoutParams(layoutParams);
        statusBarHeight = targetHeight;
    }

    public final String getQuerySource(SearchWord searchWord) {
        // Type 2 words are deep links; every other type is reported as typed input.
        return searchWord.getType() == 2
                ? "deepLink"
                : "input";
    }

    /**
     * Type 0 searches the trimmed word. Type 1 runs the hot word's ad pull or its action and uses
     * the returned value as the tab position for reporting. Type 2 searches the untrimmed word as
     * a deep link and reports with position 0 and category 1. Other types do nothing.
     */
    public final void handleSearchWord(SearchWord searchWord) {
        int type = searchWord.getType();
        if (type == 0) {
            searchText(searchWord.getWord().trim(), "input");
        } else if (type == 1) {
            HotWordEx hotWord = searchWord.getHotWord();
            if (hotWord != null) {
                handleHotWordClick(hotWord, hotWord.getSEADInfo() != null
                        ? SeadHubManager.openAdActivePull(hotWord.getSEADInfo())
                        : dockHotWordHandler.jump(hotWord.getActionInfo(), hotWord.getName(), true,
                                hotWordDockListener));
            }
        } else if (type == 2) {
            searchText(searchWord.getWord(), "deepLink");
            presenter.reportHotWordClick(null, searchBar.getText(), 0, 1);
        }
    }

    public final boolean openUrlIfNeeded(String query, String querySource) {
        // Returns false for search keywords, non-URLs and under-age accounts; true means the URL
        // has been taken over and the caller must not search it.
        if (RegionUtils.isSearchKeyword(query) || !RegionUtils.isUrl(query)
                || HmsAccountLogic.isUnderLegalAgeModel()) {
            return false;
        }
        HiSearchLog.info(TAG, "clickSearch isUrl searchUrl", new Object[0]);
        // In child mode the URL opens and the word is saved only after the health check returns
        // RESULT_OK, yet true is returned at once whatever the check later decides.
        if (ChildModeUtil.isEnabled()) {
            getResultRegistry().getModel().launchHealthWithCallback(
                            result -> {
                                if (result.getResultCode() == Activity.RESULT_OK) {
                                    this.openUrl(query, querySource);
                                    presenter.saveSearchWord(query, querySource);
                                }
                            });
        } else {
            openUrl(query, querySource);
            presenter.saveSearchWord(query, querySource);
        }
        return true;
    }

    public final void restoreDocker() {
        Fragment fragment = getChildFragmentManager()
                .findFragmentByTag(FRAGMENT_TAG_DOCK_FRAGMENT);
        // Only a DockerFragment under the dock tag is told to show its docker again.
        if (fragment instanceof DockerFragment) {
            DockerFragment dockerFragment = (DockerFragment) fragment;
            dockerFragment.setDockerShown(true);
        }
    }

    public final void updateFloatingIcon() {
        // The news page hides the icon; the search page uses the current default tab key; on the
        // dock page, new-home style with an available button clears the icon data and everything
        // else uses "home".
        if (isNewsPage()) {
            FloatingIconUtil.getInstance().hideIconView();
        } else if (isSearchPageShowing()) {
            FloatingIconUtil.getInstance().updateViewData(getContext(), CategoryUtils.getCurrentDefaultTabKey());
        } else {
            boolean isHomeFragmentDockerTab = Utilities.isNewHomeStyle()
                    && currentPage instanceof DockerFragment
                    && ((DockerFragment) currentPage).isButtonAvailable();
            FloatingIconUtil.getInstance().updateViewData(getContext(), isHomeFragmentDockerTab ? null : "home");
        }
    }

    public final void subscribeEvents() {
        // Subscribes to every MessageEvent on the bus; onRxEvent picks out the codes it handles.
        realTimeVoiceSubscription =
                RxEventBus.getInstance()
                        .ofType(MessageEvent.class)
                        .subscribeOn(HandlerSchedulers.getMainScheduler())
                        .subscribe(this::onRxEvent);
    }

    public final void onRxEvent(MessageEvent<?> event) {
        HiSearchLog.info(TAG, "onRxEvent: " + event.getCode(), new Object[0]);
        // 140：展开新闻流；139：关闭新闻流
        switch (event.getCode()) {
            case 140:
                // Code 140 needs a card payload; without one the event is dropped and
                // showingNewsFeed keeps its old value.
                if (event.getValue() == null) {
                    HiSearchLog.error(TAG, "onEvent event data is null.");
                    return;
                }
                showingNewsFeed = true;
                addNewsFeedFragment((CardList) event.getValue());
                break;
            // The "view more" preference is cleared before the feed closes, and the flag drops
            // after it.
            case 139:
                SharedPrefsUtil.putBoolean("com.huawei.search", "isShowViewMore", false);
                closeNewsFeed(true);
                showingNewsFeed = false;
                break;
            default:
                break;
        }
    }

    public final void searchText(String query, String querySource) {
        // Empty queries are ignored. URLs are handed to openUrlIfNeeded; anything else becomes a
        // category 1, type 1 search whose entry is reported by the last dock button key, and
        // doSearch with false saves the word.
        if (TextUtils.isEmpty(query)) {
            return;
        }
        boolean isDeepLink = openUrlIfNeeded(query, querySource);
        if (!isDeepLink) {
            SearchParams newSearchParams = new SearchParams();
            newSearchParams.setCategoryId(1);
            newSearchParams.setQuery(query);
            newSearchParams.setQuerySource(querySource);
            newSearchParams.setSearchType(1);
            String dockerKey = ConfigRepository.getLastDockButtonKey();
            String from =
                    "dockerButtonShopping".equals(dockerKey) ? "dock" : "home";
            String pageId =
                    "dockerButtonShopping".equals(dockerKey)
                            ? "page_dock_shopping"
                            : "page_home";
            ReporterManager.getInstance().reportPageEntry(from, "", pageId);
            doSearch(newSearchParams, false);
            reportSearchEvent(true, querySource, "all", query);
        }
    }

    /**
     * The shared parameters only receive the category; the search itself runs on new parameters.
     */
    public final void searchInnerHotWord(String tabKey, String query) {
        int tabId = CategoryUtils.findCategoryByTabKey(tabKey);
        reportSearchEvent(true, "inner_hot_word", RegionUtils.getCategoryName(tabId), query);
        searchParams.setCategoryId(tabId);
        searchParams.setCategoryId(tabId);
        SearchParams newSearchParams = new SearchParams();
        newSearchParams.setCategoryId(tabId);
        newSearchParams.setQuery(query);
        newSearchParams.setQuerySource("inner_hot_word");
        newSearchParams.setSearchType(1);
        ReporterManager.getInstance().reportPageEntry("home", "", "page_home");
        doSearch(newSearchParams, false);
    }

    /**
     * The query is stored at once; the box text is set only when the view exists.
     */
    public void setDeepLinkQuery(String deepLink) {
        searchParams.setQuery(deepLink);
        if (isViewInitialized()) {
            searchBar.setText(deepLink);
        }
    }

    public void markVoiceInput() {
        if (isViewInitialized()) {
            return;
        }
        searchParams.setVoiceInput(true);
        searchParams.setVoiceSource(ServiceRegistry.getLogModule().getLaunchSource());
    }

    /**
     * With no keyboard showing, the mapping is reset and nothing is shown. A prediction shows the
     * query and a status line of "-" followed by one of two strings, chosen by whether the
     * predicted app is installed; no prediction clears the match and hides the line.
     */
    public void updateSearchScored(String query, PredictResult predictResult) {
        if (searchBar == null || searchBar.getSearchEdit() == null) {
            return;
        }
        if (!KeyboardUtil.isImeShowing(searchBar.getSearchEdit())) {
            PredictSuggestedMapping.setInitialized(false);
            return;
        }
        if (predictResult != null) {
            searchBar.getSearchEdit().setMinEms(0);
            searchBar.getSearchEdit().setMaxEms(40);
            suggestedAppMatched = AppUtils.isInstalled(predictResult.getAppId());
            searchBar.getSearchScoredLayout().setVisibility(View.VISIBLE);
            searchBar.getSearchScored().setText(query);
            searchBar.getSearchScored().setVisibility(View.VISIBLE);
            PredictSuggestedMapping.setInitialized(true);
            HiSearchLog.info(TAG, "updateSearchScored query: " + query + ", predictSuggestedApp: "
                    + predictResult.getSuggestedApp(), new Object[0]);
            TextView searchStatus = searchBar.getSearchStatus();
            StringBuilder builder = new StringBuilder().append("-");
            int statusRes = suggestedAppMatched ? 2131821538 : 2131821537;
            searchStatus.setText(builder.append(getContext().getString(statusRes)).toString());
            searchBar.getSearchStatus().setVisibility(View.VISIBLE);
        } else {
            suggestedAppMatched = false;
            PredictSuggestedMapping.setInitialized(false);
            hideSearchScored();
        }
    }
}
