/*
 * Shows the instant-search suggestion list under the home page's search bar and turns search-bar,
 * scroll, click, network and event-bus signals into searches on the presenter. Every search goes
 * through setSearchParams, which sets isSearching and restarts the presenter's search. Refreshes
 * of the visible items are debounced through mRefreshRunnable on the main handler, and that
 * runnable clears isSearching and isClicking. Until it runs, those two flags, together with
 * isScrolling, make onEvent skip refreshes. initViews builds the list and subscribes to events,
 * and onDestroyView and onDestroy undo that work in two steps.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.SearchResultPack;
import com.huawei.search.model.server.RecommendInfo;
import com.huawei.search.network.NetworkStatusChangedManager;
import com.huawei.search.ui.main.home.bean.NavParams;
import com.huawei.search.ui.main.home.bean.SearchParams;
import com.huawei.search.ui.main.home.result.view.InstantRecyclerView;
import com.huawei.search.ui.main.home.sugg.SuggAdapter;
import com.huawei.search.ui.main.home.sugg.view.SuggAppAgItemView;
import com.huawei.search.ui.main.home.sugg.view.SuggAppMarketAgItemView;
import com.huawei.search.utils.UiUtil;

import java.util.List;
import io.reactivex.rxjava3.disposables.Disposable;

public class InstantSearchFragment extends BaseResultFragment<SearchPageContext>
        implements SearchView3, NetworkStatusChangedManager.NetworkChangeListener {
    private static final String TAG = "InstantSearchFragment";
    /**
     * Bundle key under which newInstance stores the padding and readSafePadding reads it back.
     */
    private static final String SAFE_PADDING = "safe_padding";
    /**
     * Delay in milliseconds before a posted refresh runs. Each caller removes the pending runnable
     * before it posts a new one, so a burst of triggers ends in a single refresh.
     */
    private static final int REFRESH_INTERVAL = 100;
    private static final String SUGG_PAGE = "page_instantsearch_sugg";
    private static final String SECOND_SUGG_PAGE = "page_secondsearch_sugg";
    private static final String LAUNCHER_NAME = "com.huawei.android.launcher";
    private static final String HONOR_LAUNCHER_NAME = "com.hihonor.android.launcher";

    private SuggAdapter suggAdapter;
    private String currentQuery;
    private InstantRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private SearchParams searchParams;
    private PageType searchSource = null;
    private Disposable eventSubscription;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean isScrolling = false;
    private boolean isSearching = false;
    private boolean isClicking = false;
    private boolean needSync;
    /**
     * Two lazily created trackers: slot 0 is for the instant page and slot 1 for the result page,
     * as chosen in getTracker.
     */
    private final PageTracker[] mTracker = new PageTracker[2];
    /**
     * Set by the scroll listener each time the scroll state changes. At most one of these two is
     * true.
     */
    boolean atTop;
    boolean atBottom;
    int safePadding;
    int suggCount;

    /**
     * Runs the debounced refresh and then resets the state flags that gate onEvent. With no
     * presenter it returns before the reset, so the flags stay set until a later run finds one.
     */
    private final Runnable mRefreshRunnable = () -> {
        if (presenter == null) {
            return;
        }

        presenter.refreshVisibleItems();
        searchSource = null;
        isSearching = false;
        isClicking = false;
    };

    private final ItemClickListener2 suggActionListener = new ItemClickListener2() {
        @Override
        public void onMoreClick() {
            if (searchParams == null) {
                searchParams = new SearchParams();
            }
            ReporterManager.getInstance().setSearchInfo(getSourcePage(), "", getSuggPageName());
            dispatchSearch(true);
        }

        @Override
        public void onSuggestionClick(TextSuggestion suggestion, View view, ClickType2 clickType) {
            // With no context, nothing happens, not even the presenter click.
            if (context == null) {
                return;
            }
            if (presenter != null) {
                isClicking = true;
                presenter.onItemClick(view, clickType);
            }
            if (suggestion == null) {
                return;
            }
            String word = suggestion.getName();
            // History and query recording happen only for a suggestion with a non-empty name,
            // under the source "suggest_words".
            if (!TextUtils.isEmpty(word)) {
                ReporterManager.getInstance().setSearchInfo(getSourcePage(), ClickType2.TYPE_SUGGEST_WORDS.getValue(),
                        getSuggPageName());
                ServiceRegistry.getEventModule().recordSearchWord(word, "suggest_words");
                ServiceRegistry.getEventModule().recordQuery(word, "suggest_words");
                HiSearchLog.logErrorMessage(TAG, "saveHistory save assWord");
            }
        }

        @Override
        public void onItemClick(View view, ClickType2 clickType) {
            if (presenter != null) {
                isClicking = true;
                presenter.onItemClick(view, clickType);
            }
            reportCurrentQuery();
        }

        @Override
        public void onWordClick(String text, View view, ClickType2 clickType) {
            if (presenter != null) {
                isClicking = true;
                presenter.onItemClick(view, clickType);
            }
            // A non-empty word is added to history and recorded with the source from searchParams,
            // or with "" when there are none.
            if (!TextUtils.isEmpty(text)) {
                SearchManager2.getInstance().addHistory(text);
                String source = searchParams != null ? searchParams.getQuerySource() : "";
                ServiceRegistry.getEventModule().recordQuery(text, source);
            }
        }
    };

    private final RecyclerView.OnChildAttachStateChangeListener attachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Only the two app item view types are reported. Any other child returns early. The
            // exposure is keyed by the item's position as a string, and the detach handler ends it
            // with the same key.
            SuggCard cardBean;
            InstantSearchFragment instantSearchFragment;
            int position;
            if (view instanceof SuggAppMarketAgItemView) {
                SuggAppMarketAgItemView suggItemView = (SuggAppMarketAgItemView) view;
                cardBean = suggItemView.getSuggCardBean();
                instantSearchFragment = InstantSearchFragment.this;
                position = suggItemView.getPosition();
            } else {
                if (!(view instanceof SuggAppAgItemView)) {
                    return;
                }
                SuggAppAgItemView suggItemView2 = (SuggAppAgItemView) view;
                cardBean = suggItemView2.getSuggCardBean();
                instantSearchFragment = InstantSearchFragment.this;
                position = suggItemView2.getPosition();
            }
            instantSearchFragment.reportSugg(cardBean, position);
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            int position;
            if (view instanceof SuggAppMarketAgItemView) {
                position = ((SuggAppMarketAgItemView) view).getPosition();
            } else {
                if (!(view instanceof SuggAppAgItemView)) {
                    return;
                }
                position = ((SuggAppAgItemView) view).getPosition();
            }
            // Ends the exposure that onChildViewAttachedToWindow started for the same position.
            ExposureManager.endExposure(40, String.valueOf(position));
        }
    };

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // When scrolling stops, a refresh is scheduled and the query is recorded. The
            // visibility callback is posted to the list so that it runs after the current layout
            // pass.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                mainHandler.removeCallbacks(mRefreshRunnable);
                mainHandler.postDelayed(mRefreshRunnable, REFRESH_INTERVAL);
                isScrolling = false;
                reportCurrentQuery();
                InstantSearchFragment.this.recyclerView.post(() -> {
                    presenter.onVisibleChanged(true);
                });
            } else {
                isScrolling = true;
            }
            atTop = false;
            atBottom = false;
            if (layoutManager == null) {
                return;
            }
            // The else-if makes a list that fits completely on screen count as top only. For 10
            // items with item 0 fully visible, atTop is true. If item 0 is cut off and item 9 is
            // fully visible, atBottom is true.
            if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                atTop = true;
            } else if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                atBottom = true;
            }
        }
    };

    /**
     * The padding goes into the arguments so it survives re-creation of the fragment;
     * readSafePadding reads it back in initViews.
     */
    public static InstantSearchFragment newInstance(int padding) {
        InstantSearchFragment frag = new InstantSearchFragment();
        Bundle args = new Bundle();
        args.putInt(SAFE_PADDING, padding);
        frag.setArguments(args);
        return frag;
    }

    /** The home page holding the search bar: the parent of this page. */
    public HomeView getSearchBar() {
        // Throws ClassCastException if the parent fragment is not a HomeView.
        return (HomeView) getParentFragment();
    }

    @Override
    public boolean consumeBackPress() {
        getSearchBar().clearSearchFocus();
        return super.consumeBackPress();
    }

    // Search-bar events from the home page, handed to this page's own handlers.
    @Override
    public void search(SearchParams params) {
        setSearchParams(params);
    }

    @Override
    public void performSearch(int category) {
        setScrollState(category);
    }

    @Override
    public void performSearchInTab(int page) {
        onSearchStart();
    }

    /** The search-bar action: dispatches the typed query. */
    @Override
    public void onSearchWordClick() {
        setScrollState(0);
    }

    @Override
    public void onInputChanged(String query) {
        setKeyword(query);
    }

    @Override
    public void onVoiceResult(String result) {
        setHint(result);
    }

    @Override
    public void onRefreshRequested() {
        onSearchStart();
    }

    @Override
    public void onQueryCleared() {
        setKeyword("");
    }

    /** Like the result page, this page has no consumption rule of its own. */
    @Override
    public boolean isConsumed() {
        // The result comes entirely from WidgetTriggerConfig.
        return WidgetTriggerConfig.shouldTriggerHomePageRetWidget();
    }

    /**
     * Requires searchParams to be non-null. Both callers create it first. The presenter's finished
     * pack is passed on as ready data (type 1) only when every search has finished and the query
     * counts as a local result. Otherwise type 0 with null data asks for a new search.
     */
    private void dispatchSearch(boolean checkMore) {
        SearchResultPack pack = new SearchResultPack();
        if (presenter != null && presenter.getResultPack() != null) {
            pack = presenter.getResultPack();
        }
        if (pack.isAllSearchFinished() && SearchUtils.isSearchLocalResult(currentQuery)) {
            pack.setCheckMore(checkMore);
            markLocalAppExpanded(pack, checkMore);
            searchParams.setResultDataType(1);
            searchParams.setResultData(pack);
        } else {
            searchParams.setResultDataType(0);
            searchParams.setResultData(null);
        }
        HiSearchLog.logInfo(TAG, "isNeedSearch: " + SuggAppDataUtil.isPendingRefresh());
        // A pending refresh overrides the reuse decision above and always forces a new search.
        if (SuggAppDataUtil.isPendingRefresh()) {
            searchParams.setResultDataType(0);
            searchParams.setResultData(null);
        }
        this.searchParams.setCategoryId(1);
        ServiceRegistry
                .getEventModule()
                .recordQuery(this.searchParams.getQuery(), this.searchParams.getQuerySource());
        this.getPageController().prepareSearch(this.searchParams);
    }

    @Override
    public void onSideRegionChanged() {
        super.onSideRegionChanged();
        // From this point the side-region inset from the base class replaces the padding that came
        // from the arguments.
        this.safePadding = this.mSideRegionLeft;
        if (this.suggAdapter != null) {
            this.suggAdapter.setCardStyle(this.safePadding);
        }
    }

    @Override
    public boolean isEmpty() {
        return TextUtils.isEmpty(currentQuery);
    }

    @Override
    public SearchParams getSearchParams() {
        return this.searchParams;
    }

    public void updatePadding() {
        // In multi-window mode the list gets the fixed bottom padding and the method stops. If the
        // list is still null, it falls through to the navigation-bar logic.
        if (UiUtil.isMultiWindowActive() || UiUtil.isInMultiWindow(HwSearchApp.getInstance().getHomeActivity())) {
            if (this.recyclerView != null) {
                this.recyclerView.setPadding(0, 0, 0, this.getResources().getDimensionPixelSize(R.dimen.wf));
                return;
            }
        }
        if (DeviceUtil5.isNavPaddingIgnored()) {
            return;
        }
        // The navigation-bar check is taken before the callback is made. The callback checks
        // isAdded and the list again before it touches them. The navigation-bar height is used
        // only when the bar is shown and is not on the right side. Otherwise the fixed dimension
        // is used.
        boolean isCheckNav = !UiUtil.isNavBarHidden(context);
        UiUtil.checkNavBarPosition(context, (isNavBarNotRightSide) -> {
            if (this.isAdded() && this.recyclerView != null) {
                int orientation = this.getResources().getConfiguration().orientation;
                this.recyclerView.setPadding(0, 0, 0,
                        isCheckNav && isNavBarNotRightSide ? DeviceUtil5.getNavBarHeight(context, orientation) :
                                this.getResources().getDimensionPixelSize(R.dimen.wf));
            }
        });
    }

    private String getSuggPageName() {
        // Page level 0 is the first-level search. Any other level, or a missing presenter, gives
        // the second-level names.
        return presenter != null && presenter.getPageLevel() == 0 ? SUGG_PAGE : SECOND_SUGG_PAGE;
    }

    private String getSourcePage() {
        return presenter != null && presenter.getPageLevel() == 0 ? "home" : CategoryUtils.getCurrentDefaultTabKey();
    }

    public int getVisibleChildCount() {
        return this.recyclerView == null ? 0 : this.recyclerView.getChildCount();
    }

    public int getColumnCount() {
        return KeyboardUtil.getKeyboardOffsetHeight();
    }

    public int getSuggCount() {
        return this.suggCount;
    }

    private String getLauncherPackage() {
        // Chooses between the two launcher package constants by the device check.
        // markLocalAppExpanded matches cards against this value.
        return DeviceUtil3.isHonorDevice() ? HONOR_LAUNCHER_NAME : LAUNCHER_NAME;
    }

    private PageTracker getTracker() {
        // The slot is chosen from the current searchParams, so the tracker can change after the
        // params are replaced.
        int index = (this.searchParams != null) && this.searchParams.isResultPage() ? 1 : 0;
        String trackName = index != 0 ? "secondSearchSugg" : "instantSearchSugg";
        PageTracker tracker = mTracker[index];
        if (tracker == null) {
            tracker = new PageTracker(trackName, 3);
            mTracker[index] = tracker;
        }
        return tracker;
    }

    public int getFirstVisiblePosition() {
        return this.layoutManager == null ? 0 : this.layoutManager.findFirstVisibleItemPosition();
    }

    private void readSafePadding() {
        Bundle args = getArguments();
        if (args != null) {
            // With no stored value, getInt returns 0.
            this.safePadding = args.getInt(SAFE_PADDING);
        }
    }

    private void subscribeEvents() {
        // Only MessageEvent events reach onEvent. The subscription is disposed in onDestroyView.
        eventSubscription = RxEventBus
                .getInstance()
                .ofType(MessageEvent.class)
                .subscribeOn(HandlerSchedulers.getMainScheduler())
                .subscribe(this::onEvent);
    }

    private void reportCurrentQuery() {
        if (searchParams == null) {
            return;
        }
        // Trimming makes a blank query such as "  " count as empty, so it is not recorded.
        String query = trimQuery(searchParams.getQuery());
        if (TextUtils.isEmpty(query)) {
            return;
        }
        ServiceRegistry.getEventModule().recordQuery(query, searchParams.getQuerySource());
    }

    private void updateUserVisibility() {
        View view = getView();
        // The page counts as visible only when it is added, not hidden, has a view attached to a
        // window, and has the user-visible hint. The background is enabled exactly when the page
        // is not visible.
        boolean hidden = !isAdded() || isHidden() || view == null || view.getWindowToken() == null;
        boolean visible = !hidden && getUserVisibleHint();
        if (!ConfigManager.getInstance().isHistoryOn() || !BgManager.getInstance().shouldShowBackground()) {
            BgManager.getInstance().setEnabledSilently(!visible);
        } else {
            BgManager.getInstance().setEnabled(!visible);
        }
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // The subscription is made again on every call and disposed in onDestroyView.
        readSafePadding();
        subscribeEvents();
        // The list, adapter and listeners are set up only when the view holds a different list.
        // Calling this again with the same view therefore does not add the listeners a second
        // time.
        if (this.recyclerView != view.findViewById(R.id.rv)) {
            this.recyclerView = view.findViewById(R.id.rv);
            this.layoutManager = new LinearLayoutManager(context);
            this.recyclerView.setLayoutManager(this.layoutManager);
            this.suggAdapter = new SuggAdapter(context);
            this.suggAdapter.setCardStyle(this.safePadding);
            this.suggAdapter.bindCardData(this.suggActionListener);
            this.recyclerView.setAdapter(this.suggAdapter);
            this.recyclerView.addOnScrollListener(this.scrollListener);
            this.recyclerView.addOnChildAttachStateChangeListener(this.attachListener);
        }
        if (presenter != null) {
            presenter.onViewReady();
        }
        // Params that arrived before the view existed are applied again here to start their
        // search.
        if (searchParams != null) {
            setSearchParams(searchParams);
        }

        NetworkStatusChangedManager.getInstance().addListener(TAG, this);
        this.updatePadding();
    }

    private void markLocalAppExpanded(SearchResultPack pack, boolean expanded) {
        List<SearchCardInfo> cardInfos = pack.getSearchCardInfos();
        if (CollectionUtils2.isEmpty(cardInfos)) {
            return;
        }
        // Only the first card whose package matches the launcher is changed. The loop stops there.
        for (SearchCardInfo card : cardInfos) {
            if (card == null) {
                continue;
            }
            if (getLauncherPackage().equals(card.getPackageName())) {
                card.setNeedExpandLocalApp(expanded);
                card.setOpen(expanded);
                break;
            }
        }
    }

    @Override
    public void onNavigationChanged(NavParams params) {
        super.onNavigationChanged(params);
        this.updatePadding();
    }

    @Override
    public void setSearchParams(SearchParams params) {
        // isSearching stays true until mRefreshRunnable runs. params must not be null while a
        // presenter exists, because its query is read. The earlier search is cancelled before the
        // new one starts.
        isSearching = true;
        this.searchParams = params;
        if (presenter != null) {
            if (!TextUtils.equals(currentQuery, params.getQuery())) {
                currentQuery = params.getQuery();
            }
            presenter.cancelSearch();
            presenter.startSearch(searchParams);
        }
        // Clearing the flag lets the next dispatchSearch reuse the finished pack.
        SuggAppDataUtil.setPendingRefresh(false);
    }

    private void reportSugg(SuggCard cardBean, int position) {
        if (cardBean == null) {
            return;
        }
        RecommendInfo info = cardBean.getRecommendInfo();
        if (info == null) {
            return;
        }
        ExposureManager.startExposure(40, String.valueOf(position),
                info.getShowUrl(), position, info.getName());
    }

    @Override
    public void showResults(List<SuggCard> list, int count, boolean needCheck) {
        // With no adapter, both the data and suggCount are left unchanged.
        if (suggAdapter != null) {
            suggAdapter.setData(list, count, getQuery());
            suggCount = count;
            if (needCheck) {
                mainHandler.removeCallbacks(mRefreshRunnable);
                mainHandler.postDelayed(mRefreshRunnable, REFRESH_INTERVAL);
            }
        }
    }


    private void onEvent(MessageEvent<?> m) {
        // For code 129, only a Boolean false schedules a refresh, and only when no search, scroll
        // or click is in progress.
        if (m.getCode() == 129) {
            // only a false value triggers the refresh
            Object eventValue = m.getValue();
            if (!(eventValue instanceof Boolean)) {
                return;
            }

            boolean open = (Boolean) eventValue;
            if (open) {
                return;
            }

            if (isSearching) {
                HiSearchLog.logInfo(TAG, "onEvent isSearching return");
                return;
            }
            if (isScrolling) {
                HiSearchLog.logInfo(TAG, "onEvent isScrolling return");
                return;
            }
            if (isClicking) {
                HiSearchLog.logInfo(TAG, "onEvent isClick return");
                return;
            }

            mainHandler.removeCallbacks(mRefreshRunnable);
            mainHandler.postDelayed(mRefreshRunnable, REFRESH_INTERVAL);
        } else if (m.getCode() == 136) {
            // For code 136, the value is cast to SearchCardInfo, so a value of another type throws
            // ClassCastException.
            Object eventValue = m.getValue();
            if (eventValue == null) {
                return;
            }

            if (this.presenter == null || this.presenter.getResultPack() == null) {
                return;
            }

            SearchResultPack pack = this.presenter.getResultPack();
            List<SearchCardInfo> cardInfos = pack.getSearchCardInfos();
            if (CollectionUtils2.isEmpty(cardInfos)) {
                return;
            }
            SearchCardInfo app = (SearchCardInfo) eventValue;
            // On the main thread, each matching card takes the title and suggestions of the event
            // card and is marked local. The pack is then pushed back to the presenter with its
            // current category.
            mainHandler.post(() -> {
                for (SearchCardInfo info : cardInfos) {
                    if (!TextUtils.equals(info.getPackageName(), VendorPackageNames.packageManagerExClass)) {
                        continue;
                    }
                    HiSearchLog.logInfo(TAG, "refreshUninstall instantSearch: " +
                            app.getSuggestionList().size());
                    info.setPackageName(VendorPackageNames.packageManagerExClass);
                    info.setLocalSearch(true);
                    info.setTitle(app.getTitle());
                    info.setSuggestionList(app.getSuggestionList());
                }

                this.presenter.updateResult(pack, this.presenter.getCurrentCategory());
            });
        }
    }

    @Override
    public void onNetworkChanged(boolean available, int type) {
        // Restarts the current search only when the network is available and its type is 1.
        if (available && type == 1) {
            this.onSearchStart();
        }
    }

    public PageType getSearchSource() {
        return searchSource;
    }

    @Override
    public void setQuery(String queryId) {
        if (this.searchParams != null) {
            this.searchParams.setResultSearchId(queryId);
        }
    }

    private void clearMargins(View view) {
        if (view == null) {
            return;
        }

        // The view's layout params must be MarginLayoutParams, or the cast throws.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (lp == null) {
            return;
        }

        lp.setMarginStart(0);
        lp.setMarginEnd(0);
        view.setLayoutParams(lp);
    }

    @Override
    public void setKeyword(String keyword) {
        // Nothing happens until searchParams exists. The query and source are stored even when
        // search is disabled, but a search starts only while the page is added with a presenter.
        if (searchParams == null) {
            return;
        }
        this.searchParams.setQuery(keyword);
        this.searchParams.setQuerySource("input");
        if (presenter != null && isAdded()) {
            this.searchSource = PageType.INSTANT_SEARCH_SUGG;
            this.setSearchParams(this.searchParams);
        }
    }

    @Override
    public void setLoading(boolean isFocus) {
        HiSearchLog.logInfo(TAG, "isFocus change: " + isFocus);
    }

    @Override
    public void onSearchStart() {

        if (this.searchParams == null || this.presenter == null) {
            return;
        }
        this.presenter.cancelSearch();
        this.presenter.startSearch(this.searchParams);
    }

    @Override
    public boolean isSearchMode() {
        // Returns true in both branches. An active search only clears the search bar's focus.
        // Otherwise the current params are handed to the page controller.
        SearchParamsHandler pageController = this.getPageController();
        if (pageController.isSearchActive()) {
            this.getSearchBar().clearSearchFocus();
        } else {
            pageController.performSearch(this.searchParams);
        }

        return true;
    }

    @Override
    public void setTab(int tab) {
    }

    @Override
    public String getQuery() {
        return currentQuery;
    }

    @Override
    public void clearHistory() {
        this.getPageController().performSearch(searchParams);
    }

    @Override
    public void setScrollState(int scrollState) {
        // Creates searchParams when missing, so that dispatchSearch can run. The category argument
        // is not used.
        this.getSearchBar().hideKeyboard();
        if (this.searchParams == null) {
            this.searchParams = new SearchParams();
        }

        ReporterManager.getInstance().
                setSearchInfo(getSourcePage(), ClickType2.TYPE_SEARCHBAR_SEARCH.getValue(), getSuggPageName());
        this.dispatchSearch(false);
    }

    private String trimQuery(String query) {
        if (query == null) {
            return null;
        }

        return query.trim();
    }

    private boolean shouldUseSafePadding(int orientation) {
        // Returns false only for a tablet in landscape. Every other device or orientation uses
        // safe padding, which clears the margins.
        if (DeviceManagerUtils.isTablet()) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                return true;
            }

            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutForOrientation(newConfig.orientation);
        this.updatePadding();
    }

    public void updateLayoutForOrientation(int orientation) {
        if (recyclerView == null) {
            return;
        }
        if (shouldUseSafePadding(orientation)) {
            clearMargins(recyclerView);
        } else {
            applyHorizontalMargins(recyclerView, 0, 0);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the listener that initViews registered under TAG.
        NetworkStatusChangedManager.getInstance().removeListener(TAG, this);
        if (presenter != null) {
            presenter.cancelSearch();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes the subscription made in subscribeEvents and releases the presenter. It also
        // ends any exposures that are still open, because detach callbacks may not arrive for
        // every child.
        if (eventSubscription != null && !eventSubscription.isDisposed()) {
            eventSubscription.dispose();
        }
        if (presenter != null) {
            presenter.onViewDestroyed();
            presenter.release();
        }
        ExposureManager.endAllExposure();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Going to the background marks a sync as needed only after 200 ms. If onResume comes
        // sooner, for example after 150 ms, the mark is cancelled and no refresh runs. After 500
        // ms, onResume finds needSync set and schedules a refresh.
        mainHandler.removeCallbacks(this.markPending);
        mainHandler.postDelayed(this.markPending, 200L);
    }

    private final Runnable markPending = () -> this.needSync = true;

    @Override
    public void onResume() {
        super.onResume();
        mainHandler.removeCallbacks(this.markPending);
        if (needSync) {
            mainHandler.removeCallbacks(mRefreshRunnable);
            mainHandler.postDelayed(mRefreshRunnable, 100L);
            needSync = false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateLayoutForOrientation(getResources().getConfiguration().orientation);
    }

    public int getSuggItemType(int position) {
        // Returns 108 when there is no adapter.
        return this.suggAdapter == null ? 108 : suggAdapter.getItemViewType(position);
    }

    public View getChildViewAt(int position) {
        // Returns the attached child at that index only when the list's getCount() is greater than
        // position. Otherwise it returns null.
        return null != this.recyclerView && this.recyclerView.getCount() > position ? this.recyclerView.getChildAt(
                position) : null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.frags;
    }

    @Override
    public void setHint(String query) {
        // A voice result becomes the query with source "voice" and search type 0. It is copied
        // into the search bar and a search starts.
        if (searchParams == null) {
            searchParams = new SearchParams();
        }
        searchParams.setQuery(query);
        searchParams.setQuerySource("voice");
        searchParams.setSearchType(0);
        getSearchBar().setSearchText(query);
        setSearchParams(searchParams);
    }

    @Override
    public SearchPageContext createPresenter() {
        // searchParams may still be null at this point.
        return new SearchPageContext(this.searchParams);
    }

    @Override
    public void onUserVisibleChanged(boolean visible) {
        super.onUserVisibleChanged(visible);
        updateUserVisibility();
        // The tracker slot depends on the current searchParams, as chosen in getTracker.
        this.getTracker().setVisible(visible);
        // recyclerView is dereferenced without a check, so this must not run before initViews.
        recyclerView.post(() -> {
            if (presenter != null) {
                presenter.onVisibleChanged(visible);
            }
        });
    }
}
