/*
 * Shows search results as a row of tabs over a swipeable pager of result pages, driven by the
 * search bar of the parent home page. Search-bar events update searchParams and reach showResults,
 * which settles the category, builds or finds the page and tab through updateTab, and hands the
 * query to readySearch; readySearch resets the presenter and starts the query through
 * dispatchSearch. Results come back through showSearchResult and are applied only when their uuid
 * and category match the page that asked. Selecting a page goes from pageChangeListener to
 * selectPage, which may search again through searchIfNeeded. resultViews, currentPageIndex,
 * currentCategory, queryCategory and pendingQuery are shared by all these paths, and tab selection
 * is posted on mainHandler so that it runs after layout work.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.huawei.search.adapter.AssWordsAdapter;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.SearchWord;
import com.huawei.search.model.SearchResultPack;
import com.huawei.search.model.server.ResultTabConfig;
import com.huawei.search.model.server.SugInfo;
import com.huawei.search.model.suggestion.AppSuggestionData;
import com.huawei.search.network.NetworkStatusChangedManager;
import com.huawei.search.ui.activity.CategorySettingActivity;
import com.huawei.search.ui.main.home.bean.MediaInfo;
import com.huawei.search.ui.main.home.bean.NavParams;
import com.huawei.search.ui.main.home.bean.SearchParams;
import com.huawei.search.ui.main.view.RewardsViewHelper;
import com.huawei.search.ui.nlu.NluUtils;
import com.huawei.search.ui.views.AssAllTabFrameLayout;
import com.huawei.search.ui.views.page.FixedViewPager;
import com.huawei.search.utils.UiUtil;
import com.huawei.search.view.main.AllCategorySearchView;
import com.huawei.search.view.main.AssWordsView;
import com.huawei.search.view.main.BaseCategorySearchView;
import com.huawei.search.view.main.H5SearchResultView;
import com.huawei.search.view.main.LocalSearchView;
import com.huawei.search.view.main.MarketSearchView;
import com.huawei.search.view.main.MusicSearchView;
import com.huawei.search.view.main.SearchComprehensivePagesView;
import com.huawei.search.view.main.SearchResultView;
import com.huawei.search.view.main.ServiceSearchView;
import com.huawei.search.view.main.VideoSearchView;
import com.huawei.search.view.main.WebSearchResultView;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwviewpager.widget.HwPagerAdapter;
import com.huawei.uikit.hwviewpager.widget.HwViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import io.reactivex.rxjava3.disposables.Disposable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Results fragment. It also receives suggestion taps from the keyboard overlay (SugClickListener)
 * and connectivity changes (NetworkChangeListener), which restart the search on a matching
 * network.
 */
public class SearchResultFragment extends BaseResultFragment<ResultPresenter> implements SearchResultView2, AssAllTabFrameLayout.SugClickListener, NetworkStatusChangedManager.NetworkChangeListener {
    public static final String TAG_RESULT = "ResultFragment";

    public TabLayout tabLayout;
    public LinearLayout tabLayoutContainer;

    public LinearLayout tabBarContainer;
    public ImageView tabEditButton;

    /**
     * Tab listener that keeps the pager, the search bar and the tab colours in step. The pager is
     * held through a WeakReference, and useAlternateColor follows isHideWeb so the colours can be
     * switched later through setUseAlternateColor.
     */
    public final class TabPagerSelectedListener extends SelectedTabListener {
        public TabPagerSelectedListener(FixedViewPager pager, boolean useAlternateColor) {
            super(new WeakReference<>(pager), useAlternateColor);
        }

        @Override
        public void onFirstTabSelected() {
            super.onFirstTabSelected();
            HiSearchLog.logInfo("ResultFragment", "mTabSelectedListener onFirstSelectFirst.", new Object[0]);
            // Media searches replay a selection of page 0 through pageChangeListener, so the first
            // tab goes through the same onPageSelected steps as a swipe.
            if (SearchResultFragment.this.isMediaSearch()) {
                SearchResultFragment.this.pageChangeListener.onPageSelected(0);
            }
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            super.onTabSelected(tab);
            // Search focus is dropped only on the default category-1 page with web shown, in
            // manual-search builds and outside overseas builds; in every other case the keyboard
            // stays where it is.
            if (SearchResultFragment.this.isDefaultAllTab() && DeviceFeatures.isManualSearch() && !Utilities.isOverseas()) {
                SearchResultFragment.this.getSearchBar().clearSearchFocus();
            }
            // Marks currentCategory on the search bar's tab strip, whatever tab was tapped.
            SearchResultFragment.this.getSearchBar().selectTab(SearchResultFragment.this.currentCategory);
        }
    }
    public RewardsViewHelper mRewardsViewHelper;

    /**
     * Handles taps in the suggestion list under the search bar. A tap on an item with a name jumps
     * to that suggestion in the current category and reports it; a tap on an item without a name
     * does nothing more than close the list. In both cases the list and the keyboard are hidden
     * afterwards.
     */
    public final AssWordsAdapter.OnItemClickListener assWordsListener = new AssWordsAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(SugInfo item) {
            // Without a context or a pager the tap is dropped, because the keyboard cannot be
            // hidden without a view token.
            if (SearchResultFragment.this.context == null || SearchResultFragment.this.viewPager == null) {
                return;
            }
            ActivityJumpListener cz = SearchResultFragment.this.getSearchManager();
            if (item != null && !TextUtils.isEmpty(item.getName())) {
                cz.jumpToSug(SearchResultFragment.this.getCurrentCategory(), item.getName(), "suggest_words");
                SearchResultFragment.this.reportSuggestion(item.getName());
            }
            SearchResultFragment.this.hideAssWords();
            UiUtil.hideInputMethod(SearchResultFragment.this.context, SearchResultFragment.this.viewPager);
        }

        @Override
        public void onKeywordClick(String content) {
            // A keyword tap only fills the search bar through fillQuery; it starts no search, and
            // an empty keyword is ignored.
            ActivityJumpListener cz = SearchResultFragment.this.getSearchManager();
            if (TextUtils.isEmpty(content)) {
                return;
            }
            cz.fillQuery(content);
        }
    };

    /**
     * Extra parameter for an H5 result page, set by the jump broadcast or taken from searchParams,
     * and used once by applyH5Param, which clears it afterwards.
     */
    public String h5Param;
    public AppBarLayout appBarLayout;

    public FrameLayout headerContainer;
    /**
     * Last vertical offset reported by the app bar: 0 when fully expanded and down to minus its
     * height when collapsed. The offset listener compares each new offset with this value to
     * detect the tab bar leaving the screen.
     */
    public int appBarOffset;
    public AssAllTabFrameLayout allTabLayout;

    public View decorView;
    public FrameLayout rewardsContainer;
    /**
     * Holds UiUtil.getStatusBarHeight, refreshed on configuration changes; onGlobalLayout
     * subtracts it when it works out the keyboard height.
     */
    public int navigationBarHeight;
    public ResultPagerAdapter pagerAdapter;
    /**
     * Set when a suggestion in the keyboard overlay is chosen. The next onGlobalLayout sees it,
     * clears it and returns at once, so the overlay is not shown again by the layout pass that the
     * selection itself causes.
     */
    public boolean hasClickAssInfo;
    public AssWordsView assWordsView;
    /**
     * True while a page is selected again at the index it already had. It stops hideInputAndSearch
     * and searchIfNeeded from repeating their work, and selectPage sets it back to false before it
     * returns.
     */
    public boolean isTabSwitching = false;
    public FixedViewPager viewPager;
    /**
     * Armed when the user starts dragging the pager and consumed by reportTabSwitch, so only tab
     * changes made by swiping are reported as switches.
     */
    public boolean needReportTabSwitch = false;
    /**
     * One-shot flag read by shouldSearchPage: when it is set, the next content-limited page
     * selection skips the health check and the flag is cleared.
     */
    public boolean skipNextSearch = false;
    public LocalBroadcastManager localBroadcastManager;
    /**
     * Result pages in pager order; a page's index here is also its tab's position. Entries may be
     * null, and most loops skip nulls. updateTab may replace the whole list, updateTabs refills it
     * in place, and releaseResources empties it.
     */
    public List<SearchResultView> resultViews = new ArrayList(10);
    /**
     * Index of the selected page. It starts at 1, or 0 in overseas builds, and is also read by the
     * posted selectTabRunnable.
     */
    public int currentPageIndex = !Utilities.isOverseas() ? 1 : 0;
    /**
     * Position last passed to selectTabAt, used by setTabViewSelected to hide the previous page;
     * -1 means none yet.
     */
    public int lastSelectedPosition = -1;

    /**
     * Category of the page on screen. showResults and selectPage change it, and isMediaSearch or
     * isHideWeb can override the requested value.
     */
    public int currentCategory = 1;

    /**
     * Category shown before the last selectPage, reported with the new one by reportTabSwitch.
     */
    public int lastCategory = -1;

    public SearchParams searchParams;

    public boolean isTabBarHidden = false;

    /**
     * Category the pending query belongs to; showSearchResult ignores result packs for any other
     * category.
     */
    public int queryCategory = 1;

    /**
     * Keeps the very first tab selection from being reported as a channel click.
     */
    public boolean isInitialTabSelect = true;
    /**
     * Query most recently handed to readySearch, including queries parked when a page could not
     * search (no network, no results, child time limit). getQuery2 exposes it, and onResume
     * replays it.
     */
    public String pendingQuery;
    /**
     * Armed by onRequestRefresh; the next onResume with the new results layout clears the pages
     * and replays pendingQuery.
     */
    public boolean needRefreshOnResume = false;
    public Disposable eventSubscription;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Reads currentPageIndex when it runs, not when it is posted, so the latest index wins even
     * when several posts are queued.
     */
    public final Runnable selectTabRunnable = () -> selectTabAt(currentPageIndex);
    /**
     * Used when searchParams already carries result data. It hands that data to the presenter as a
     * finished result and, outside lite mode, also runs the follow-up search task.
     */
    public final Runnable pageResultRunnable = new Runnable() {
        @Override
        public void run() {
            Object resultData = searchParams.getResultData();
            // Result data of any other type is passed on as null.
            SearchResultPack pack = resultData instanceof SearchResultPack ? (SearchResultPack) resultData : null;
            presenter.onSearchResultWithType(pack, currentCategory, searchParams.getQuery());
            if (!DeviceFeatures.isLiteMode()) {
                // Without a pack a new random UUID is used so the follow-up task still has a
                // distinct search id; with a pack, the pack's own uuid links the task to it.
                String uuid = pack == null ? UUID.randomUUID().toString() : pack.getUniqSearchUuid();
                presenter.runSearchTask(pack, uuid, searchParams.getQuery(), searchParams.getSearchType());
            }
        }
    };

    public SelectedTabListener tabSelectedListener;
    public boolean needTabRefresh;
    public LinearLayout.LayoutParams tabLayoutParams;

    /**
     * Receives the two local broadcasts registered in registerBroadcast: deleting an ad card from
     * the current page, and jumping to a result tab. A null intent or action is dropped.
     */
    public final BroadcastReceiver searchBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                HiSearchLog.logErrorMessage("ResultFragment", "mBroadcastReceiver intent is null");
                return;
            }
            SafeIntent safeIntent = new SafeIntent(intent);
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if ("action_delete_ad_all_result".equals(action)) {
                SearchResultFragment.this.dispatchCardBroadcast(safeIntent);
            } else if ("action_jump_result_tab".equals(action)) {
                // resultTabKey is the category to open, defaulting to 0. A keyword that differs
                // from the current query replaces it in searchParams and in the search bar and
                // flags the current page for a new search; searchCategory then runs showResults
                // for that category with search type 1.
                int intExtra = safeIntent.getIntExtra("resultTabKey", 0);
                String stringExtra = safeIntent.getStringExtra("keyword");
                // Stored even when it is null; applyH5Param applies it to an H5 page and then
                // clears it.
                SearchResultFragment.this.h5Param = safeIntent.getStringExtra("extraParam");
                if (!TextUtils.isEmpty(stringExtra) && !TextUtils.equals(stringExtra, SearchResultFragment.this.searchParams.getQuery())) {
                    SearchResultFragment.this.searchParams.setQuery(stringExtra);
                    SearchResultFragment.this.getSearchBar().setSearchText(stringExtra);
                    SearchResultFragment.this.getCurrentResultView().setIsNeedSearch(true);
                }
                SearchResultFragment.this.searchCategory(intExtra);
            }
        }
    };

    /**
     * Kept in a field so that updateTab, onSugSelected and releaseResources can remove exactly the
     * instance that was added.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = this::onGlobalLayout;

    /**
     * Opens the category settings screen. Taps within 500 ms of each other are dropped. The screen
     * is told whether web results are hidden, and the click is reported with the subtitle
     * "Additions" and the current tab count as its position.
     */
    public final android.view.View.OnClickListener tabEditClickListener = view -> {
        HiSearchLog.logInfo(TAG_RESULT, "onClick", new Object[0]);
        if (Utilities.isRapidClick500ms()) {
            return;
        }
        if (view.getId() == R.id.tab_edit_btn) {
            Intent intent = new Intent(getContext(), CategorySettingActivity.class);
            intent.putExtra("flag_hide_web", isHideWeb());
            Open3rdUtil.openLocalActivity(getContext(), intent);
            TextLabels tag = new TextLabels();
            tag.setSubtitle("Additions");
            presenter.reportChannelClick(tag, tabLayout.getTabCount());
        }
    };
    /**
     * Pager callbacks. onPageSelected runs the hand-over from the old page to the new one and then
     * either selects the new page or first asks for a content-limit check.
     */
    public final HwViewPager.OnPageChangeListener pageChangeListener = new HwViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            HiSearchLog.logInfo(TAG_RESULT, "onPageScrollStateChanged  " + state, new Object[0]);
            // Only states 0 and 1 are acted on. State 1 arms needReportTabSwitch for the selection
            // that follows, any other non-zero state is ignored, and 0 clears the flag once the
            // pager has settled.
            if (state != 0) {
                if (state == 1) {
                    SearchResultFragment.this.needReportTabSwitch = true;
                    return;
                }
                return;
            }
            SearchResultFragment.this.needReportTabSwitch = false;
            // In child mode, settling on a category 0 or 1 page refreshes all pages' state views
            // and clears skipNextSearch.
            if ((SearchResultFragment.this.currentCategory == 0 || SearchResultFragment.this.currentCategory == 1) && ChildModeUtil.isChildMode()) {
                SearchResultFragment.this.refreshSubViews();
                SearchResultFragment.this.setSkipNextSearch(false);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Steps run in this order: expand a hidden tab bar, hide permission tips, move
            // visibility from the old page to the new one, tell the old and new pages about the
            // app bar, then update currentPageIndex.
            HiSearchLog.logInfo(TAG_RESULT, "onPageSelected position=" + position + ";mCurrentSelectedViewPage=" + SearchResultFragment.this.currentPageIndex, new Object[0]);
            if (SearchResultFragment.this.isTabBarHidden) {
                SearchResultFragment.this.expandAppBar();
            }
            SearchResultFragment.this.notifyCurrentViewVisible2();
            SearchResultFragment.this.setTabViewSelected(position, false);
            // currentPageIndex still holds the old page here, so that page is the one told it no
            // longer owns the app bar.
            if (SearchResultFragment.this.currentPageIndex >= 0 && SearchResultFragment.this.currentPageIndex < SearchResultFragment.this.resultViews.size()) {
                Optional.ofNullable(SearchResultFragment.this.resultViews.get(SearchResultFragment.this.currentPageIndex)).ifPresent(view -> view.onAppBarChanged(false));
            }
            if (position >= 0 && position < SearchResultFragment.this.resultViews.size()) {
                // The new page is built on first selection before it is given the app bar.
                Optional.ofNullable(SearchResultFragment.this.resultViews.get(position)).ifPresent(view -> {
                    if (!view.isInitialized()) {
                        view.initViews();
                    }
                    view.onAppBarChanged(true);
                });
            }
            SearchResultFragment.this.hideAssWords();
            // Selecting the index that is already current sets isTabSwitching, so
            // hideInputAndSearch and the search in selectPage are skipped; a real change clears
            // it.
            SearchResultFragment.this.isTabSwitching = SearchResultFragment.this.currentPageIndex == position;
            SearchResultFragment.this.currentPageIndex = position;
            // Out-of-range positions stop here, after the index has already been stored.
            if (position >= SearchResultFragment.this.resultViews.size() || position <= -1) {
                return;
            }
            SearchResultFragment.this.hideInputAndSearch();
            // Reports the switch with the tab key of currentCategory, which still names the page
            // being left because selectPage has not yet run.
            Optional.ofNullable(CategoryUtils.findTabByCategory(SearchResultFragment.this.currentCategory)).ifPresent(tab -> ReporterManager.getInstance().reportClick(tab.getTabKey(), ClickType2.TYPE_SWITCH_TAB.getValue(), "page_searchresults"));
            SearchResultFragment.this.goToSelectTab();
            // shouldSearchPage consumes skipNextSearch, and it is only evaluated when content is
            // limited. The page is hidden until the dialog answers.
            if (ChildModeUtil.isContentLimited() && SearchResultFragment.this.shouldSearchPage(position)) {
                HiSearchLog.logInfo(SearchResultFragment.TAG_RESULT, "onPageSelected isContentLimitShow, position: " + position, new Object[0]);
                SearchResultView view = SearchResultFragment.this.resultViews.get(position);
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                // Asks for the health check with a callback; the chosen page stays hidden until
                // the callback arrives.
                SearchResultFragment.this.getResultRegistry().getModel().launchHealthWithCallback(result -> {
                    // RESULT_OK continues to the chosen page. Otherwise
                    // media searches return to the nav and others jump to the All page as a fresh
                    // switch.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        SearchResultFragment.this.selectPage(position, false);
                        return;
                    }
                    if (SearchResultFragment.this.isMediaSearch()) {
                        SearchResultFragment.this.setNavVisible();
                    } else {
                        SearchResultFragment.this.selectPage(SearchResultFragment.this.findAllTabIndex(), true);
                    }
                });
                return;
            }
            // Pages without a content limit, or for which shouldSearchPage returns false, are
            // selected at once.
            SearchResultFragment.this.selectPage(position, false);
        }
    };

    /**
     * Factory used by the host; the fragment carries no arguments, and its search parameters
     * arrive later through setSearchParams or search.
     */
    public static SearchResultFragment newInstance() {
        return new SearchResultFragment();
    }

    /**
     * Runs only after the view and tabs exist and when visible is true. It reapplies the web-hidden look
     * everywhere and arms needRefreshOnResume, which onResume uses for a full rebuild.
     */
    @Override
    public void onRequestRefresh(boolean visible) {
        super.onRequestRefresh(visible);
        if (!isViewInitialized() || this.tabLayout == null) {
            HiSearchLog.logInfo(TAG_RESULT, "resultFragment onRequestRefresh cancel, fragment view not init", new Object[0]);
        } else if (visible && this.tabSelectedListener != null) {
            this.presenter.setWhiteListed(isHideWeb());
            this.tabSelectedListener.setUseAlternateColor(isHideWeb());
            this.assWordsView.setCompactMode(isHideWeb());
            updateViewsState(true);
            refreshTabColor();
            updateViewOutline();
            updateViewVisibility();
            // onCancel here only asks the current page to refresh its permission tips.
            onCancel();
            this.needRefreshOnResume = true;
        }
    }

    /** The home page holding the search bar: the parent of this page. */
    public HomeView getSearchBar() {
        // Unlike isHideWeb this does not check the parent's type, so callers rely on the parent
        // being a HomeView.
        return (HomeView) getParentFragment();
    }

    /** Web results are hidden while the home page is in compact mode. */
    public boolean isHideWeb() {
        return getParentFragment() instanceof HomeView && ((HomeView) getParentFragment()).isCompactMode();
    }

    // Search-bar events from the home page, handed to this page's own handlers.
    @Override
    public void search(SearchParams params) {
        setSearchParams(params);
    }

    /**
     * The search bar's word, searched in the tab that shows; reportType is how the user searched
     * (0 the search button, 1 the keyboard).
     */
    @Override
    public void performSearch(int reportType) {
        // The word is read from HomeFragment's search bar, which is a different check from the
        // HomeView cast in getSearchBar; with any other parent the stored query is kept. Either
        // way the search starts through onSearchStart.
        if (getParentFragment() instanceof HomeFragment && this.searchParams != null) {
            SearchWord word = ((HomeFragment) getParentFragment()).searchBar.getSearchWord();
            if (word != null) {
                this.searchParams.setQuery(word.getWord());
            }
        }
        onSearchStart();
    }

    @Override
    public void performSearchInTab(int page) {
        // The page argument is not used; the current category is searched again with search type 1
        // through searchCategory.
        searchCategory(getCurrentCategory());
    }

    @Override
    public void onSearchWordClick() {
        onSearchStart();
    }

    @Override
    public void onInputChanged(String query) {
        // Typing goes through setKeyword, which marks every page for a search and starts an
        // instant search (type 0).
        setKeyword(query);
    }

    @Override
    public void onVoiceResult(String result) {
        // Voice text is first stored as an instant query and then searched at once as an explicit
        // search.
        setKeyword(result);
        onSearchStart();
    }

    @Override
    public void onRefreshRequested() {
        onRefresh();
    }

    @Override
    public void onQueryCleared() {
        onEmptyQuery();
    }

    /** The result page has no consumption rule of its own: the widget trigger default decides. */
    @Override
    public boolean isConsumed() {
        return WidgetTriggerConfig.shouldTriggerHomePageRetWidget();
    }

    @Override
    public boolean consumeBackPress() {
        // A back press is consumed only when the current page is a UserSession with a logged-in
        // user; the user is logged out and true is returned. Otherwise the back press goes to the
        // host.
        SearchResultView currentView = getCurrentResultView();
        if (!(currentView instanceof UserSession)) {
            return false;
        }
        UserSession wd = (UserSession) currentView;
        if (!wd.isLoggedIn()) {
            return false;
        }
        wd.logout();
        return true;
    }

    /**
     * Sets the layout of the header and content. PC mode hides the header and changes nothing
     * else; lite mode on small screens or in landscape gives the rewards area, pager and
     * suggestion list margins; all other cases clear those margins. The app bar's margin is always
     * cleared outside PC mode.
     */
    public final void updateViewVisibility() {
        if (DeviceUtil5.isPcMode()) {
            this.headerContainer.setVisibility(View.GONE);
            return;
        }
        clearViewMargin(this.appBarLayout);
        if (DeviceFeatures.isLiteMode() && (!DeviceUtil5.isLargeScreen() || ScreenUtil.isLandscape(getContext()))) {
            updateViewMargin(this.rewardsContainer);
            updateViewMargin(this.viewPager);
            updateViewMargin(this.assWordsView);
            return;
        }
        clearViewMargin(this.rewardsContainer);
        clearViewMargin(this.viewPager);
        clearViewMargin(this.assWordsView);
    }

    /**
     * Passes the theme flag and the current isHideWeb value to each non-null page.
     */
    public final void updateViewsState(boolean z) {
        if (CollectionUtils2.isEmpty2(resultViews)) {
            return;
        }
        Iterator<SearchResultView> it = resultViews.iterator();
        while (it.hasNext()) {
            SearchResultView next = it.next();
            if (next == null) {
                continue;
            } else {
                next.updateTheme(z, isHideWeb());
            }
        }
    }

    /**
     * Rebuilds the tab row for the current web-hidden state. The selected tabs are filtered by the
     * presenter, the index of the current page is resolved within them, and the tabs are rebuilt;
     * then the edit icon, its visibility and the indicator colour are switched to the dark or
     * normal variant.
     */
    public final void refreshTabColor() {
        List<ResultTabConfig> selectedTabs = CategoryUtils.getSelectedTabs();
        List<ResultTabConfig> filterConfigs = this.presenter.filterConfigs(selectedTabs, isHideWeb(), false);
        int resolveCurrentIndex = resolveCurrentIndex(filterConfigs);
        HiSearchLog.logInfo(TAG_RESULT, "refreshTabColor currentIndex=" + resolveCurrentIndex, new Object[0]);
        updateTabs(filterConfigs, resolveCurrentIndex, true);
        this.tabEditButton.setImageResource(isHideWeb() ? R.drawable.ic_fluent_add_24_regular_dark : R.drawable.ic_fluent_add_24_regular);
        setTabEditVisible(!isMediaSearch());
        this.tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(requireContext(), isHideWeb() ? R.color.search_white : R.color.magic_color_bg_primary));
    }

    /**
     * Makes sure the page for currentCategory exists and will be selected. When pages exist, the
     * matching page is found, or created and appended, and its tab is selected after a 5 ms post.
     * When none exist, the presenter builds the whole set, and the tab layout and pager adapter
     * are created around it. Both paths end by applying padding to the pages and the app bar
     * offset.
     */
    public void updateTab() {
        HiSearchLog.logInfo(TAG_RESULT, "updateTab mViewsGroup.isEmpty " + this.resultViews.isEmpty(), new Object[0]);
        Activity activity = getActivity();
        if (activity != null) {
            decorView = activity.getWindow().getDecorView();
            // Removing before adding keeps exactly one global layout listener on the decor view,
            // however often updateTab runs.
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }
        if (!this.resultViews.isEmpty()) {
            int tabIndex = findOrCreateTabIndex(this.currentCategory);
            // -1 means the category could not be found or created; nothing is selected then.
            if (tabIndex == -1 || tabIndex >= resultViews.size()) {
                return;
            }
            SearchResultView currentPage = resultViews.get(tabIndex);
            if (!currentPage.isInitialized()) {
                currentPage.initViews();
            }
            this.currentPageIndex = tabIndex;
            // Selection is posted so that it runs after any tab just added by
            // findOrCreateTabIndex.
            this.mainHandler.postDelayed(this.selectTabRunnable, 5L);
        } else {
            // First build: the presenter chooses the page set, which differs for media searches.
            List<SearchResultView> createSearchViews = this.presenter.createSearchViews(getContext(), isMediaSearch());
            this.resultViews = createSearchViews;
            int s = findTabPosition(this.currentCategory);
            // A category missing from the default set gets a page appended at the end. For
            // example, with 6 default pages the new page gets index 6. If the presenter cannot
            // make one, currentPageIndex keeps its previous value.
            if (s == -1 && !this.resultViews.isEmpty()) {
                SearchResultView createResultView = this.presenter.createResultView(this.currentCategory, getContext());
                if (createResultView != null) {
                    this.resultViews.add(createResultView);
                    int size = this.resultViews.size() - 1;
                    this.currentPageIndex = size;
                    s = size;
                }
            } else {
                this.currentPageIndex = s;
            }
            HiSearchLog.logInfo(TAG_RESULT, "mCurrentSelectedViewPage : " + this.currentPageIndex + " size:" + this.resultViews.size(), new Object[0]);
            // Only a valid index goes on to build tabs and the pager; otherwise the method returns
            // before padding is applied.
            if (this.currentPageIndex != -1 && this.currentPageIndex < this.resultViews.size()) {
                SearchResultView currentPage = this.resultViews.get(this.currentPageIndex);
                if (!currentPage.isInitialized()) {
                    currentPage.initViews();
                }
                initTabLayout();
                setTabLayoutParams();
                if (this.viewPager != null) {
                    HiSearchLog.logInfo(TAG_RESULT, "updateTab ViewPager", new Object[0]);
                    // The adapter is built on the current resultViews list, and the page-change
                    // listener is removed before it is added so it is registered once.
                    this.pagerAdapter = new ResultPagerAdapter(this.context, this.resultViews);
                    this.viewPager.setCanScrollable(true);
                    this.viewPager.setAdapter(this.pagerAdapter);
                    this.viewPager.removeOnPageChangeListener(this.pageChangeListener);
                    this.viewPager.addOnPageChangeListener(this.pageChangeListener);
                    // Gap between pages taken from a dimension resource of the SDK library.
                    this.viewPager.setPageMargin((int) getResources().getDimension(com.huawei.hms.hbm.sdk.R.dimen.padding_l));
                    this.viewPager.setVisibility(View.VISIBLE);
                }
            } else {
                return;
            }
        }
        notifyViewsShown();
        updateAppBarOffset();
    }

    public void setSkipNextSearch(boolean skip) {
        this.skipNextSearch = skip;
    }

    public final void updateViewOutline() {
        setRoundedCorners();
    }

    public final void setTabEditVisible(boolean visible) {
        ImageView editButton = this.tabEditButton;
        if (editButton == null) {
            return;
        }
        editButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Clips the pager to a rounded rectangle. The radius is read each time the outline is
     * computed, so a change of results layout or of resources applies at the next outline update.
     * It does nothing before the presenter and the pager exist.
     */
    public final void setRoundedCorners() {
        if (this.presenter == null || this.viewPager == null) {
            return;
        }
        this.viewPager.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The new results layout uses square corners (radius 0); otherwise the device's
                // corner radius is used.
                float a = SearchResultFragment.this.presenter.isSupportNewSerp() ? 0.0f : DeviceUtil5.getCornerRadius(SearchResultFragment.this.getResources());
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), a);

            }
        });
        this.viewPager.setClipToOutline(true);
    }

    /**
     * With rebuildTabs the tabs are rebuilt, and a search runs only when the resolved index is 1. Without rebuildTabs,
     * categories 2 to 5 and pages that do not need a search are left alone.
     */
    public final void refreshPageView(boolean rebuildTabs) {
        HiSearchLog.logInfo(TAG_RESULT, "updatePageView " + rebuildTabs, new Object[0]);
        SearchResultView view = getCurrentResultView();
        if (view == null) {
            HiSearchLog.logInfo(TAG_RESULT, "updatePageView searchResultView is null", new Object[0]);
            return;
        }
        if (rebuildTabs) {
            List<ResultTabConfig> selectedTabs = CategoryUtils.getSelectedTabs();
            int resolveCurrentIndex = resolveCurrentIndex(selectedTabs);
            HiSearchLog.logInfo(TAG_RESULT, "updatePageView currentIndex=" + resolveCurrentIndex, new Object[0]);
            updateTabs(selectedTabs, resolveCurrentIndex, true);
            if (resolveCurrentIndex != 1) {
                return;
            }
        } else {
            int category = view.getCategory();
            // Categories 2 to 5 are never searched again from here, whatever their flag says.
            if (category == 3 || category == 4 || category == 5 || category == 2 || !view.getIsNeedSearch()) {
                return;
            }
        }
        showResults(this.searchParams.getQuery(), this.currentCategory, 1);
    }

    /**
     * Flags only the current page, so the next visit to it searches again.
     */
    public void markCurrentTabForSearch() {
        SearchResultView currentPage = getCurrentResultView();
        if (currentPage == null) {
            HiSearchLog.logInfo(TAG_RESULT, "cleanCurrentTabStatus searchResultView is null", new Object[0]);
        } else {
            currentPage.setIsNeedSearch(true);
        }
    }

    /**
     * Flags every page, so each one searches when it is next selected; used when the query changes
     * or the fragment is hidden.
     */
    public void markAllTabsForSearch() {
        if (this.resultViews != null && !this.resultViews.isEmpty()) {
            Iterator<SearchResultView> it = this.resultViews.iterator();
            while (it.hasNext()) {
                SearchResultView next2 = it.next();
                next2.setIsNeedSearch(true);
            }
        } else {
            HiSearchLog.logErrorMessage(TAG_RESULT, "cleanTabView mViewsGroup null");
        }
    }

    /**
     * Tears down tabs, the pager and the pages, in an order that keeps posted work from reaching a
     * cleared list. Called from onDetach, onHiddenChanged and the onResume rebuild, so every step
     * tolerates parts that are already null.
     */
    public void releaseResources() {
        // Drops the download-button listeners registered under these two instance ids.
        DownloadManager.getInstance().removeButtonListenersByInstanceId("101");
        DownloadManager.getInstance().removeButtonListenersByInstanceId("102");
        if (this.tabLayout != null) {
            this.tabLayout.removeAllTabs();
        }
        if (this.tabLayoutContainer != null) {
            this.tabLayoutContainer.removeAllViews();
        }
        if (this.viewPager != null) {
            this.viewPager.removeAllViews();
            this.viewPager.setAdapter(null);
            this.pagerAdapter = null;
        }
        // Pending tab selection and result hand-over are cancelled before the pages are cleared,
        // so neither runs against an empty list.
        this.mainHandler.removeCallbacks(this.selectTabRunnable);
        this.mainHandler.removeCallbacks(this.pageResultRunnable);
        if (!DeviceUtil5.isListEmpty(resultViews)) {
            for (int i = 0; i < resultViews.size(); i++) {
                if (resultViews.get(i) != null) {
                    // Each page gets loadTabData and then loses its presenter before the list is
                    // emptied; the tab ordering kept in TabOrderManager is cleared with it.
                    resultViews.get(i).loadTabData();
                    resultViews.get(i).setResultPresenter(null);
                }
            }
            resultViews.clear();
            TabOrderManager.getInstance().clear();
        }
        // The global layout listener is removed and the decor view dropped; updateTab attaches
        // them again.
        if (this.decorView != null) {
            this.decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this.globalLayoutListener);
            this.decorView = null;
        }
    }

    /**
     * Flushes the card and tab reporters before clearing cached results on the pages that keep
     * caches, so the counts of the old search are sent first. Category-1 pages also show their web
     * footer again.
     */
    public final void resetSearchViews() {
        if (CollectionUtils2.isEmpty2(resultViews)) {
            return;
        }
        ReporterManager.getInstance().resetCache();
        AllTabReporter.reportCardTimes(false);
        AllTabReporter.reportAll();
        AllTabReporter.reset();
        Iterator<SearchResultView> it = this.resultViews.iterator();
        while (it.hasNext()) {
            SearchResultView searchResultView = it.next();
            if (searchResultView instanceof AllCategorySearchView) {
                AllCategorySearchView allView = (AllCategorySearchView) searchResultView;
                allView.clearCache();
                allView.showWebFooter();
            }
            if (searchResultView instanceof ServiceSearchView) {
                ((ServiceSearchView) searchResultView).clearCache();
            }
        }
    }

    public void expandAppBar() {
        if (this.appBarLayout != null) {
            this.appBarLayout.setExpanded(true);
        }
    }

    public int getCurrentCategory() {
        return this.currentCategory;
    }

    /**
     * Both media getters return null unless searchParams is a media search with media info; the
     * result is passed to the page in showSearchResult.
     */
    public final String getMediaCityCode() {
        if (this.searchParams != null && this.searchParams.isMediaType()) {
            MediaInfo info = this.searchParams.getMediaInfo();
            if (info != null) {
                return info.getCityCode();
            }
        }
        return null;
    }

    public final String getMediaCpCode() {
        if (this.searchParams != null && this.searchParams.isMediaType()) {
            MediaInfo info = this.searchParams.getMediaInfo();
            if (info != null) {
                return info.getCpCode();
            }
        }
        return null;
    }

    /**
     * Returns null when the index is outside the list; a null entry at a valid index is also
     * returned as null.
     */
    public SearchResultView getCurrentResultView() {
        List<SearchResultView> list = this.resultViews;
        if (list == null || this.currentPageIndex < 0 || this.currentPageIndex >= list.size()) {
            return null;
        }
        return this.resultViews.get(this.currentPageIndex);
    }

    /**
     * Index of the first category-1 page, or 0 when there is none or the list is null. The
     * content-limit callback uses it as its fallback page.
     */
    public final int findAllTabIndex() {
        List<SearchResultView> list = this.resultViews;
        if (list == null) {
            return 0;
        }
        for (int i = 0; i < this.resultViews.size(); i++) {
            if (this.resultViews.get(i) != null && this.resultViews.get(i).getCategory() == 1) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Posts tab selection 5 ms later rather than selecting now, so it follows other pending tab
     * changes; it does nothing without a tab layout or with a negative index.
     */
    public void goToSelectTab() {
        if (this.tabLayout != null && this.currentPageIndex >= 0) {
            HiSearchLog.logInfo(TAG_RESULT, "goToSelectTab select:" + this.currentPageIndex, new Object[0]);
            this.mainHandler.postDelayed(this.selectTabRunnable, 5L);
        }
    }

    /**
     * Makes the start fragment visible again, which returns a media search to its entry screen.
     */
    public final void setNavVisible() {
        getSearchManager().setStartFragmentVisible(true);
    }

    /**
     * Hides the keyboard overlay of suggestions and its category row.
     */
    public final void hideAssAllTab() {
        if (this.allTabLayout != null) {
            this.allTabLayout.hideCategory();
            this.allTabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Closing the suggestion list also makes the pager visible again, since the list is shown
     * instead of the pager; without both views nothing changes.
     */
    public void hideAssWords() {
        if (this.assWordsView != null && this.viewPager != null) {
            this.assWordsView.clearSuggestions();
            this.assWordsView.setVisibility(View.GONE);
            this.assWordsView.detach();
            this.viewPager.setVisibility(View.VISIBLE);
        }
    }

    public final void refreshMarketView() {
        SearchResultView currentResultView = getCurrentResultView();
        if (!(currentResultView instanceof MarketSearchView)) {
            return;
        }
        currentResultView.hideMarketNoNetLayout();
    }

    /**
     * Hides the keyboard and clears search focus after a real page change with a non-empty query.
     * A reselect or an empty query leaves the keyboard open.
     */
    public final void hideInputAndSearch() {
        if (this.isTabSwitching) {
            return;
        }
        HiSearchLog.logInfo(TAG_RESULT, "hideSoftInputPageSelected", new Object[0]);
        if (TextUtils.isEmpty(this.searchParams.getQuery())) {
            HiSearchLog.logInfo(TAG_RESULT, "query empty", new Object[0]);
            return;
        }
        UiUtil.hideInputMethod(getContext(), this.tabLayout);
        getSearchBar().clearSearchFocus();
    }

    public void hideTabBar() {
        if (this.tabLayoutContainer != null) {
            this.tabLayoutContainer.setVisibility(View.GONE);
        }
        setTabEditVisible(false);
    }

    /**
     * Hides lingering state views: web views of H5 pages (category 100 and above), empty layouts
     * of category pages, and the state views of service pages.
     */
    public final void refreshSubViews() {
        List<SearchResultView> list = this.resultViews;
        if (list == null) {
            return;
        }
        Iterator<SearchResultView> it = list.iterator();
        while (it.hasNext()) {
            SearchResultView next = it.next();
            if (next == null) {
                continue;
            } else {
                if (next.getCategory() >= 100 && (next instanceof H5SearchResultView)) {
                    ((H5SearchResultView) next).hideWebViews();
                }
                if (next instanceof BaseCategorySearchView) {
                    ((BaseCategorySearchView) next).hideEmptyLayout();
                }
                if (next instanceof ServiceSearchView) {
                    ((ServiceSearchView) next).updateStateViews();
                }
            }
        }
    }

    /**
     * Toggles the engine chooser of a web page at the given position. It needs the device to
     * support engine switching; other pages and positions outside the list are ignored.
     */
    public final void bindWebImage(int position, ImageView imageView) {
        List<SearchResultView> list = this.resultViews;
        if (list == null) {
            return;
        }
        if (position < list.size() && position > -1 && DeviceFeatures.isEngineSwitchSupported()) {
            SearchResultView view = this.resultViews.get(position);
            if (view instanceof WebSearchResultView) {
                ((WebSearchResultView) view).toggleEngineContainer(imageView);
            }
        }
    }

    /**
     * Removes an ad card from the current page. Both a position and a card id are needed; with a
     * missing value the reason is logged instead. The local variable named cardID holds that log
     * text, not an id.
     */
    public final void dispatchCardBroadcast(Intent intent) {
        String cardID;
        int position = intent.getIntExtra("position", -1);
        String stringExtra = intent.getStringExtra("cardID");
        if (position == -1) {
            cardID = "mBroadcastReceiver position is -1";
        } else if (TextUtils.isEmpty(stringExtra)) {
            cardID = "mBroadcastReceiver cardId is null";
        } else {
            SearchResultView currentResultView = getCurrentResultView();
            if (currentResultView instanceof AllCategorySearchView) {
                ((AllCategorySearchView) currentResultView).deleteAdCard(position, stringExtra);
            }
            if (currentResultView instanceof ServiceSearchView) {
                ((ServiceSearchView) currentResultView).removeAdCard(position, stringExtra);
                return;
            }
            return;
        }
        HiSearchLog.logErrorMessage(TAG_RESULT, cardID);
    }

    /**
     * Re-selecting lastSelectedPosition passes visible through. Any other position first hides the
     * previous page and then always shows the new one, ignoring visible.
     */
    public final void setTabViewSelected(int position, boolean visible) {
        SearchResultView view;
        List<SearchResultView> list = this.resultViews;
        if (list != null && list.size() > this.lastSelectedPosition && position == this.lastSelectedPosition) {
            view = this.resultViews.get(position);
        } else {
            int i = this.lastSelectedPosition;
            if (i != -1) {
                List<SearchResultView> list2 = this.resultViews;
                if (list2 != null && list2.size() > i) {
                    this.resultViews.get(this.lastSelectedPosition).handleVisibilityChange(false);
                }
            }
            List<SearchResultView> list3 = this.resultViews;
            if (list3 == null || list3.size() <= position) {
                return;
            }
            view = this.resultViews.get(position);
            visible = true;
        }
        view.handleVisibilityChange(visible);
    }

    /**
     * Finds the fixed views, wires the app bar and pager listeners, and initialises the suggestion
     * list, edit button, outline and rewards. The order matters: updateViewVisibility and
     * setLoadMoreEnabled use assWordsView, rewardsContainer and viewPager, so these are looked up
     * first.
     */
    @Override
    public void initViews(View view, Bundle bundle) {
        HiSearchLog.logInfo(TAG_RESULT, "init", new Object[0]);
        this.headerContainer = view.findViewById(R.id.header_container);
        this.tabBarContainer = view.findViewById(R.id.tab_bar_container);
        this.tabLayoutContainer = view.findViewById(R.id.tab_layout_rl);
        this.allTabLayout = view.findViewById(R.id.all_tab);
        this.appBarLayout = view.findViewById(R.id.id_result_tab_bar_abl);
        this.rewardsContainer = view.findViewById(R.id.rewards_container_fl);
        setCircleListener(this);
        subscribeEvents();
        // appBarOffset holds the previous offset and offset the new one; both are 0 when expanded
        // and down to -height when collapsed.
        this.appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (abl, offset) -> {
            int previousOffset = this.appBarOffset;
            // The tab bar has just been scrolled fully out of view.
            if (offset - previousOffset < 0 && previousOffset != 0 && offset == (-this.appBarLayout.getHeight())) {
                // A hide event within 100 ms of the last one returns before the stored offset is
                // updated.
                if (Utilities.isRapidClick100ms()) {
                    return;
                }
                // Example: height 150, previous offset -100, new offset -150 marks the bar hidden
                // and reports it; a later offset of 0 clears the flag.
                this.isTabBarHidden = true;
                ReporterManager.getInstance().reportTabBarHidden(String.valueOf(CategoryUtils.getCurrentPageType()));
            }
            if (offset == 0) {
                this.isTabBarHidden = false;
            }
            this.appBarOffset = offset;
            // Each new offset also resizes the category-1 page's bottom gap through
            // updateAppBarOffset.
            updateAppBarOffset();
        });

        this.viewPager = view.findViewById(R.id.pager);
        this.viewPager.setOnGenericMotionListener((v, event) -> {
            if (!DeviceUtil5.isPcMode()) {
                return false;
            }
            // Only applies in PC mode. A wheel scroll stops the pager from scrolling and is consumed;
            // any other generic motion re-enables it.
            boolean isMouseSource = (event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0;
            if (isMouseSource && event.getAction() == MotionEvent.ACTION_SCROLL) {
                this.viewPager.setFocusable(false);
                this.viewPager.setHovered(false);
                this.viewPager.setCanScrollable(false);
                return true;
            }
            this.viewPager.setFocusable(true);
            this.viewPager.setHovered(true);
            this.viewPager.setCanScrollable(true);
            return false;
        });
        initAssWords(view);
        this.presenter.setWhiteListed(isHideWeb());
        updateViewVisibility();
        initTabEditButton(view);
        updateViewOutline();
        // Read once here and again in onConfigurationChanged.
        this.navigationBarHeight = UiUtil.getStatusBarHeight(this.context);
        // Network changes are delivered to onNetworkChanged under the TAG_RESULT key until the
        // manager drops the listener.
        this.presenter.setSearchManagerEnabled();
        initRewards();
        NetworkStatusChangedManager.getInstance().addListener(TAG_RESULT, this);
    }

    /**
     * Hides the one-time label of a tab once it has been selected. The tag title carries the
     * config's once-tag flag; when it is "1" both the text and image labels are hidden and a flag
     * is stored under the tab key (the tag subtitle), so the label can be left off later.
     */
    public final void hideOnceTagView(TabLayout.Tab tab) {
        TextLabels tag = (TextLabels) tab.getTag();
        if (tag == null) {
            HiSearchLog.logErrorMessage(TAG_RESULT, "The tab has no tag.");
            return;
        }
        if ("1".equals(tag.getTitle())) {
            View tabView = tab.getCustomView();
            TextView labelText = tabView.findViewById(R.id.label_text);
            ImageView labelImage = tabView.findViewById(R.id.label_image);
            if (labelText.getVisibility() == View.VISIBLE) {
                labelText.setVisibility(View.GONE);
            }
            if (labelImage.getVisibility() == View.VISIBLE) {
                labelImage.setVisibility(View.GONE);
            }
            String subtitle = tag.getSubtitle();
            SharedPrefsUtil.putBoolean("tabIsOnceTagSp", subtitle, true);
        }
    }

    /**
     * Handles a suggestion chosen from the keyboard overlay. A named suggestion is reported and
     * searched. The global layout listener is then removed and hasClickAssInfo set, so the overlay
     * does not come back while the keyboard closes.
     */
    @Override
    public void onSugSelected(SugInfo item) {
        if (this.context == null || this.viewPager == null) {
            return;
        }
        ActivityJumpListener cz = getSearchManager();
        if (item != null && !TextUtils.isEmpty(item.getName())) {
            ReporterManager.getInstance().reportClick("all", ClickType2.TYPE_KEYBOARD_SUGG.getValue(), "page_searchresults");
            cz.searchBySug(item.getName(), "suggest_words");
            reportSuggestion(item.getName());
        }
        if (this.decorView != null) {
            this.decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this.globalLayoutListener);
        }
        UiUtil.hideInputMethod(this.context, this.viewPager);
        this.hasClickAssInfo = true;
        hideAssAllTab();
    }

    @Override
    public void onNavigationChanged(NavParams navParams) {
        super.onNavigationChanged(navParams);
        // A navigation change may alter the space above the pages, so padding is applied again and
        // the rewards margin updated.
        notifyViewsShown();
        updateRewardsHeight();
    }

    /**
     * Always stores the parameters, but searches only once the view exists; before that,
     * onViewCreated runs the first search from the stored values.
     */
    @Override
    public void setSearchParams(SearchParams searchParams) {
        this.searchParams = searchParams;
        if (!isViewInitialized()) {
            return;
        }
        showResults(this.searchParams.getQuery(), this.searchParams.getCategoryId(), this.searchParams.getSearchType());
    }

    public void setCircleListener(AssAllTabFrameLayout.SugClickListener listener) {
        if (this.allTabLayout != null) {
            this.allTabLayout.setViewCircleListener(listener);
        }
    }

    /**
     * Sets which web parts each page type shows. On category-1 and comprehensive pages the
     * web-in-all setting is applied first, and content limiting then overrides it by hiding the
     * web part and keeping only local cards. Web pages hide the engine chooser in child mode.
     */
    public final void updateViewByCategory(SearchResultView resultView) {
        if (resultView instanceof AllCategorySearchView) {
            AllCategorySearchView allTabView = (AllCategorySearchView) resultView;
            if (AllCategoryDataUtil.isWebInAllEnabled(isHideWeb())) {
                allTabView.showWebCategory();
            } else {
                allTabView.showWebFooter();
            }
            if (ChildModeUtil.isContentLimited()) {
                allTabView.showWebFooter();
                allTabView.filterNonLocalCards();
            }
            allTabView.updateWebCardBackground();
        } else if (resultView instanceof WebSearchResultView) {
            if (ChildModeUtil.isChildMode()) {
                ((WebSearchResultView) resultView).hideEngineContainer();
            }
        } else if (resultView instanceof SearchComprehensivePagesView) {
            SearchComprehensivePagesView view = (SearchComprehensivePagesView) resultView;
            if (AllCategoryDataUtil.isWebInAllEnabled(isHideWeb())) {
                view.resumeBottomWebView();
            } else {
                view.hideBottomWebView();
            }
            if (ChildModeUtil.isContentLimited()) {
                view.hideBottomWebView();
                view.refreshTopWebView(this.searchParams.getQuery());
            }
        }
    }

    /**
     * Final work after a page is selected: refresh download states for categories 1 and 3, apply
     * content limits, finish an empty search, then update the tab's look and report the selection.
     * A missing tab layout or custom view is logged instead.
     */
    public final void prepareTabView(SearchResultView view, int position) {
        String errorInfo;
        if (this.currentCategory == 1 || this.currentCategory == 3) {
            DownloadManager.getInstance().queryAllTasks();
        }
        if (view instanceof AllCategorySearchView) {
            AllCategorySearchView allTabResultView = (AllCategorySearchView) view;
            if (ChildModeUtil.isContentLimited()) {
                allTabResultView.showWebFooter();
                allTabResultView.filterNonLocalCards();
            }
            // A category-1 page with an empty query finishes the search right away.
            if (TextUtils.isEmpty(this.searchParams.getQuery())) {
                getPageController().finishSearch(this.searchParams);
            }
        }
        if (this.tabLayout == null) {
            errorInfo = "Get tab layout fail.";
        } else {
            TabLayout.Tab tab = this.tabLayout.getTabAt(position);
            if (tab == null || tab.getCustomView() == null) {
                errorInfo = "Get tab's custom view fail.";
            } else {
                if (this.currentCategory == 2) {
                    ImageView internetSearchImg = tab.getCustomView().findViewById(R.id.internet_search_icon);
                    internetSearchImg.setImageResource(R.drawable.ic_fluent_globe_24_filled_dark);
                    // The globe icon of the web tab is hidden when offline or in media searches.
                    if (!NetworkStatusChangedManager.getInstance().isConnected() || isMediaSearch()) {
                        internetSearchImg.setVisibility(View.GONE);
                    }
                }
                if (view instanceof WebSearchResultView) {
                    ((WebSearchResultView) view).hideEngineContainer();
                }
                // In child mode the once-tag, exposure and channel reports are skipped.
                if (ChildModeUtil.isChildMode()) {
                    return;
                }
                hideOnceTagView(tab);
                // Exposure is ended for every category except the current one before the selection
                // is reported.
                ExposureManager.endExposureExcept(this.currentCategory);
                onTabSelectedAction(tab);
                if (isMediaSearch()) {
                    this.presenter.reportMediaTabSelect(tab, this.pendingQuery, CategoryUtils.getCategoryRepository().getAppId());
                    return;
                }
                return;
            }
        }
        HiSearchLog.logErrorMessage(TAG_RESULT, errorInfo);
    }

    /**
     * Main search entry. It updates global query state, settles the category, and stops for an
     * empty query or missing privacy consent. It then makes sure the page and tab exist and either
     * starts the search or only selects the tab. The edit-mode value is read first so a change
     * made during this call can be detected.
     */
    @Override
    public void showResults(String query, int category, int searchType) {
        boolean reduced = CategoryUtils.isEditMode();
        SearchConfigRules.setWebHidden(isHideWeb() ? 1 : 0);
        AccessibilityUtil2.updateQuery(query);
        NluUtils.getInstance().setSearchBarQuery(query);
        AllCategoryDataUtil.setSourceTag(query);
        CardExposureReporter.getInstance().setQuery(query);
        boolean edit;
        // -1 means no category was given: it becomes 2 for media searches or 1 otherwise, and the
        // edit flag is ignored for this search.
        if (category == -1) {
            category = isMediaSearch() ? 2 : 1;
            edit = true;
        } else {
            edit = false;
        }
        CategoryUtils.ignoreEditFlag(edit);
        // Example: with web hidden, a request for category 2 becomes 1; in a media search, 0 or 1
        // becomes 2.
        if (isHideWeb() && category == 2) {
            this.currentCategory = 1;
        } else {
            this.currentCategory = category;
        }
        if (isMediaSearch() && (this.currentCategory == 0 || this.currentCategory == 1)) {
            this.currentCategory = 2;
        }
        TabConfig.recordSearch(this.currentCategory, query, this.searchParams.getQuerySource());
        CategoryUtils.setCurrentPageType(this.currentCategory);
        setCurrentCategory(this.currentCategory);
        setPageNumber(this.currentCategory);
        // An empty query keeps the category just chosen but only resets pages to their default
        // views.
        if (TextUtils.isEmpty(query)) {
            HiSearchLog.logInfo(TAG_RESULT, "doSearch start query is null", new Object[0]);
            onEmptyQuery();
            return;
        }

        if (!Utilities.isPrivacyAgreed()) {
            return;
        }
        // updateTab may create the page and sets currentPageIndex, so the current page below is
        // the one for the new category.
        updateTab();
        refreshMarketView();

        SearchResultView currentPage = getCurrentResultView();
        // The search runs if the page is missing, still needs a search, or in any overseas build;
        // otherwise the tab is only selected.
        if ((currentPage == null || currentPage.getIsNeedSearch() || Utilities.isOverseas())) {
            HiSearchLog.logInfo(TAG_RESULT, "doSearch readySearch", new Object[0]);
            UiUtil.setSoftInputMode2(20);

            // Instant (typing) searches are only run for categories that support them.
            if (searchType != 0 || (this.currentCategory != 2 && this.currentCategory != 3 && this.currentCategory != 4 && this.currentCategory != 5 && this.currentCategory < 100 && this.currentCategory != 7)) {
                // Margins depend on edit mode, so they are redone when this call changed it.
                if (reduced != CategoryUtils.isEditMode()) {
                    updateViewVisibility();
                }
                applyH5Param();
                readySearch(query, searchType);
                return;
            }
            // Example: typing (search type 0) on a category 3 page reaches this branch, so the H5
            // parameter is applied and the tab selected with no search.
            HiSearchLog.logInfo(TAG_RESULT, "no instant search", new Object[0]);
            applyH5Param();
            goToSelectTab();
            return;
        }

        HiSearchLog.logInfo(TAG_RESULT, "doSearch not IsNeedSearch", new Object[0]);
        goToSelectTab();
    }

    /**
     * Applies a finished result to the current page. The associate-word query is reset when it
     * differs from the result's query. The tab is selected again whether or not the result is
     * used.
     */
    @Override
    public void showSearchResult(String query, SearchResultPack pack) {
        AccessibilityUtil2.announceQuery(this.tabLayout, query);
        CategoryUtils.setCategoryRegion(query);
        if (TextUtils.isEmpty(query) || !query.equals(AssociateWordManager.getInstance().getQuery())) {
            AssociateWordManager.getInstance().setQuery("");
        }
        SearchResultView view = getCurrentResultView();
        // With no page or no pack nothing is applied, but the tab is still selected.
        if (view == null || pack == null) {
            selectTabAt(currentPageIndex);
            return;
        }

        String packUuid = pack.getUniqSearchUuid();
        boolean uuidMatches = packUuid != null && packUuid.equals(view.getUniqSearchUuid());
        int packCategory = pack.getSearchCategory();

        if (view instanceof SearchComprehensivePagesView) {
            // Comprehensive pages reload their default counts for the web-hidden state before a
            // result is applied.
            ComprehensiveDataManager.loadDefaultCounts(isHideWeb());
        }

        HiSearchLog.logInfo(TAG_RESULT,
                "category=" + packCategory + ",mCurrentQueryCategory=" + queryCategory + ",isEqual=" + uuidMatches,
                new Object[0]);

        // A pack is applied only when all three match. For example, a pack for category 3 with the
        // page's uuid is dropped while queryCategory is 1, so late results of an earlier query
        // cannot overwrite the page.
        if (uuidMatches && packCategory == queryCategory && view.getCategory() == packCategory) {
            // The page stays flagged for a search until the pack reports every part finished.
            view.setIsNeedSearch(!pack.isAllSearchFinished());
            view.setCityCode(getMediaCityCode());
            view.setCpCode(getMediaCpCode());
            view.updateSearchResult(query, pack);
        }

        selectTabAt(currentPageIndex);
    }

    /**
     * Passes the top app suggestion to the home page's search bar. Suggestions are skipped for
     * explicit searches (type 1), and a null item clears the prediction.
     */
    @Override
    public void showSuggestions(String query, SuggestionItem item) {
        if (this.searchParams.getSearchType() == 1) {
            return;
        }
        if (getParentFragment() instanceof HomeFragment) {
            // The item's title is the suggested app's package and its keyword the app's name.
            ((HomeFragment) getParentFragment()).updateSearchScored(query,
                item == null ? null : new PredictResult(item.getTitle(), item.getKeyword()));
        }
    }

    /**
     * Handles bus events with code 136 that carry a card. On category 1 or 0 the card is refreshed
     * as uninstalled on the current page; other codes, categories and empty events are ignored.
     */
    public final void onCardEvent(MessageEvent<?> event) {
        if (event.getCode() != 136) {
            return;
        } else if (event.getValue() != null) {
            HiSearchLog.logInfo(TAG_RESULT, "onEvent category is :" + getCurrentCategory(), new Object[0]);
            if (getCurrentCategory() == 1 || getCurrentCategory() == 0) {
                SearchCardInfo info = (SearchCardInfo) event.getValue();
                // Posted to the main thread, and the current page is looked up again when it runs,
                // so a page changed in between gets the update if it is one of the three types.
                this.mainHandler.post(() -> {
                    if (getCurrentResultView() instanceof AllCategorySearchView) {
                        ((AllCategorySearchView) getCurrentResultView()).refreshUninstall(info);
                    } else if (getCurrentResultView() instanceof SearchComprehensivePagesView) {
                        ((SearchComprehensivePagesView) getCurrentResultView()).refreshUninstallCard(info);
                    } else if (getCurrentResultView() instanceof LocalSearchView) {
                        ((LocalSearchView) getCurrentResultView()).refreshUninstalledCard(info);
                    }
                });
                return;
            } else {
                return;
            }
        } else {
            HiSearchLog.logInfo(TAG_RESULT, "onEvent event data is null.", new Object[0]);
            return;
        }
    }

    @Override
    public void onNetworkChanged(boolean isConnected, int networkType) {
        // Only a reconnect with network type 1 restarts the search; other types and disconnects
        // are ignored.
        if (isConnected && networkType == 1) {
            onSearchStart();
        }
    }

    /**
     * Sets up the rewards area under channel "2" and ties the helper to the fragment's lifecycle;
     * it needs rewardsContainer, so it runs near the end of initViews.
     */
    public final void initRewards() {
        this.mRewardsViewHelper = new RewardsViewHelper(this.rewardsContainer, true, "2");
        RewardsViewHelper.setChannelId("2");
        updateRewardsHeight();
        getLifecycle().addObserver(this.mRewardsViewHelper);
    }

    /**
     * Shows the page at position and makes it current. It updates the category, scrolling and
     * reports, then searches when the page needs it, or reports exposure when it does not.
     * isTabSwitchStateChanged also updates the index and posts tab selection, for callers that do
     * not come through onPageSelected. position must be inside resultViews.
     */
    public final void selectPage(int position, boolean isTabSwitchStateChanged) {
        SearchResultView pagerView;
        HiSearchLog.logInfo(TAG_RESULT, "selectPage position=" + position + ", mIsTabBarHidden= " + this.isTabBarHidden, new Object[0]);
        if (isTabSwitchStateChanged) {
            this.isTabSwitching = this.currentPageIndex == position;
            this.currentPageIndex = position;
            goToSelectTab();
        }
        SearchResultView view = this.resultViews.get(position);
        // A null page only clears the switching flag; prepareTabView then logs the tab or does its
        // tab work for the old currentCategory.
        if (view == null) {
            this.isTabSwitching = false;
            prepareTabView(view, position);
            return;
        }

        if (!view.isInitialized()) {
            view.initViews();
        }
        view.setVisibility(View.VISIBLE);
        // From here the category is taken from the page itself, not from the request.
        this.currentCategory = view.getCategory();
        CategoryUtils.setCurrentPageType(this.currentCategory);
        boolean slideEnabled = view.isAppBarSlideEnabled();
        // App bar scrolling follows the page's setting, but is always off in PC mode.
        setLoadMoreEnabled(!DeviceUtil5.isPcMode() && slideEnabled);
        // Reported before lastCategory is overwritten, so the report names the old and new
        // categories.
        reportTabSwitch();
        this.lastCategory = this.currentCategory;
        String query = this.searchParams != null ? this.searchParams.getQuery() : "";
        prepareWebTab(position, query);
        FloatingIconUtil.getInstance().updateViewData(getContext(), CategoryUtils.getCurrentDefaultTabKey());
        // A page still flagged for a search moves queryCategory to its category and searches the
        // stored query, unless this was a reselect.
        if (view.getIsNeedSearch()) {
            this.queryCategory = this.currentCategory;
            HiSearchLog.logInfo(TAG_RESULT, "selectPage IsSelectTab= " + this.isTabSwitching + ", QueryCategory=" + this.queryCategory, new Object[0]);
            searchIfNeeded(query);
        } else {
            setCurrentCategory(this.currentCategory);
            if (view instanceof MarketSearchView) {
                ((MarketSearchView) view).reportExposure2();
            }
            else if (view instanceof AllCategorySearchView) {
                pagerView = view;
                ((AllCategorySearchView) pagerView).reportVisibleCardExposure();
                ((AllCategorySearchView) pagerView).invalidateWebView();
            }
        }
        view.onTabSelected();
        view.onPageShown();
        if (DeviceUtil5.isPcMode() && (getParentFragment() instanceof HomeFragment)) {
            ((HomeFragment) getParentFragment()).updateHintText(CategoryUtils.getCurrentPageType());
        }
        Handler handler = new Handler();
        TitledItem titledItem = new TitledItem();
        // Leaving the category-1 page flushes its card times and, 100 ms later, its pending card
        // reports.
        if (this.currentCategory != 1) {
            AllTabReporter.reportCardTimes(false);
            handler.postDelayed(() -> AllTabReporter.reportPendingCards(titledItem, false), 100L);
        }
        if (this.currentCategory == 1 || this.currentCategory == 2) {
            view.onPageShown();
        }
        // Cleared before prepareTabView so later selections start fresh.
        this.isTabSwitching = false;
        prepareTabView(view, position);
    }

    /**
     * Gets the current page ready for a search and then starts it. The page can stop the search by
     * showing a no-network or no-result state, or a child time limit can stop it on
     * keyboard-driven pages; the query is then parked in pendingQuery and the page unflagged.
     * Otherwise the presenter and reporters are reset and the query is dispatched.
     */
    public final void readySearch(String query, int searchType) {
        SearchResultView currentView = getCurrentResultView();
        if (currentView != null) {
            goToSelectTab();
            if (currentView instanceof AllCategorySearchView) {
                ((AllCategorySearchView) currentView).hideFooterView();
            }
            if (!HmsAccountLogic.isChildUsingTime() && currentView.handleNoNetworkState()) {
                HiSearchLog.logInfo(TAG_RESULT, "readySearch showNoNetWorkViews", new Object[0]);
                currentView.setIsNeedSearch(false);
                this.pendingQuery = query;
                return;
            } else if (!HmsAccountLogic.isChildUsingTime() && currentView.checkTabSwitch()) {
                HiSearchLog.logInfo(TAG_RESULT, "readySearch showNoResultViews", new Object[0]);
                currentView.setIsNeedSearch(false);
                this.pendingQuery = query;
                return;
            } else {
                // Pages of these types search from the keyboard, so search focus is cleared for
                // them.
                boolean isKeyboardView = (currentView instanceof WebSearchResultView) || (currentView instanceof MarketSearchView) || (currentView instanceof VideoSearchView) || (currentView instanceof MusicSearchView) || (currentView instanceof H5SearchResultView) || (currentView instanceof ServiceSearchView);
                if (isKeyboardView) {
                    getSearchBar().clearSearchFocus();
                }
                if (HmsAccountLogic.isChildUsingTime() && isKeyboardView) {
                    currentView.ensureDefaultView();
                    currentView.setIsNeedSearch(false);
                    this.pendingQuery = query;
                    return;
                } else {
                    currentView.showLoadingState();
                }
            }
        }
        // A new query while online hides the state views of every other page so old states do not
        // show on a later swipe.
        if (query != null && !query.equals(this.pendingQuery) && NetworkStatusChangedManager.getInstance().isConnected()) {
            this.resultViews.stream().filter(view -> view != getCurrentResultView() && view != null).forEach(SearchResultView::hideAllStateViews);
        }
        this.pendingQuery = query;
        String querySource = this.searchParams != null ? this.searchParams.getQuerySource() : "";
        this.presenter.setQuerySource(querySource);
        // Earlier sessions, thread-pool tasks and presenter work are cancelled before the new
        // query is dispatched, so their results cannot arrive for it.
        this.presenter.resetSearchSessions();
        this.presenter.reportSearchTab(searchType, this.currentCategory, this.pendingQuery, querySource);
        ThreadPoolManager.getInstance().cancelAll();
        this.presenter.release();
        ReporterManager.getInstance().resetCache();
        if (this.currentCategory == 1) {
            AllTabReporter.reportCardTimes(false);
            AllTabReporter.clearExpandStates();
        }
        // h5Param is replaced by the value in searchParams and applied again; with none there, the
        // H5 page ends with no parameter.
        this.h5Param = Optional.ofNullable(this.searchParams).map(SearchParams::getH5Params).orElse(null);
        applyH5Param();
        if (currentView instanceof WebSearchResultView) {
            ((WebSearchResultView) currentView).resetRefreshState();
        }

        // Overseas extra info is used for one query and then cleared.
        if (Utilities.isOverseas() && this.searchParams != null && this.searchParams.getExtraInfo() != null) {
            this.presenter.startQueryTask(this.pendingQuery, this.currentCategory, searchType, this.searchParams.getExtraInfo());
            this.searchParams.setExtraInfo(null);
        } else {
            dispatchSearch(searchType, querySource);
        }
        SortedCategoryManager.getInstance().requestSortedCategories(this.pendingQuery);
        // Sorted categories are requested and event 135 with the query is posted, even when the
        // search was handed off.
        RxEventBus.getInstance().post(MessageEvent.of(135, this.pendingQuery));

        if (currentView instanceof SearchComprehensivePagesView) {
            SearchComprehensivePagesView pagesView = (SearchComprehensivePagesView) currentView;
            pagesView.reloadWebView();
            pagesView.loadTopWebView(query);
        }

        // Outside overseas builds a non-empty query is reported with its source; otherwise only
        // the query is reported.
        if (!Utilities.isOverseas() && !TextUtils.isEmpty(query)) {
            ReporterManager.getInstance().reportSearch(query, searchType, this.searchParams.getQuerySource());
            return;
        }
        SearchReporter.getInstance().reportQuery(query);
    }

    /**
     * Rebuilds the pages and tabs in the order of tabConfigs. Pages that already exist are reused
     * by category and the others are created, then tabs are added again and the page at
     * currentIndex is selected 50 ms later. refresh also resets the presenter's tab configs,
     * except in media searches.
     */
    public void updateTabs(List<ResultTabConfig> tabConfigs, int currentIndex, boolean refresh) {
        if (this.resultViews == null) {
            return;
        }

        boolean tabRefreshNeeded = !ChildModeUtil.isChildMode();
        this.needTabRefresh = tabRefreshNeeded;

        if (refresh && !isMediaSearch()) {
            this.presenter.resetTabConfigs();
        }

        List<SearchResultView> newViews = new ArrayList<>(10);

        for (ResultTabConfig config : tabConfigs) {
            // Null configs, and category 2 while web is hidden, get no page.
            if (config == null || (config.getCategory() == 2 && isHideWeb())) {
                continue;
            }

            boolean viewExists = false;
            for (SearchResultView existingView : this.resultViews) {
                if (existingView == null) {
                    HiSearchLog.logErrorMessage(TAG_RESULT, "updateCurrentTabViewByEdit searchResultView null");
                    continue;
                }

                // The first page with a matching category is reused; pages whose category is not
                // in tabConfigs are dropped.
                if (existingView.getCategory() == config.getCategory()) {
                    viewExists = true;
                    newViews.add(existingView);
                    break;
                }
            }

            if (!viewExists) {
                SearchResultView newView = this.presenter.createResultView(config.getCategory(), getContext());
                if (newView != null) {
                    newViews.add(newView);
                }
            }
        }

        // The list is changed in place rather than replaced.
        this.resultViews.clear();
        this.resultViews.addAll(newViews);

        // Pages 0 and 1 restore their scroll position before the adapter is told about the new
        // set.
        preloadTabViews();
        refreshTabAdapter();

        if (this.tabLayout == null) {
            return;
        }

        this.tabLayout.removeAllTabs();

        for (SearchResultView view : newViews) {
            if (view == null) {
                HiSearchLog.logErrorMessage(TAG_RESULT, "updateCurrentTabViewByEdit searchResultView null.");
                continue;
            }

            // Web and category-1 pages are told they are shown as their tabs are rebuilt.
            if (view instanceof WebSearchResultView || view instanceof AllCategorySearchView) {
                view.onPageShown();
            }

            addTab(view.getCategory());
        }

        // The index is set before the delayed selection, which reads it when it runs.
        this.currentPageIndex = currentIndex;
        this.mainHandler.postDelayed(this.selectTabRunnable, 50L);
    }

    /**
     * A tab counts only if its custom view has a tab text with content; initTabLayoutParams uses
     * this to pick a tab it can measure.
     */
    public final boolean hasTabText(TabLayout.Tab tab) {
        if (tab.getCustomView() == null) {
            HiSearchLog.logErrorMessage(TAG_RESULT, "isTabHeightValid customView is null");
            return false;
        }

        TextView tabText = tab.getCustomView().findViewById(R.id.tab_textview);
        if (tabText == null) {
            return false;
        }

        return !TextUtils.isEmpty(tabText.getText());
    }

    @Override
    public void onReset() {
        // Reports the reset for the current tab, then searches the current category again with the
        // stored parameters.
        ReporterManager.getInstance().reportClick(CategoryUtils.getDefaultTabKey(this.currentCategory), "", "page_secondsearch_sugg");
        this.searchParams.setCategoryId(this.currentCategory);
        setSearchParams(this.searchParams);
    }

    /**
     * Replaces the tab layout with a freshly inflated one at the front of its container. It gets a
     * new selection listener and one tab per non-null page, so tabs follow resultViews in order.
     */
    public final void initTabLayout() {
        if (this.tabLayoutContainer == null) {
            HiSearchLog.logErrorMessage(TAG_RESULT, "initTabLayout mTabLayoutRl null");
            return;
        } else {
            this.tabLayoutContainer.removeView(this.tabLayout);
        }

        HiSearchLog.logInfo(TAG_RESULT, "initTabLayout .mCurrentSelectedViewPage=" + this.currentPageIndex, new Object[0]);
        this.tabLayout = (TabLayout) View.inflate(getContext(), 2131559085, null);
        this.tabLayoutContainer.addView(this.tabLayout, 0);

        this.tabSelectedListener = new TabPagerSelectedListener(this.viewPager, isHideWeb());
        this.tabLayout.addOnTabSelectedListener(this.tabSelectedListener);
        // needTabRefresh follows child mode; addTab and onResume read it.
        this.needTabRefresh = !ChildModeUtil.isChildMode();

        for (SearchResultView view : this.resultViews) {
            if (view == null) {
                HiSearchLog.logErrorMessage(TAG_RESULT, "initTabLayout tempView null");
            } else {
                addTab(view.getCategory());
            }
        }

        // In PC mode none of the tab bar views take clicks or focus.
        if (DeviceUtil5.isPcMode()) {
            this.tabBarContainer.setClickable(false);
            this.tabBarContainer.setFocusable(false);
            this.tabLayoutContainer.setFocusable(false);
            this.tabLayout.setFocusable(false);
            this.tabLayout.setClickable(false);
        }
        // With web hidden the indicator is white from the start; refreshTabColor keeps it in step
        // later.
        if (isHideWeb()) {
            this.tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), R.color.search_white));
        }
    }

    /**
     * Prepares a web page being shown. With a query and the preload switch set to "1", its web
     * view is shown if not loaded yet; the web view is always invalidated.
     */
    public final void prepareWebTab(int position, String query) {
        if (this.resultViews != null && position != -1 && position < this.resultViews.size()) {
            View currentView = this.resultViews.get(position);
            if (currentView instanceof WebSearchResultView) {
                WebSearchResultView webSearchResultView = (WebSearchResultView) currentView;
                String s = DeviceUtil5.getWebPreloadSwitch();
                if (!TextUtils.isEmpty(query) && "1".equalsIgnoreCase(s) && !webSearchResultView.isWebViewLoaded()) {
                    webSearchResultView.showWebView();
                }
                webSearchResultView.invalidateWebView();
            }
        }
    }

    /**
     * The first selection after creation is not reported; every later one reports a channel click
     * with the tab's tag and position.
     */
    public final void onTabSelectedAction(TabLayout.Tab tab) {
        if (this.isInitialTabSelect) {
            this.isInitialTabSelect = false;
        } else {
            TextLabels tag = (TextLabels)tab.getTag();
            this.presenter.reportChannelClick(tag, tab.getPosition());
        }
    }

    /**
     * Derives the tab layout height from the first tab that has text.
     */
    public final void initTabLayoutParams() {
        LinearLayout.LayoutParams tabLayoutParame = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tabLayoutParame.setMarginStart(0);
        tabLayoutParame.setMarginEnd(0);
        tabLayoutParame.gravity = Gravity.CENTER_HORIZONTAL;
        int count = this.tabLayout.getTabCount();
        if (count <= 0) {
            return;
        }
        View customView = null;
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = this.tabLayout.getTabAt(i);
            if (tab == null) {
                HiSearchLog.logErrorMessage(TAG_RESULT, "initTabLayoutParameters tab is null.");
            } else if (hasTabText(tab)) {
                customView = tab.getCustomView();
                break;
            }
        }
        if (customView == null) {
            HiSearchLog.logErrorMessage(TAG_RESULT, "initTabLayoutParameters customView is null");
            return;
        }
        int height = customView.getHeight();
        if (height == 0) {
            // Not laid out yet; try again shortly.
            HiSearchLog.logErrorMessage(TAG_RESULT, "initTabLayoutParameters tabTextHeight error");
            // tabLayoutParams is still null here, so the retry through setTabLayoutParams calls
            // this method again.
            this.tabLayout.postDelayed(this::setTabLayoutParams, 50L);
            return;
        }
        tabLayoutParame.height = height;
        // Example: at double font scale the measured height is replaced by the tab layout height
        // plus the global text size.
        if (UiUtil.isFontScaleDouble()) {
            tabLayoutParame.height = (UiUtil.getDimensionPixelSizeSafe(R.dimen.tab_layout_height) + UiUtil.getDimensionPixelSizeSafe(R.dimen.search_global_text_size));
        }
        // Stored only on success, so setTabLayoutParams keeps trying until a height is found.
        this.tabLayoutParams = tabLayoutParame;
    }

    /**
     * Result data already prepared for category 1 (data type 1) is used through pageResultRunnable
     * 5 ms later; everything else starts a presenter query with the parked query.
     */
    public final void dispatchSearch(int searchType, String querySource) {
        if (this.searchParams.getResultDataType() == 1 && this.currentCategory == 1) {
            this.mainHandler.postDelayed(this.pageResultRunnable, 5L);
        } else {
            this.presenter.startQueryTaskWithParam(this.pendingQuery, querySource, this.currentCategory, searchType);
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Shows the app bar; the refreshing argument is not used.
        this.appBarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * True when the start fragment is a media search of the weather type. Any failure, such as a
     * fragment of another type, is caught and treated as false.
     */
    public final boolean isFromMedia() {
        try {
            Activity activity = getActivity();
            if (null != activity) {
                Fragment p = getActivity().getSupportFragmentManager().findFragmentByTag("fragment_tag_start");
                return p != null && AppType.WEATHER.equals(((MediaSearchFragment)p).getMediaType());
            }
        } catch (Throwable e) {
            HiSearchLog.logErrorMessage(TAG_RESULT, "isFromMedia error");
        }
        return false;
    }

    /**
     * Shows a timeout state on the page of the given category: category-1 pages show their empty
     * state, web pages an error page, local pages only log, and all other pages an
     * unstable-network view. A missing list or page is logged.
     */
    @Override
    public void setSelectedTab(int category) {
        List<SearchResultView> list = this.resultViews;
        String tips = null;
        if (list == null) {
            tips = "MSG_SERVER_SEARCH_TIMEOUT group is null";
        } else if (list.size() > 0) {
            SearchResultView selectedTabView = null;
            for (SearchResultView tempView : this.resultViews) {
                if (tempView != null && tempView.getCategory() == category) {
                    selectedTabView = tempView;
                    break;
                }
            }
            if (selectedTabView != null) {
                if (selectedTabView instanceof AllCategorySearchView) {
                    HiSearchLog.logInfo(TAG_RESULT, "AllCategorySearchView timeout", new Object[0]);
                    ((AllCategorySearchView) selectedTabView).updateEmptyState();
                } else if (selectedTabView instanceof WebSearchResultView) {
                    HiSearchLog.logInfo(TAG_RESULT, "WebSearchResultView timeout", new Object[0]);
                    ((WebSearchResultView) selectedTabView).showErrorPage();
                } else if (!(selectedTabView instanceof LocalSearchView)) {
                    HiSearchLog.logInfo(TAG_RESULT, "Market or Video or Mu", new Object[0]);
                    selectedTabView.showNetNotStableView();
                } else {
                    HiSearchLog.logInfo(TAG_RESULT, "MSG_SERVER_SEARCH_TIMEOUT", new Object[0]);
                }
                return;
            }
            tips = "notifyServerSearchTimeOut view null";
        } else {
            tips = "MSG_SERVER_SEARCH_TIMEOUT group no item";
        }
        HiSearchLog.logErrorMessage(TAG_RESULT, tips);
    }

    /**
     * The text is stored as the current page's search uuid, which showSearchResult compares with
     * each incoming pack.
     */
    @Override
    public void setQueryText(String queryText) {
        SearchResultView currentView = getCurrentResultView();
        if (currentView != null) {
            currentView.setUniqSearchUuid(queryText);
        }
    }

    /**
     * The default page is category 1 with web results shown.
     */
    public boolean isDefaultAllTab() {
        return !isHideWeb() && this.currentCategory == 1;
    }

    /**
     * Sets up the suggestion list under the search bar: compact look with web hidden, taps through
     * assWordsListener, and keyboard hiding on its own events.
     */
    public final void initAssWords(View view) {
        this.assWordsView = view.findViewById(R.id.ass_word_listView);
        this.assWordsView.setCompactMode(isHideWeb());
        this.assWordsView.initViews(false);
        this.assWordsView.setOnItemClickListener(this.assWordsListener);
        this.assWordsView.setOnAssWordListener(v -> UiUtil.hideInputMethod(this.context, v));
    }

    /**
     * A media search is either set in searchParams or found through the start fragment; without
     * parameters it is false.
     */
    public final boolean isMediaSearch() {
        if (this.searchParams == null) {
            return false;
        }
        return this.searchParams.isMediaType() || isFromMedia();
    }

    @Override
    public void setPageNumber(int category) {
        this.queryCategory = category;
    }

    /**
     * Typing in the search bar. Every page is marked to search, and the query is stored as typed
     * input with instant search (type 0). Older result layouts always search the current category;
     * the new layout searches only when the page controller rejects the parameters.
     */
    @Override
    public void setKeyword(String query) {
        if (this.searchParams == null) {
            this.searchParams = new SearchParams();
        }
        markAllTabsForSearch();
        this.searchParams.setQuery(query);
        this.searchParams.setQuerySource("input");
        this.searchParams.setSearchType(0);
        String key = CategoryUtils.getCurrentDefaultTabKey() + "-instant";
        ReporterManager.getInstance().reportClick(key, "", "page_searchresults");
        if (this.presenter != null && !this.presenter.isSupportNewSerp()) {
            this.searchParams.setCategoryId(this.currentCategory);
            setSearchParams(this.searchParams);
        } else if (!getPageController().isValidParams(this.searchParams)) {
            setSearchParams(this.searchParams);
        }
    }

    /**
     * The edit button is hidden for media searches. Otherwise it is shown, padded for the font
     * scale, wired to tabEditClickListener, and given the dark icon when web is hidden.
     */
    public final void initTabEditButton(View view) {
        this.tabEditButton = (ImageView)view.findViewById(R.id.tab_edit_btn);
        if (isMediaSearch()) {
            HiSearchLog.logInfo(TAG_RESULT, "initTabEditBtn set visible gone", new Object[0]);
            setTabEditVisible(false);
        } else {
            HiSearchLog.logErrorMessage(TAG_RESULT, "initTabEditBtn set visible visible");
            setTabEditVisible(true);
            initTabEditPadding();
            this.tabEditButton.setOnClickListener(tabEditClickListener);
            if (isHideWeb()) {
                this.tabEditButton.setImageResource(R.drawable.ic_fluent_add_24_regular_dark);
            }
        }
    }

    /**
     * True for devices other than tablets and the expanded foldable; onConfigurationChanged
     * refreshes the adapter only when this is false.
     */
    public final boolean isDefaultLayout() {
        if (!DeviceManagerUtils.isTablet() && !DeviceManagerUtils.isTahitiExpand()) {
            return true;
        }
        return false;
    }

    /**
     * Starts an explicit search (type 1) of the current category. Prepared result data is cleared
     * so dispatchSearch goes to the presenter, and card exposure reports are held until the
     * fragment is visible again. Without parameters or a current page nothing happens.
     */
    @Override
    public void onSearchStart() {
        super.onSearchStart();
        if (this.searchParams == null) {
            return;
        }
        SearchResultView view = getCurrentResultView();
        if (view == null) {
            return;
        }
        CardExposureReporter.getInstance().setReportEnabled(false);
        view.setIsNeedSearch(true);
        this.searchParams.setCategoryId(getCurrentCategory());
        this.searchParams.setSearchType(1);
        this.searchParams.setResultDataType(0);
        this.searchParams.setResultData(null);
        String currentTab = CategoryUtils.getCurrentDefaultTabKey();
        ReporterManager.getInstance().reportClick(currentTab, ClickType2.TYPE_SEARCHBAR_SEARCH.getValue(), "page_searchresults");
        setSearchParams(this.searchParams);
    }

    /**
     * Always returns true. A standalone page finishes its activity, unchanged parameters are left
     * alone, and otherwise the pages are cleared and the search is finished back at category 1.
     */
    @Override
    public boolean isSearchMode() {
        String moduleName = ServiceRegistry.getLogModule().getChannelKey();
        if (PageKeyGenerator.isStandalonePage(moduleName)) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
            return true;
        }
        SearchParamsHandler searchPageController = getPageController();
        if (searchPageController.isSameParams(this.searchParams)) {
            return true;
        }
        resetSearchViews();
        hideAssWords();
        CategoryUtils.setCurrentPageType(1);
        this.searchParams.setCategoryId(this.currentCategory);
        searchPageController.finishSearch(this.searchParams);
        return true;
    }

    /**
     * Shows or hides the category overlay above the soft keyboard on each layout pass of the
     * window. It is shown only when the search bar has focus or in overseas builds, the keyboard
     * is up, the device is online, web is shown and the category is 1.
     */
    public final void onGlobalLayout() {
        // A null decor view or a just-chosen suggestion skips this pass and clears the flag.
        if (this.decorView == null || this.hasClickAssInfo) {
            HiSearchLog.logErrorMessage(TAG_RESULT, "mDecorView or mHasClickAssInfo is null");
            this.hasClickAssInfo = false;
            return;
        } else if (!getSearchBar().isSearchEditFocused() && !Utilities.isOverseas()) {
            hideAssAllTab();
            return;
        } else {
            WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(this.decorView);
            if (insets != null && insets.isVisible(WindowInsetsCompat.Type.ime())) {
                if (!NetworkStatusChangedManager.getInstance().isConnected()) {
                    return;
                }
                Rect rect = new Rect();
                this.decorView.getWindowVisibleDisplayFrame(rect);
                // Height of the area covered by the soft keyboard.
                int height = this.decorView.getHeight() - (rect.bottom - rect.top) - this.navigationBarHeight;
                if (isHideWeb() || 1 != this.currentCategory) {
                    hideAssAllTab();
                    return;
                }
                int navHeight = 0;
                NavParams navParams = getSearchManager().getNavigationParams();
                if (navParams != null && navParams.isNavShow()) {
                    navHeight = navParams.getNavHeight();
                }
                // Example: a decor view 2000 high, a visible frame from 0 to 1100 and a status bar
                // of 100 give a keyboard of 800. With a navigation bar of 200, 800 is larger, so
                // the overlay is shown with a bottom margin of 800.
                if (height > navHeight) {
                    AllCategoryDataUtil.setSearchMode(this.viewPager.getMeasuredHeight());
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    this.allTabLayout.setVisibility(View.VISIBLE);
                    params.bottomMargin = height;
                    this.allTabLayout.setLayoutParams(params);
                    this.allTabLayout.showWords(height, navHeight, this.searchParams.getQuery());
                } else {
                    hideAssAllTab();
                    getSearchBar().hideSearchScored();
                }
            } else {
                hideAssAllTab();
            }
        }
    }

    /**
     * Handles an editor action on the search bar. Action 1 with a prepared app prediction opens or
     * installs that app; action 1 without one searches the query. Any other action searches at
     * once. Each path records the query with its source.
     */
    @Override
    public void setTab(int actionId) {
        getSearchBar().hideKeyboard();
        EventModule eventModule;
        String query;
        // With a prediction ready, its keyword is recorded instead of starting a search.
        if (actionId == 1 && PredictSuggestedMapping.getMappingProvider() != null && PredictSuggestedMapping.isInitialized()) {
            eventModule = ServiceRegistry.getEventModule();
            query = PredictSuggestedMapping.getMappingProvider().getKeyword();
            eventModule.recordQuery(query, this.searchParams.getQuerySource());
        } else {
            onSearchStart();
            if (this.searchParams != null) {
                eventModule = ServiceRegistry.getEventModule();
                query = this.searchParams.getQuery();
                eventModule.recordQuery(query, this.searchParams.getQuerySource());
            }
        }
        if (actionId == 1) {
            // A second action 1 within 100 ms is dropped.
            if (Utilities.isRapidClick100ms()) {
                HiSearchLog.logInfo(TAG_RESULT, "search button double click", new Object[0]);
                return;
            }
            // With no prediction the query is searched as an explicit search and reported as
            // "keyboard_go".
            if (PredictSuggestedMapping.getMappingProvider() == null && this.searchParams != null) {
                this.searchParams.setCategoryId(getCurrentCategory());
                this.searchParams.setSearchType(1);
                this.searchParams.setResultDataType(0);
                this.searchParams.setResultData(null);
                setSearchParams(this.searchParams);
                reportClickEvent("keyboard_go");
                return;
            }
            if (PredictSuggestedMapping.getMappingProvider() != null && PackageUtil.isInstalled(PredictSuggestedMapping.getMappingProvider().getTitle()) && PredictSuggestedMapping.isInitialized()) {
                String packageName = PredictSuggestedMapping.getMappingProvider().getTitle();
                String deepLink = PackageUrlUtils.getHomePageUrl(packageName);
                getSearchBar().hideSearchScored();
                HiSearchLog.logInfo(TAG_RESULT, "getDeeplinkByConfig  packageName:" + packageName + " deepLink:" + deepLink, new Object[0]);
                boolean success;
                if (!TextUtils.isEmpty(deepLink)) {
                    // An http link opens as an app link of the package and any other link as a
                    // deep link.
                    success = !UrlValidator.isHttpUrl(deepLink) ? AppLinkHelper.openDeepLink(getContext(), deepLink) : AppLinkHelper.openAppLink(getContext(), packageName, deepLink);
                    HiSearchLog.logInfo(TAG_RESULT, "openWithDeepLinkOrApplink packageName:" + packageName + "  success:" + success, new Object[0]);
                } else {
                    success = false;
                }
                // If the link failed or there was none, the suggestion's own launch is used, or
                // the app is installed when there is no suggestion data.
                if (!success) {
                    AppSuggestionData suggestionData = PredictSuggestedMapping.getMappingProvider().getSuggestionData();
                    if (suggestionData != null) {
                        suggestionData.startActivity(HwSearchApp.getInstance(), getView());
                    } else {
                        PackageUtil.installApp(packageName);
                    }
                }
                // The prediction is used once and then cleared.
                PredictSuggestedMapping.setMappingProvider(null);
            } else if (PredictSuggestedMapping.isInitialized()) {
                getSearchBar().hideSearchScored();
                PredictSuggestedMapping.setInitialized(false);
                RxEventBus.getInstance().post(MessageEvent.of(15, Boolean.valueOf(true)));
            }
            reportClickEvent("keyboard_go");
        }
    }

    /**
     * Gives the current H5 page the stored parameter, or none, and clears it so it is used once.
     * Other page types leave h5Param as it is.
     */
    public final void applyH5Param() {
        if (getCurrentResultView() instanceof H5SearchResultView) {
            H5SearchResultView h5SearchResultView = (H5SearchResultView) getCurrentResultView();
            h5SearchResultView.setH5Param(null);
            if (!TextUtils.isEmpty(this.h5Param)) {
                h5SearchResultView.setH5Param(this.h5Param);
            }
            this.h5Param = null;
        }
    }

    @Override
    public String getQuery2() {
        // Returns the query last handed to readySearch rather than the search bar's text.
        return this.pendingQuery;
    }

    @Override
    public void clearHistory() {
        // Clears the search view state and finishes the search for the current category.
        getSearchBar().hideSearchScored();
        resetSearchViews();
        this.searchParams.setCategoryId(this.currentCategory);
        getPageController().finishSearch(this.searchParams);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Pages other than the default category-1 page send the current category to the page
        // controller; the default page only checks its parameters in all-category mode.
        if (!isDefaultAllTab()) {
            this.searchParams.setCategoryId(getCurrentCategory());
            String effectKey = CategoryUtils.getCurrentDefaultTabKey();
            ReporterManager.getInstance().reportClick(effectKey, "", "page_search");
            getPageController().setSearchParams(this.searchParams);
            return;
        } else if (this.presenter != null && this.presenter.isAllCategoryMode()) {
            getPageController().isValidParams(this.searchParams);
        }
    }

    /**
     * Card events from the bus go to onCardEvent until onDestroyView disposes the subscription.
     */
    public final void subscribeEvents() {
        this.eventSubscription = RxEventBus.getInstance().ofType(MessageEvent.class)
                .subscribeOn(HandlerSchedulers.getMainScheduler())
                .subscribe(this::onCardEvent);
    }

    /**
     * Starts an explicit search and records the query; clientX is not used. A history query is
     * recorded with the source found for it in history.
     */
    @Override
    public void setScrollState(int clientX) {
        getSearchBar().hideKeyboard();
        onSearchStart();
        if (this.searchParams != null) {
            String source = this.searchParams.getQuerySource();
            if ("history".equals(source)) {
                source = ServiceRegistry.getEventModule().getHistorySource(this.searchParams.getQuery());
                HiSearchLog.logInfo(TAG_RESULT, "querySource: " + source, new Object[0]);
            }
            ServiceRegistry.getEventModule().recordQuery(this.searchParams.getQuery(), source);
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so the receiver lives as long as the
     * fragment, not its view.
     */
    public final void registerBroadcast() {
        this.localBroadcastManager = LocalBroadcastManager.getInstance(requireContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_delete_ad_all_result");
        filter.addAction("action_jump_result_tab");
        this.localBroadcastManager.registerReceiver(this.searchBroadcastReceiver, filter);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Each page restyles itself for the new configuration.
        for (SearchResultView resultView : this.resultViews) {
            resultView.onStyleChanged();
        }
        // The adapter is refreshed only on tablets or the expanded foldable.
        if (!(this.pagerAdapter == null || isDefaultLayout())) {
            this.pagerAdapter.notifyDataSetChanged();
        }
        updateViewOutline();
        updateViewVisibility();
        this.navigationBarHeight = UiUtil.getStatusBarHeight(this.context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBroadcast();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.localBroadcastManager.unregisterReceiver(this.searchBroadcastReceiver);
        getSearchBar().hideSearchScored();
        // Clears the shared suggestion cache.
        SeadInfoManager.suggestionCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.mRewardsViewHelper != null) {
            this.mRewardsViewHelper.release();
        }
        // Disposed here because subscribeEvents is called again in initViews for each new view.
        Disposable disposable = this.eventSubscription;
        if (!(disposable == null || disposable.isDisposed())) {
            this.eventSubscription.dispose();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Detaching clears tab configs and the pages, the category region and the search reports.
        TabConfig.clear();
        releaseResources();
        CategoryUtils.setCategoryRegion(null);
        ReporterManager.getInstance().resetSearchInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding flags every page for a search and releases the pages, so showing the fragment
        // again builds them anew.
        if (hidden) {
            markAllTabsForSearch();
            releaseResources();
            TabConfig.clear();
        }
    }

    /**
     * Runs the first search for parameters stored before the view existed, then sets the
     * navigation state. An instant search is reported as "<tab key>-instant" unless manual search
     * is on.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (!(this.searchParams == null || TextUtils.isEmpty(this.searchParams.getQuery()))) {
            if (!DeviceFeatures.isManualSearch() && this.searchParams.getSearchType() == 0) {
                String key = CategoryUtils.getDefaultTabKey(this.searchParams.getCategoryId()) + "-instant";
                ReporterManager.getInstance().reportClick(key, "", "page_searchresults");
            }
            showResults(this.searchParams.getQuery(), this.searchParams.getCategoryId(), this.searchParams.getSearchType());
        }
        if (DeviceFeatures.isLiteMode()) {
            getSearchManager().onNavStateChanged(false, false);
        } else {
            // Navigation is shown only with web results shown, and the wallpaper only when the
            // background manager allows it; lite mode turns both off.
            boolean a = !isHideWeb();
            getSearchManager().onNavStateChanged(a, BgManager.getInstance().canShowWallpaper());
        }
        // Location permission is asked once, outside overseas builds, when the channel enables the
        // guide and the permission is missing.
        if (!Utilities.isOverseas() && ChannelInfoProvider.isLocationGuideEnabled() && !PermissionManager.hasLocationPermission(this.context) && !PermissionManager.isPermissionFlag()) {
            PermissionManager.setPermissionFlag(true);
            PermissionManager.requestLocationPermission(getActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!CollectionUtils2.isEmpty2(this.resultViews)) {
            // Every non-null page gets onTabSelected when the fragment pauses.
            this.resultViews.stream().filter(Objects::nonNull).forEach(SearchResultView::onTabSelected);
        }
    }

    /**
     * Brings the current page up to date on return. The tab row is rebuilt when child mode has
     * changed or settings were saved; with the new results layout, a pending refresh clears all
     * pages and replays the last query.
     */
    @Override
    public void onResume() {
        super.onResume();
        SearchResultView view = getCurrentResultView();
        updateViewByCategory(view);
        if (view != null) {
            view.updateStateViews();
        }
        // needTabRefresh was last set to the opposite of child mode, so this is true only when
        // child mode has changed since. Example: set outside child mode (true), now in child mode,
        // gives true and a rebuild. If it was never set (false), it is true outside child mode.
        boolean nTabRefresh = ChildModeUtil.isChildMode() ? this.needTabRefresh : !this.needTabRefresh;

        if (nTabRefresh) {
            refreshPageView(true);
        }
        if (isMediaSearch()) {
            // Media searches drop any saved-settings flag so their tabs are not rebuilt by it.
            CategorySettingActivity.setIsDateSaved(false);
        }
        if (CategorySettingActivity.getIsDateSaved() && this.searchParams != null) {
            CategorySettingActivity.setIsDateSaved(false);
            refreshPageView(true);
        }
        this.presenter.setWhiteListed(isHideWeb());
        if (this.needRefreshOnResume && this.presenter.isSupportNewSerp()) {
            this.needRefreshOnResume = false;
            markAllTabsForSearch();
            releaseResources();
            // pendingQuery is emptied so readySearch sees the replayed query as new.
            String query = this.pendingQuery;
            this.pendingQuery = "";
            showResults(query, this.queryCategory, 1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The current page resets its override-URL state when it is a web page, or is paused when
        // it is a category-1 page.
        SearchResultView view = getCurrentResultView();
        if (view instanceof WebSearchResultView) {
            ((WebSearchResultView) view).clearOverrideUrlState();
        } else if (view instanceof AllCategorySearchView) {
            ((AllCategorySearchView) view).onPause();
        }
    }

    /**
     * Each non-null page applies its padding again, for example after navigation changes.
     */
    public void notifyViewsShown() {
        if (CollectionUtils2.isEmpty2(this.resultViews)) {
            return;
        }
        this.resultViews.stream().filter(Objects::nonNull).forEach(SearchResultView::applyPadding);
    }

    @Override
    public void onVisibleChanged(boolean visible)
    {
        super.onVisibleChanged(visible);
        if (visible)
        {
            // Becoming visible turns card exposure reports back on and refreshes the rewards
            // channel and the floating icon; the page's visibility follows the flag.
            CardExposureReporter.getInstance().setReportEnabled(true);
            RewardsViewHelper.setChannelId("2");
            FloatingIconUtil.getInstance().updateViewData(getContext(), CategoryUtils.getCurrentDefaultTabKey());
        }
        FloatingIconUtil.getInstance().setForceUpdate(visible);
        setTabViewSelected(currentPageIndex, visible);
    }

    /**
     * Appends one tab for a category. The tab is skipped when the presenter has no config, the
     * localized name is empty, the tab key is empty or no custom view can be made, so tabs and
     * resultViews can then differ in count. The tag holds the category, once-tag flag, tab key,
     * title and label kind.
     */
    public final void addTab(int category) {
        ResultTabConfig config = this.presenter.getOrAddConfig(category, isMediaSearch());
        if (config == null) {
            return;
        }

        String title = CategoryUtils.getLocalizedTabName(config);
        if (TextUtils.isEmpty(title)) {
            return;
        }

        String tabKey = config.getTabKey();
        if (TextUtils.isEmpty(tabKey)) {
            HiSearchLog.logErrorMessage(TAG_RESULT, "tabKey is empty");
            return;
        }

        TabLayout.Tab tab = this.tabLayout.newTab();
        View customView = TabViewUtil.createTabView(getContext(), title, config, category, this.needTabRefresh, isHideWeb());
        if (customView == null) {
            return;
        }
        ImageView webTabImg = customView.findViewById(R.id.internet_search_icon);
        tab.setCustomView(customView);

        TextLabels tag = new TextLabels();
        tag.setTitleResId(category);
        tag.setTitle(config.getIsOnceTag());
        tag.setSubtitle(tabKey);
        tag.setHint(title);
        tag.setTitleEnabled(needTabRefresh);
        // 3: picture tag, 2: text tag, 1: no tag
        int subtitleResId = 3;
        if (TextUtils.isEmpty(config.getTagPicUrl())) {
            subtitleResId = TextUtils.isEmpty(config.getTagText()) ? 1 : 2;
        }

        tag.setSubtitleResId(subtitleResId);
        tab.setTag(tag);
        this.tabLayout.addTab(tab, tab.getPosition() == this.currentPageIndex);

        // Tapping the web tab selects it and, unless the globe icon is hidden, toggles the engine
        // chooser of the selected page.
        if (category == 2) {
            customView.setOnClickListener(view -> {
                this.tabLayout.selectTab(tab);
                if (webTabImg.getVisibility() == View.GONE) {
                    return;
                }
                this.bindWebImage(this.tabLayout.getSelectedTabPosition(), webTabImg);
            });
        }
    }

    @Override
    public void onCancel() {
        SearchResultView currentView = getCurrentResultView();
        if (currentView != null) {
            currentView.refreshPermissionTips();
        }
    }

    /**
     * Reports a tab change only after a swipe, once per swipe.
     */
    public final void reportTabSwitch() {
        if (this.needReportTabSwitch) {
            ReporterManager.getInstance().reportTabChange(this.lastCategory, this.currentCategory);
            this.needReportTabSwitch = false;
        }
    }

    /**
     * Returns the page index for a category, creating and appending the page and its tab when it
     * is missing. With web hidden outside media searches, category 2 maps to 1. Example: with 5
     * pages and category 7 missing, a new page goes to index 5 and 5 is returned; if no page can
     * be made, -1.
     */
    public final int findOrCreateTabIndex(int category) {
        if (isHideWeb() && !isMediaSearch() && category == 2) {
            category = 1;
        }
        int currentPagePosition = findTabPosition(category);
        if (currentPagePosition == -1 && category > -1) {
            SearchResultView view = this.presenter.createResultView(category, getContext());
            if (view == null) {
                return currentPagePosition;
            }
            this.resultViews.add(view);
            this.needTabRefresh = !ChildModeUtil.isChildMode();
            addTab(category);
            preloadTabViews();
            HwPagerAdapter mPagerAdapter = this.pagerAdapter;
            if (mPagerAdapter != null) {
                mPagerAdapter.notifyDataSetChanged();
            }
            currentPagePosition = this.resultViews.size() - 1;
        }
        return currentPagePosition;
    }

    /**
     * Finds the current page's position in resultTabs and makes it current. The category comes
     * from the current page, or 2 for media and 1 otherwise; if it is not in the list, position 1
     * is used. Example: configs for categories 0, 1, 3 with the current page at 3 give 2.
     */
    public int resolveCurrentIndex(List<ResultTabConfig> resultTabs) {
        if (resultTabs == null) {
            return 1;
        }
        List<Integer> categoryList = new ArrayList<>(resultTabs.size());
        for (ResultTabConfig config : resultTabs) {
            if (config == null) {
                continue;
            }
            categoryList.add(config.getCategory());
        }
        int category;
        SearchResultView view = getCurrentResultView();
        if (isMediaSearch()) {
            category = 2;
        } else {
            category = 1;
        }
        if (view != null) {
            category = view.getCategory();
            HiSearchLog.logErrorMessage(TAG_RESULT, "currentItem-Category=" + category);
        }
        int currentPagePosition = 1;
        if (category != -1 && categoryList.contains(Integer.valueOf(category))) {
            currentPagePosition = categoryList.indexOf(category);
        }
        this.currentPageIndex = currentPagePosition;
        this.currentCategory = category;
        this.queryCategory = category;
        // Overseas builds store the category itself as the page index, while the return value
        // stays the list position.
        if (Utilities.isOverseas()) {
            this.currentPageIndex = category;
        }
        return currentPagePosition;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_result;
    }

    public final void resetAllCategoryView() {
        SearchResultView currentView = getCurrentResultView();
        if (currentView instanceof AllCategorySearchView) {
            ((AllCategorySearchView) currentView).showNoNetworkStatus();
        }
    }

    /**
     * Applies a new tab order from TabOrderManager. It applies only outside media searches, while
     * the query is on category 1, when a resort is allowed and when more than two tabs are
     * offered; a list of two or fewer is logged. Example: a resorted list of 5 is applied without
     * resetting configs and the resort is then marked finished.
     */
    @Override
    public void clearResults() {
        List<ResultTabConfig> resortTabConfigs;
        if (isMediaSearch()) {
            HiSearchLog.logErrorMessage(TAG_RESULT, "media type not support resort tab, return.");
        } else if (this.queryCategory != 1) {
            HiSearchLog.logErrorMessage(TAG_RESULT, "updateResultPagerSort current tab is not ALL, ignore resort.");
        } else if (!TabOrderManager.getInstance().canResort()) {
            HiSearchLog.logErrorMessage(TAG_RESULT, "can not resort tab, return.");
        } else if (!CollectionUtils2.isEmpty2(resortTabConfigs = TabOrderManager.getInstance().getResortedTabs()) && resortTabConfigs.size() > 2) {
            int newTabIndex = resolveCurrentIndex(resortTabConfigs);
            HiSearchLog.logInfo(TAG_RESULT, "current tab Index: " + newTabIndex + ", new tab size: " + resortTabConfigs.size(), new Object[0]);
            updateTabs(resortTabConfigs, newTabIndex, false);
            TabOrderManager.getInstance().finishResort();
        } else {
            HiSearchLog.logErrorMessage(TAG_RESULT, "TabResortManager-> resorted tabList size is invalid.");
        }
    }

    /**
     * Runs a voice query as an explicit search of the current category: it clears prepared data,
     * shows the text in the search bar, flags every page and records the query as voice.
     */
    @Override
    public void setHint(String hint) {
        this.searchParams.setQuery(hint);
        this.searchParams.setQuerySource("voice");
        this.searchParams.setCategoryId(this.currentCategory);
        this.searchParams.setSearchType(1);
        this.searchParams.setResultData(null);
        this.searchParams.setResultDataType(0);
        getSearchBar().setSearchText(hint);
        markAllTabsForSearch();
        String key = CategoryUtils.getDefaultTabKey(this.currentCategory);
        ReporterManager.getInstance().reportClick(key, ClickType2.TYPE_SEARCHBAR_VOICE.getValue(), "page_searchresults");
        setSearchParams(this.searchParams);
        ServiceRegistry.getEventModule().recordQuery(hint, "voice");
    }

    /**
     * First index whose page has the category, or -1 when none does or the list is empty; null
     * entries are skipped.
     */
    public final int findTabPosition(int currentCategory) {
        List<SearchResultView> list = this.resultViews;
        if (list == null || list.isEmpty()) {
            return -1;
        }
        int currentPagePosition = -1;
        for (int i = 0; i < this.resultViews.size(); i++) {
            SearchResultView tempView = this.resultViews.get(i);
            if (tempView == null) {
                HiSearchLog.logErrorMessage(TAG_RESULT, "getCurrentPagePosition searchResultView null");
            } else if (currentCategory == tempView.getCategory()) {
                currentPagePosition = i;
                break;
            }
        }
        return currentPagePosition;
    }

    public final void notifyCurrentViewVisible2() {
        SearchResultView view = getCurrentResultView();
        if (view != null) {
            view.hidePermissionTips();
        }
    }

    @Override
    public void setLoadMoreEnabled(boolean enable) {
        AssWordsView assWordsView2;
        // Disabling is ignored while the suggestion list is visible. Otherwise enabling lets the
        // first app bar child scroll with content, and disabling sets its scroll flags to 0.
        if (!enable && (assWordsView2 = this.assWordsView) != null && assWordsView2.getVisibility() == View.VISIBLE) {
            return;
        }

        if (this.appBarLayout == null) {
            HiSearchLog.logErrorMessage(TAG_RESULT, "setAppBarEnableSlide mResultTabBarAbl is null ");
            return;
        }

        View childAt = this.appBarLayout.getChildAt(0);
        if (childAt == null) {
            HiSearchLog.logErrorMessage(TAG_RESULT, "setAppBarEnableSlide mAppBarChildAt is null ");
            return;
        }

        ViewGroup.LayoutParams params = childAt.getLayoutParams();
        if (params instanceof AppBarLayout.LayoutParams) {
            AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) params;
            lp.setScrollFlags(enable ? AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL : 0);
            childAt.setLayoutParams(lp);
        }
    }

    /**
     * Searches the stored query again for queryCategory unless this is a reselect or there is no
     * query; the category-1 page first leaves its no-network state.
     */
    public final void searchIfNeeded(String query) {
        if (query == null || this.isTabSwitching) {
            return;
        }
        resetAllCategoryView();
        showResults(query, this.queryCategory, 1);
    }

    /**
     * Called as loading starts or ends. On start, categories with associate words show the
     * suggestion list; category 1 with web shown sends a results request through the page
     * controller instead; everything else hides the list. On end the list is hidden, and the score
     * area too when no prediction is ready.
     */
    @Override
    public void setLoading(boolean loading) {
        int categoryId = getCurrentCategory();
        String query = this.searchParams != null ? this.searchParams.getQuery() : "";
        if (loading) {
            PredictSuggestedMapping.setInitialized(false);
            if ((AssociateWordManager.getInstance().isSupported(categoryId)) && !TextUtils.isEmpty(query) && canShowSearchTab(categoryId)) {
                setLoadMoreEnabled(true);
                showAssWords(query);
                setDefaultCategory(categoryId);
                return;
            } else if (categoryId == 1 && !isHideWeb()) {
                this.searchParams.setResultPage(true);
                this.searchParams.setChannelKey(CategoryUtils.getDefaultTabKey(categoryId));
                getPageController().isValidParams(this.searchParams);
                setDefaultCategory(categoryId);
                return;
            }
            hideAssWords();
        } else {
            hideAssWords();
            if (PredictSuggestedMapping.getMappingProvider() == null) {
                getSearchBar().hideSearchScored();
            }
        }
    }

    /**
     * Suggestion lists appear only in the normal app mode, and on category 1 only when web is
     * hidden.
     */
    public final boolean canShowSearchTab(int categoryId) {
        if (ServiceRegistry.getLogModule().getMode() != AppType.NORMAL) {
            return false;
        }
        return isHideWeb() || categoryId != 1;
    }

    /**
     * Applies the measured tab height and makes the tab layout visible; it does nothing until tabs
     * exist. While no height can be measured it keeps retrying through initTabLayoutParams.
     */
    public final void setTabLayoutParams() {
        HiSearchLog.logInfo(TAG_RESULT, "setTabLayoutParams", new Object[0]);
        if (this.tabLayout == null || this.tabLayout.getTabCount() == 0) {
            HiSearchLog.logErrorMessage(TAG_RESULT, "setTabLayoutParams mTabLayout is null or empty");
            return;
        }
        if (this.tabLayoutParams == null) {
            initTabLayoutParams();
        }
        if (this.tabLayoutParams != null) {
            this.tabLayout.setPadding(0, 0, 0, 0);
            this.tabLayout.setLayoutParams(this.tabLayoutParams);
            // Visibility is set after layout so the new parameters are in place first.
            this.tabLayout.post(() -> this.tabLayout.setVisibility(View.VISIBLE));
        }
    }

    /**
     * The query is trimmed first, so a query of only spaces hides the list instead of showing it.
     */
    public void showAssWords(String query) {
        if (!TextUtils.isEmpty(query)) {
            query = query.trim();
        }
        if (TextUtils.isEmpty(query)) {
            hideAssWords();
        } else if (this.assWordsView != null) {
            SearchResultView resultView = getCurrentResultView();
            if (resultView != null) {
                // The list is told which category the current page has before it is shown.
                this.assWordsView.onTypeChanged(resultView.getCategory(), query);
            }
            this.assWordsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Decides whether a content-limited page selection needs the health check. A set
     * skipNextSearch is consumed and gives false. Otherwise categories 0 and 1 give false and
     * other categories true. Example: a page of category 3 gives true; a null page falls back to
     * category 2 in media searches (true) or 1 (false).
     */
    public final boolean shouldSearchPage(int position) {
        if (this.skipNextSearch) {
            setSkipNextSearch(false);
            return false;
        }
        int category = position;
        SearchResultView view = this.resultViews.get(category);
        if (isMediaSearch()) {
            category = 2;
        } else {
            category = 1;
        }
        if (view != null) {
            category = view.getCategory();
        }
        if (category == 0 || category == 1) {
            return false;
        }
        return true;
    }

    @Override
    public ResultPresenter createPresenter() {
        return new ResultPresenter(this);
    }

    /**
     * Shows the tab row, and the edit button only outside media searches.
     */
    public void showTabBar() {
        if (this.tabLayoutContainer != null) {
            this.tabLayoutContainer.setVisibility(View.VISIBLE);
        }
        setTabEditVisible(!isMediaSearch());
    }

    public final void reportClickEvent(String operatorType) {
        // The action is "open" when the predicted app is installed, "install" when it is not, and
        // empty when there is no prediction.
        String action = PredictSuggestedMapping.getMappingProvider() != null
                ? PackageUtil.isInstalled(PredictSuggestedMapping.getMappingProvider().getTitle()) ? "open" : "install"
                : "";
        SearchReporter.getInstance().reportEvent("page_searchresults", "click", operatorType, action);
    }

    /**
     * Records the category as the query category and searches the stored query in it as an
     * explicit search.
     */
    public final void searchCategory(int action) {
        setPageNumber(action);
        showResults(this.searchParams.getQuery(), action, 1);
    }

    /**
     * Puts pages back to their default view when the query is cleared. A category-1 page is left
     * alone, but all-category data is enabled in every case.
     */
    public final void onEmptyQuery() {
        SearchResultView view = getCurrentResultView();
        if (view != null) {
            if (view instanceof AllCategorySearchView) {
                return;
            }
            // Every page of queryCategory gets its default view, not only the current one.
            this.resultViews.stream().filter(resultView -> resultView != null && resultView.getCategory() == this.queryCategory).forEach(SearchResultView::ensureDefaultView);
            view.hideMarketNoNetLayout();
        }
        AllCategoryDataUtil.setEnabled(true);
    }

    public final void reportSuggestion(String query) {
        if (isMediaSearch()) {
            return;
        }
        this.presenter.updateQuerySource(query);
    }

    /**
     * lastSelectedPosition records the position even when no tab exists there, which
     * setTabViewSelected then treats as the previous page.
     */
    public final void selectTabAt(int position) {
        if (this.tabLayout == null) {
            return;
        }
        TabLayout.Tab tab = this.tabLayout.getTabAt(position);
        if (tab != null) {
            tab.select();
        }
        this.lastSelectedPosition = position;
    }

    /**
     * Gives the page at index 1 (0 in overseas builds) the app bar height as a bottom gap while
     * the tab bar is hidden, and 0 otherwise, when that page is of the category-1 type.
     */
    public final void updateAppBarOffset() {
        if (this.resultViews == null || this.appBarLayout == null) {
            return;
        }
        int position = !Utilities.isOverseas() ? 1 : 0;
        if (position >= this.resultViews.size()) {
            return;
        }
        SearchResultView view = this.resultViews.get(position);
        if (view instanceof AllCategorySearchView) {
            ((AllCategorySearchView) view).setBottomInVisibleHeight(this.isTabBarHidden ? this.appBarLayout.getHeight() : 0);
        }
    }

    /**
     * Only category 1 is written back to the parameters; other categories leave them as they are.
     */
    public final void setDefaultCategory(int category) {
        if (category == 1) {
            this.searchParams.setCategoryId(1);
        }
    }

    /**
     * Pads the edit button for the font scale. Above 1.15 all sides use the standard values; at
     * exactly 1.15 and below, the bottom uses a separate dimension for each case. Example: a scale
     * of 1.3 gives the symmetric padding.
     */
    public final void initTabEditPadding() {
        float fontScale = UiUtil.getFontScale();
        int padding = UiUtil.getDimensionPixelSizeSafe(R.dimen.wallpaper_entry_margin_start);
        int paddingTopBottom = UiUtil.getDimensionPixelSizeSafe(R.dimen.common_landscape_padding_bottom);
        float f = 1.15f;
        if (fontScale > f) {
            this.tabEditButton.setPadding(padding, paddingTopBottom, padding, paddingTopBottom);
            return;
        }
        if (fontScale == f) {
            this.tabEditButton.setPadding(padding, paddingTopBottom, padding, UiUtil.getDimensionPixelSizeSafe(2131166389));
            return;
        }
        this.tabEditButton.setPadding(padding, paddingTopBottom, padding, UiUtil.getDimensionPixelSizeSafe(2131166404));
    }

    public void setCurrentCategory(int currentCategory) {
        this.currentCategory = currentCategory;
        // Also passes the category to TabViewUtil's mode.
        TabViewUtil.setMode(currentCategory);
        HiSearchLog.logInfo(TAG_RESULT, "setCurrentPageView " + currentCategory + ",mCurrentSelectedViewPage=" + this.currentPageIndex, new Object[0]);
    }

    /**
     * With at least two pages, page 0 restores its position when it is a local page and page 1
     * scrolls to its focus when it is a category-1 page.
     */
    public final void preloadTabViews() {
        if (this.resultViews.size() > 1) {
            View localView = this.resultViews.get(0);
            if (localView instanceof LocalSearchView) {
                ((LocalSearchView) localView).restorePosition();
            }
            View allView = this.resultViews.get(1);
            if (allView instanceof AllCategorySearchView) {
                ((AllCategorySearchView) allView).scrollToFocusPosition();
            }
        }
    }

    /**
     * The rewards area starts below the navigation bar when it is shown, and at 0 otherwise.
     */
    public final void updateRewardsHeight() {
        NavParams d = getSearchManager().getNavigationParams();
        if (d != null && this.mRewardsViewHelper != null) {
            this.mRewardsViewHelper.setMarginTop(d.isNavShow() ? d.getNavHeight() : 0);
        }
    }

    /**
     * Refreshes the pager after the page list changed. Child views are removed before the adapter
     * is notified, and the page listener is registered once again; with no pager, adapter or pages
     * it does nothing.
     */
    public void refreshTabAdapter() {
        if (this.viewPager == null || this.resultViews == null || this.pagerAdapter == null || this.resultViews.isEmpty()) {
            return;
        }
        this.viewPager.removeAllViews();
        this.pagerAdapter.notifyDataSetChanged();
        this.viewPager.removeOnPageChangeListener(this.pageChangeListener);
        this.viewPager.addOnPageChangeListener(this.pageChangeListener);
    }
}
