/*
 * Drives a search result screen. It builds the list of result tabs and one result view per tab,
 * starts query work on a thread pool, and routes results and suggestions back to the attached
 * view. A query passes from startQueryTask into a QueryResultRunnable, which either runs a local
 * search in all-category mode or creates a per-category tab presenter in mTabView and hands the
 * query to it. Results return through onSearchResult or onSearchResultWithType. tabConfigs,
 * whiteListed, querySource and the last-reported keys are state shared by these paths. The
 * white-list flag changes which tabs, views and page numbers are used.
 */
package unnamed;

import android.app.SearchManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.SearchResultPack;
import com.huawei.search.model.server.ResultTabConfig;
import com.huawei.search.model.suggestion.AppSuggestionData;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.model.suggestion.UninstallSuggestionData;
import com.huawei.search.ui.nlu.NluUtils;
import com.huawei.search.utils.UiUtil;
import com.huawei.search.view.main.AllCategorySearchView;
import com.huawei.search.view.main.H5SearchResultView;
import com.huawei.search.view.main.LocalSearchView;
import com.huawei.search.view.main.MarketSearchView;
import com.huawei.search.view.main.MusicSearchView;
import com.huawei.search.view.main.SearchComprehensivePagesView;
import com.huawei.search.view.main.SearchResultView;
import com.huawei.search.view.main.ServiceSearchView;
import com.huawei.search.view.main.VideoSearchView;
import com.huawei.search.view.main.WebSearchResultView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;
import io.reactivex.rxjava3.disposables.Disposable;

public class ResultPresenter extends BasePresenter<SearchResultView2> implements BindableSource {
    /**
     * Source of the current query, read by the search-event reports. When it is "history",
     * updateQuerySource resolves a new source instead of saving this value.
     */
    public String querySource;

    public Fragment mFragment;

    /**
     * Per-category tab presenter from the last createTabView call. That call leaves it unchanged
     * for some categories, so it can still hold the presenter made for an earlier category.
     */
    public AdActionListener mTabView;

    /**
     * Current result tabs. They are replaced by the selected tabs whenever views are rebuilt, and
     * getOrAddConfig appends to them.
     */
    @SuppressWarnings({"checkstyle:MagicNumber"})
    public List<ResultTabConfig> tabConfigs = new ArrayList<>(6);

    /**
     * When true, the category 2 tab is filtered out, page 2 is mapped to page 1, and the new
     * result page is not used.
     */
    public boolean whiteListed = false;

    /**
     * Created on first use by an all-category query run, and reset in release.
     */
    public LocalSearchManager searchController;

    /**
     * Created on first use by runSearchTask on a pool thread, and cancelled in release.
     */
    public ServiceSearchManager suggestionPresenter;

    /**
     * Search id for which installed-app exposures were last reported, so that each search id is
     * reported only once.
     */
    public String lastSuggestionKey;
    /**
     * Query and call package of the last predict-suggestion request, used to skip an identical
     * repeat.
     */
    public String lastPredictQuery;
    public String lastPredictParam;

    public ResultPresenter() {
    }

    public ResultPresenter(Fragment fragment) {
        this.mFragment = fragment;
    }

    /**
     * startSearchMore
     *
     * @param pageNumber page
     * @param query      sourceQuery
     * @param count      count
     * @param score      score
     * @param offset     offset
     */
    public void startSearchMore(int pageNumber, String query, int count, int score, int offset) {
        // Nothing is started until the privacy agreement is accepted.
        HiSearchLog.logInfo("ResultPresenter", "startSearchMore");
        boolean isPrivacyAgreed = Utilities.isPrivacyAgreed();
        if (!isPrivacyAgreed) {
            return;
        }
        view.setPageNumber(pageNumber);
        // The tab presenter must exist before it gets the new id and state below. The current
        // presenter is passed in as the config source.
        createTabView(pageNumber, HwSearchApp.getInstance(), this);
        // Each load-more call gets a fresh random id. It is set on the view and sent to the tab
        // presenter before that presenter's state changes.
        String uuid = UUID.randomUUID().toString();
        view.setQueryText(uuid);
        HiSearchLog.logInfo("ResultPresenter", "startSearchMore uuid:" + uuid);
        if (mTabView != null) {
            mTabView.onMessage(uuid);
            mTabView.onStateChanged(query, count, score, offset, pageNumber);
        }
    }

    /**
     * resetTabConfigs
     */
    public void resetTabConfigs() {
        // Rebuilds the tabs from the selected set, drops duplicates and, when white-listed, the
        // category 2 tab, then saves the result as the tab order.
        tabConfigs = CategoryUtils.getSelectedTabs();
        CategoryUtils.removeDuplicateTabs(tabConfigs);
        filterNonSuggestTabs();
        TabOrderManager.getInstance().saveTabs(tabConfigs);
    }

    /**
     * reportMediaTabSelect
     *
     * @param tab              tab
     * @param tabReportStrInfo tabReportStrInfo
     * @param queryText        queryText
     */
    public void reportMediaTabSelect(TabLayout.Tab tab, String tabReportStrInfo, String queryText) {
        if (tab == null) {
            HiSearchLog.logErrorMessage("ResultPresenter", "reportMediaTabSelect tab is null.");
            return;
        }
        // The tab tag must be a TextLabels; its subtitle becomes the reported tab name.
        TextLabels tabInfo = (TextLabels) tab.getTag();
        if (tabInfo == null) {
            HiSearchLog.logErrorMessage("ResultPresenter", "reportMediaTabSelect tabInfo is null.");
            return;
        }
        ReporterManager.getInstance()
                .reportTabSelect(String.valueOf(1), tabInfo.getSubtitle(),
                        tabReportStrInfo, queryText);
    }

    /**
     * reportSearchTab
     *
     * @param entry       entry
     * @param pageNumber  pageNumber
     * @param queryText   queryText
     * @param callpkgName callpkgName
     */
    public void reportSearchTab(int entry, int pageNumber, String queryText, String callpkgName) {
        // When no tab matches the page number, only the hot-search category report below is sent.
        ResultTabConfig configByCategory = CategoryUtils.findTabByCategory(pageNumber);
        if (configByCategory != null) {
            String searchId = configByCategory.getTabKey();
            // Example: the key "web" with entry 0 on a device without instant search is reported
            // as "web-instant".
            if (!DeviceFeatures.isInstantSearchEnabled() && entry == 0) {
                searchId = searchId + "-instant";
            }
            // the result of these checks is not used
            if (!ChildModeUtil.isChildModeEnabled() && TextUtils.isEmpty(configByCategory.getTagPicUrl())) {
                TextUtils.isEmpty(configByCategory.getTagText());
            }

            // Overseas builds send the detailed search event; other builds send a plain search
            // request with the calling package.
            if (Utilities.isOverseas()) {
                reportSearchEvent(queryText, String.valueOf(entry), configByCategory, searchId);
            } else {
                ReporterManager.getInstance().reportSearchRequest(searchId, callpkgName, queryText);
            }
        }
        HotSearchReporter.receiveReportCategory(pageNumber);
    }

    public final void reportSearchEvent(String queryText, String entry, ResultTabConfig configByCategory,
            String searchId) {
        // A non-empty bridge suffix for the query marks it as reached through a predicted
        // suggestion, and the entry is then reported as "2".
        String bridgeType = PredictSuggestedMapping.buildSuffix(HwSearchApp.getInstance(), queryText);
        if (!TextUtils.isEmpty(bridgeType)) {
            entry = "2";
        }

        String enterPath = "";
        // The entry source is mapped to an enter path. A source that matches none of the three
        // known values leaves the path empty.
        if ("searchbar".equals(CardExposureReporter.getSearchEntry().getSource())) {
            enterPath = "searchbar";
        } else {
            if ("keyboard_go".equals(CardExposureReporter.getSearchEntry().getSource())) {
                enterPath = "keyboard";
            } else if ("hiboard_click".equals(CardExposureReporter.getSearchEntry().getSource())) {
                enterPath = "hiboard_newsbox";
                // The source is reset to "searchbar" so that later reports of the same entry do
                // not count the newsbox again. Entry "4" overrides any "2" set above.
                CardExposureReporter.getSearchEntry().setSource("searchbar");
                entry = "4";
            }
        }

        // The search id is passed separately from the tab key because reportSearchTab may add the
        // "-instant" suffix to it.
        SearchReporter.getInstance()
                .reportSearchEvent(searchId, configByCategory.getTabKey(), entry, queryText, bridgeType, enterPath,
                        getQuerySource());
    }

    /**
     * createResultView
     *
     * @param category    category
     * @param mainContent mainContent
     * @return SearchResultView
     */
    public SearchResultView createResultView(int category, Context mainContent) {
        // Maps a tab category to its result view. Categories without a case, such as 6, and
        // categories 7 and 100+ when their conditions fail, give null, which callers skip.
        SearchResultView searchResultView = null;
        if (mainContent == null) {
            return null;
        }
        switch (category) {
            case 0:
                searchResultView = new LocalSearchView(mainContent, this);
                break;
            case 1:
                // Edit mode is recorded before the view is built, because isInContentStyle later
                // reads it to choose the card layout of the all-category page.
                CategoryUtils.setEditMode(isSupportNewSerp());
                if (isSupportNewSerp()) {
                    searchResultView = new SearchComprehensivePagesView(mainContent, this);
                } else {
                    searchResultView = new AllCategorySearchView(mainContent, this);
                }
                break;
            case 2:
                searchResultView = new WebSearchResultView(mainContent, this);
                break;
            case 3:
                searchResultView = new MarketSearchView(mainContent, this);
                break;
            case 4:
                searchResultView = new VideoSearchView(mainContent, this);
                break;
            case 5:
                searchResultView = new MusicSearchView(mainContent, this);
                break;
            case 7:
                // The service view is only built when both the region check and the service
                // availability check are false.
                if (!RegionUtils.isSupportedRegion() && !PackageUtil.isServiceAvailable()) {
                    searchResultView = new ServiceSearchView(mainContent, this);
                    ((ServiceSearchView) searchResultView).setCategory(category);
                }
                break;
            default:
                // Any category of 100 or more is shown as an H5 page, which keeps its category
                // number.
                if (category >= 100) {
                    searchResultView = new H5SearchResultView(mainContent, this);
                    ((H5SearchResultView) searchResultView).setCategory(category);
                }
                break;
        }
        if (searchResultView != null) {
            // Touches on the result content are routed to onContentTouch, which may post a search
            // event.
            searchResultView.setOnContentTouchListener(this::onContentTouch);
        }
        return searchResultView;
    }

    /**
     * createSearchViews
     *
     * @param mainContent         mainContent
     * @param isChildModeDisabled isChildModeDisabled
     * @return ArrayList<SearchResultView>
     */
    @SuppressWarnings({"checkstyle:MagicNumber"})
    public ArrayList<SearchResultView> createSearchViews(Context mainContent, boolean isChildModeDisabled) {
        // Each call rebuilds tabConfigs from the selected tabs, so earlier getOrAddConfig
        // additions are dropped.
        ArrayList<SearchResultView> resultViews = new ArrayList<>(10);
        HiSearchLog.logInfo("ResultPresenter", "createSearchViews in");
        tabConfigs = CategoryUtils.getSelectedTabs();
        CategoryUtils.removeDuplicateTabs(tabConfigs);

        // The white-list filter runs first. The non-suggest filter and the saving of the tab order
        // happen only when child mode is not disabled.
        tabConfigs = filterConfigs(tabConfigs, whiteListed, isChildModeDisabled);

        if (!isChildModeDisabled) {
            filterNonSuggestTabs();
            TabOrderManager.getInstance().saveTabs(tabConfigs);
        }

        if (tabConfigs.size() > 0) {
            // Null configs and categories that have no view are skipped, so the returned list can
            // be shorter than tabConfigs.
            for (ResultTabConfig config : tabConfigs) {
                if (null == config) {
                    continue;
                }
                SearchResultView createdView = createResultView(config.getCategory(), mainContent);
                if (createdView != null) {
                    // Every view starts marked as needing a search, so it will load results once
                    // shown.
                    createdView.setIsNeedSearch(true);
                    resultViews.add(createdView);
                }
            }
        }
        HiSearchLog.logInfo("ResultPresenter", "createSearchViews " + resultViews.size());
        return resultViews;
    }

    /**
     * filterConfigs: for white-listed searches, drops category 2 and every tab that is also to be selected
     *
     * @param configs             configs
     * @param isWhiteListed       isWhiteListed
     * @param isChildModeDisabled isChildModeDisabled
     * @return filtered configs
     */
    @SuppressWarnings({"checkstyle:MagicNumber"})
    public List<ResultTabConfig> filterConfigs(List<ResultTabConfig> configs, boolean isWhiteListed,
            boolean isChildModeDisabled) {
        // An empty input gives a new empty list. Configs are only changed when the search is
        // white-listed and child mode is not disabled; otherwise the same list is returned.
        if (CollectionUtils2.isEmpty2(configs)) {
            return new ArrayList<>(10);
        }
        if (isWhiteListed && !isChildModeDisabled) {
            if (!CollectionUtils2.isEmpty2(configs)) {
                configs = configs.stream().filter(Objects::nonNull)
                        .filter(item -> 2 != item.getCategory()).collect(Collectors.toList());
            }
            // Example: configs of categories 0, 1, 2 and 4, with to-be-selected tabs 2, 4 and 5.
            // Dropping category 2 leaves 0, 1 and 4 against 4 and 5. Removing matching categories
            // then leaves 0 and 1.
            List<ResultTabConfig> toBeSelectedTabs = CategoryUtils.getToBeSelectedTabs();
            if (!CollectionUtils2.isEmpty2(toBeSelectedTabs)) {
                toBeSelectedTabs = toBeSelectedTabs.stream().filter(Objects::nonNull)
                        .filter(item -> 2 != item.getCategory()).collect(Collectors.toList());
            }
            if (!CollectionUtils2.isEmpty2(configs) && !CollectionUtils2.isEmpty2(toBeSelectedTabs)) {
                // Copied into a local name so the lambda below can capture it, since
                // toBeSelectedTabs is reassigned above.
                List<ResultTabConfig> candidates = toBeSelectedTabs;
                configs = configs.stream()
                        .filter(item -> candidates.stream()
                                .noneMatch(other -> item.getCategory() == other.getCategory()))
                        .collect(Collectors.toList());
            }
        }
        return configs;
    }

    /**
     * startQueryTask
     *
     * @param queryText   queryText
     * @param pageNumber  pageNumber
     * @param entry       entry
     * @param callpkgName callpkgName
     */
    public void startQueryTask(String queryText, int pageNumber, int entry, String callpkgName) {
        // The call package is set as the extra value, so run sends the query through the tab
        // presenter's onEvent.
        QueryResultRunnable mQueryResultRun = new QueryResultRunnable(queryText, entry, pageNumber);
        mQueryResultRun.setExtraValue(callpkgName);
        ThreadPoolManager.getInstance().submitCalc(mQueryResultRun);
    }

    /**
     * startQueryTaskWithParam
     *
     * @param queryText       queryText
     * @param resultReference resultReference
     * @param pageNumber      pageNumber
     * @param entry           entry
     */
    public void startQueryTaskWithParam(String queryText, String resultReference, int pageNumber, int entry) {
        // With no extra value set, run takes the onResult path and passes this reference as the
        // fallback.
        QueryResultRunnable mQueryResultRun = new QueryResultRunnable(queryText, entry, pageNumber);
        mQueryResultRun.setFallbackValue(resultReference);
        ThreadPoolManager.getInstance().submitCalc(mQueryResultRun);
    }

    /**
     * runSearchTask
     *
     * @param model       model
     * @param queryText   queryText
     * @param extraId     extraId
     * @param callpkgName callpkgName
     */
    public void runSearchTask(SearchResultPack model, String queryText, String extraId, int callpkgName) {
        // The whole task runs on a pool thread, including creating the suggestion manager and
        // setting the query text on the view.
        ThreadPoolManager.getInstance().submitCalc(() -> {
            if (null == suggestionPresenter) {
                suggestionPresenter = new ServiceSearchManager(this);
            }
            view.setQueryText(queryText);
            suggestionPresenter.setResultAndSearch(extraId, callpkgName, queryText, model);
        });
    }

    /**
     * getTabView
     *
     * @return AdActionListener
     */
    public AdActionListener getTabView() {
        return mTabView;
    }

    /**
     * getCurrentQuery
     *
     * @return String
     */
    public String getCurrentQuery() {
        // Gives null when no view is attached. QueryResultRunnable then treats its query as no
        // longer current, because equals(null) is false.
        if (view != null) {
            return view.getQuery2();
        }
        return null;
    }

    /**
     * getQuerySource
     *
     * @return String
     */
    public String getQuerySource() {
        return querySource;
    }

    /**
     * 上报应用联想
     *
     * @param list list
     */
    public final void reportInstalledApps(List<SearchCardInfo> list) {
        // The card list is skipped when its exposures were already reported for the current search
        // id.
        if (SearchReporter.getInstance().getCurrentSearchId() != null
                && SearchReporter.getInstance().getCurrentSearchId().equals(lastSuggestionKey)) {
            return;
        }

        for (SearchCardInfo cardInfo : list) {
            List<Suggestion> appInfoList = cardInfo.getSuggestionList().stream()
                    .filter(target -> target instanceof AppSuggestionData)
                    .collect(Collectors.toList());
            // Zero or several app suggestions: up to the corrected column count are reported, with
            // data source 2 and their column index. For example, 3 apps and 4 columns report
            // indexes 0, 1 and 2. An empty list reports nothing. A single app is reported with
            // data source 0 and index 0.
            if (CollectionUtils2.isEmpty2(appInfoList) || appInfoList.size() > 1) {
                for (int j = 0; j < Math.min(UiUtil.getCorrectedColumnCountWithFold(), appInfoList.size()); j++) {
                    SearchCardItem item =
                            buildAppSuggestionEvent(appInfoList.get(j), cardInfo.getPositionInListView(), 2, j);
                    SearchAppReporter.getInstance().reportExposure(item, false);
                }
            } else if (appInfoList.size() == 1) {
                SearchCardItem item = buildAppSuggestionEvent(appInfoList.get(0), cardInfo.getPositionInListView(), 0,
                        0);
                SearchAppReporter.getInstance().reportExposure(item, false);
            }
        }
        // Recorded after the loop so that a later call with the same search id returns early.
        lastSuggestionKey = SearchReporter.getInstance().getCurrentSearchId();
    }

    /**
     * Expects an AppSuggestionData; its package name becomes the item detail. The column index j
     * goes to the type and the data source goes to the index.
     */
    public final SearchCardItem buildAppSuggestionEvent(Suggestion suggestData, int position, int dataSource,
            int j) {
        SearchCardItem.SearchCardItemBuilder builder = new SearchCardItem.SearchCardItemBuilder();
        builder.setSuggestion(suggestData);
        builder.setTitle("open");
        builder.setPackageName("apps");
        builder.setType(j);
        builder.setPosition(position);
        builder.setIndex(dataSource);
        builder.setExtraInfo("ag");
        builder.setDetail(((AppSuggestionData) suggestData).getPackageName());
        builder.setSubtitle("");
        return builder.build();
    }

    /**
     * query结果回调
     *
     * @param pack      pack
     * @param entry     entry
     * @param queryText queryText
     */
    public void onSearchResultWithType(SearchResultPack pack, int entry, String queryText) {
        if (view != null) {
            view.setPageNumber(entry);
            if (pack != null) {
                // The view's query text is set to the unique id of the search that produced the
                // pack.
                view.setQueryText(pack.getUniqSearchUuid());
                List<SearchCardInfo> searchCardInfos = pack.getSearchCardInfos();
                // For a query of at most one digit, or an empty query, only cards from a single
                // fixed launcher package are kept. For example, "7" keeps only those cards, and
                // "17" keeps all cards.
                if (RegexUtil.matches(queryText, "[0-9]*") && queryText.length() <= 1) {
                    List<SearchCardInfo> newSearchCardInfos = new ArrayList<>(10);
                    searchCardInfos.stream().forEach(info -> {
                        if (info.getPackageName().equals("com.huawei.android.launcher")) {
                            newSearchCardInfos.add(info);
                        }
                    });
                    pack.setSearchCardInfo(newSearchCardInfos);
                }
            }
            // The view is updated even when the pack is null.
            view.showSearchResult(getCurrentQuery(), pack);
        }
    }

    /**
     * query结果回调
     *
     * @param pack pack
     */
    public void onSearchResult(SearchResultPack pack) {
        if (view != null) {
            view.showSearchResult(getCurrentQuery(), pack);
        }
        boolean isOverseas = Utilities.isOverseas();
        // Restorable-app exposures are reported only overseas, on page type 1, and only once every
        // search in the pack has finished.
        if (isOverseas && CategoryUtils.getCurrentPageType() == 1 && pack != null
                && pack.isAllSearchFinished()) {
            reportUninstallSuggestions(pack.getSearchCardInfos());
        }
    }

    /**
     * query suggestion
     *
     * @param query       query
     * @param pack        pack
     * @param entry       entry
     * @param callpkgName callpkgName
     * @param searchType  current search type
     */
    public void requestPredictSuggestions(String query, SearchResultPack pack, int entry, String callpkgName,
            int searchType) {
        // Search type 1 never asks for predicted suggestions.
        if (searchType == 1) {
            HiSearchLog.logInfo("ResultPresenter", "current search type is: " + searchType);
            return;
        }
        // Predictions run only in overseas builds and only when the default locale's country is
        // not CN.
        String lowerCase = Locale.getDefault().getCountry().toLowerCase(Locale.ENGLISH);
        boolean isOverseas = Utilities.isOverseas();
        if (!isOverseas || "CN".equalsIgnoreCase(lowerCase)) {
            return;
        }
        // A fragment that is not added skips the request, and the last app suggestion stays shown.
        if (mFragment != null && mFragment.isAdded()) {
            if (!TextUtils.isEmpty(query) && query.equals(lastPredictQuery)
                    && callpkgName.equals(lastPredictParam)) {
                return;
            }
            // The key is recorded before the async request, so a repeat sent while it is pending
            // is also skipped. A request disposed by release clears the key again.
            lastPredictQuery = query;
            lastPredictParam = callpkgName;
            // firstElement completes without a value when nothing matched, which clears the app.
            addSubscription(PredictSuggestionManager.predictSuggestion(query, pack, entry).firstElement()
                    .doOnDispose(() -> lastPredictQuery = null)
                    .subscribe(item -> {
                        updateSearchApp(query, item);
                        reportSearchCards(query, pack, entry);
                    }, error -> {
                        updateSearchApp(query, null);
                        HiSearchLog.logErrorMessage("ResultPresenter",
                                "requestPredictSuggested error. " + error.getMessage());
                    }, () -> updateSearchApp(query, null)));
        }
    }

    public final void reportSearchCards(String query, SearchResultPack pack, int entry) {
        // Only entry 1 sends a search event; its search type is passed as the entry and the query
        // source as the search id. Installed-app exposures are reported for every entry.
        if (entry == 1) {
            ResultTabConfig config = CategoryUtils.findTabByCategory(entry);
            reportSearchEvent(query, String.valueOf(pack.getSearchType()), config, getQuerySource());
        }
        reportInstalledApps(pack.getSearchCardInfos());
    }

    public final void updateSearchApp(String keyword, SuggestionItem item) {
        if (view == null) {
            return;
        }
        // A missing item, or a mapping that is not yet initialized, clears both the mapping
        // provider and the shown suggestion.
        if (item == null || !PredictSuggestedMapping.isInitialized()) {
            HiSearchLog.logInfo("ResultPresenter", "update search app is empty");
            PredictSuggestedMapping.setMappingProvider((SuggestionItem) null);
            view.showSuggestions(null, null);
        } else {
            // The part of the suggested keyword after the typed text is shown together with the
            // item, and the item becomes the mapping provider that reportSearchEvent later reads.
            String cutText = PredictSuggestedMapping.extractSuffix(keyword, item.getKeyword());
            HiSearchLog.logInfo("ResultPresenter", "update search app: " + item.getKeyword());
            PredictSuggestedMapping.setMappingProvider(item);
            view.showSuggestions(cutText, item);
        }
    }

    /**
     * refreshSuggestions
     */
    public void refreshSuggestions() {
        // Re-shows page 2, which updateSearchState turns into page 1 for white-listed searches in
        // normal mode.
        updateSearchState(2);
    }

    /**
     * setLayoutVisible
     *
     * @param isVisible isVisible
     */
    public void setLayoutVisible(boolean isVisible) {
        view.setRefreshing(isVisible);
    }

    public void notifyViewShown() {
        if (view != null) {
            view.clearResults();
        }
    }

    /**
     * setLoadingState
     *
     * @param refresh refresh
     */
    public void setLoadingState(boolean refresh) {
        if (view != null) {
            view.setLoadMoreEnabled(refresh);
        }
    }

    /**
     * onSearchFinish
     *
     * @param result result
     */
    public void onSearchFinish(Disposable result) {
        // The result subscription is tracked so that release disposes it.
        addSubscription(result);
    }

    /**
     * updateFragmentState
     *
     * @param isChecked isChecked
     */
    public void updateFragmentState(boolean isChecked) {
        // Only acts when the fragment is a SearchResultFragment placed inside a HomeFragment. The
        // tab bar and the search bar are shown or hidden together.
        if (mFragment == null || !(mFragment instanceof SearchResultFragment)
                || !(mFragment.getParentFragment() instanceof HomeFragment)) {
            return;
        }
        HomeFragment viewPagerFragment = (HomeFragment) mFragment.getParentFragment();
        if (isChecked) {
            ((SearchResultFragment) mFragment).showTabBar();
            viewPagerFragment.showSearchBar();
        } else {
            ((SearchResultFragment) mFragment).hideTabBar();
            viewPagerFragment.hideSearchBar();
        }
    }

    /**
     * update fragment state
     *
     * @param isLayout isLayout
     * @param position position
     */
    public void notifyTabChanged(boolean isLayout, int position) {
        // Only the position is used.
        if (view != null) {
            view.setSelectedTab(position);
        }
    }

    public final boolean onContentTouch(View view, MotionEvent ev) {
        // Touches are never consumed (false is returned), so scrolling and clicks still reach the
        // content. Outside the NORMAL repository nothing else is done.
        if (CategoryUtils.getCategoryRepository() != AppType.NORMAL) {
            return false;
        }
        // A search event is fired only when a finger lifts or the gesture is cancelled while a
        // touch mode is set.
        if ((ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)
                && ServiceRegistry.getTouchConfig().getTouchMode() != 0) {
            fireSearchEvent();
        }
        return false;
    }

    public final void fireSearchEvent() {
        // Nothing is posted when there is no active view to react to it.
        if (ServiceRegistry.getTouchConfig().getActiveView() == null) {
            return;
        }
        RxEventBus.getInstance().post(MessageEvent.of(10, null));
    }

    /**
     * updateQuerySource
     *
     * @param entry entry
     */
    public void updateQuerySource(String entry) {
        String source;
        // A history query has its source resolved from the entry. Any other source is saved as it
        // is.
        if ("history".equals(querySource)) {
            source = ServiceRegistry.getEventModule().resolveSource(entry);
            HiSearchLog.logInfo("ResultPresenter", "querySource: " + source);
        } else {
            source = querySource;
        }
        ServiceRegistry.getEventModule().saveSource(entry, source);
    }

    /**
     * updateSearchState
     *
     * @param pageNumber pageNumber
     */
    public void updateSearchState(int pageNumber) {
        if (view == null) {
            return;
        }
        // Example: page 2 requested in normal mode for a white-listed search is shown as page 1.
        if (CategoryUtils.getCategoryRepository() == AppType.NORMAL && isWhiteListed()
                && pageNumber == 2) {
            pageNumber = 1;
        }
        view.setPageNumber(pageNumber);
        // The current query is shown again on the chosen page.
        view.showResults(getCurrentQuery(), pageNumber, 1);
    }

    /**
     * resetSearchSessions
     */
    public void resetSearchSessions() {
        // Two independent random ids are made, one for the search and one for the trace.
        String uuid = UUID.randomUUID().toString();
        SearchReporter.getInstance().setSearchUuid(uuid);
        uuid = UUID.randomUUID().toString();
        SearchReporter.getInstance().setTraceUuid(uuid);
    }

    /**
     * release
     */
    public void release() {
        // Subscriptions are always disposed. mTabView itself is kept.
        if (mTabView != null) {
            // The tab presenter is closed before subscriptions are disposed and the local and
            // service searches are stopped.
            mTabView.onClose();
        }
        unsubscribe();
        if (null != searchController) {
            searchController.resetSearchState();
            searchController.unsubscribeAll();
        }
        if (null != suggestionPresenter) {
            suggestionPresenter.cancelSearch();
        }
    }

    /**
     * reportChannelClick
     *
     * @param tabInfo     tabInfo
     * @param positionTag positionTag
     */
    public void reportChannelClick(TextLabels tabInfo, int positionTag) {
        if (tabInfo == null) {
            HiSearchLog.logErrorMessage("ResultPresenter", "reportChannelClick tabInfo is null.");
            return;
        }
        ReporterManager.getInstance().reportChannel(tabInfo.getSubtitle(), positionTag);
    }

    /**
     * createTabView
     *
     * @param category      category
     * @param context       context
     * @param tabViewConfig tabViewConfig
     */
    public final void createTabView(int category, Context context, ResultPresenter tabViewConfig) {
        AdActionListener tabPresenter;
        // Category 1 makes no presenter in all-category mode, because that mode is served by the
        // local search manager. Categories 3 to 5 share one online presenter that keeps its
        // category. Categories below 100 without a case leave mTabView as it was.
        switch (category) {
            case 1:
                if (isAllCategoryMode()) {
                    return;
                } else {
                    boolean isOverseas = Utilities.isOverseas();
                    if (isOverseas) {
                        tabPresenter = new SearchResultPresenter(context, tabViewConfig);
                    } else {
                        tabPresenter = new AllTabPresenterImpl(context, tabViewConfig);
                    }
                }
                break;
            case 2:
                tabPresenter = new WebTabPresenter(context, tabViewConfig);
                break;
            case 3:
            case 4:
            case 5:
                mTabView = new OnlineSearchPresenter(context, tabViewConfig, category);
                return;
            case 7:
                tabPresenter = new ServiceTabPresenterImpl(context, tabViewConfig);
                break;
            case 0:
                tabPresenter = new LocalSearchPresenter(tabViewConfig);
                break;
            default:
                if (category >= 100) {
                    mTabView = new H5TabPresenter(tabViewConfig, category);
                }
                return;
        }
        mTabView = tabPresenter;
    }

    public final void filterNonSuggestTabs() {
        // When white-listed, nulls and the category 2 tab are removed. Otherwise the list is left
        // as it is, nulls included.
        if (CollectionUtils2.isEmpty2(tabConfigs)) {
            return;
        }
        if (isWhiteListed()) {
            tabConfigs = tabConfigs.stream().filter(Objects::nonNull)
                    .filter(item -> 2 != item.getCategory()).collect(Collectors.toList());
        }
    }

    /**
     * query tabInfo
     *
     * @param category category
     * @return ResultTabConfig
     */
    public final ResultTabConfig findConfigByCategory(int category) {
        // Looks for the category in the selected tabs first, then in the to-be-selected tabs, then
        // in the hidden tabs. It gives null when none of them has it.
        ResultTabConfig config = CategoryUtils.getSelectedTabs().stream()
                .filter(info -> info != null && info.getCategory() == category).findFirst().orElse(null);
        if (config != null) {
            return config;
        } else {
            config = CategoryUtils.getToBeSelectedTabs().stream()
                    .filter(info -> info != null && info.getCategory() == category).findFirst().orElse(null);
            if (config != null) {
                return config;
            }
            config = CategoryUtils.getHiddenCategoryList().stream()
                    .filter(info -> info != null && info.getCategory() == category).findFirst().orElse(null);
        }
        return config;
    }

    /**
     * getOrAddConfig
     *
     * @param category           category
     * @param isChildModeEnabled isChildModeEnabled
     * @return ResultTabConfig
     */
    public ResultTabConfig getOrAddConfig(int category, boolean isChildModeEnabled) {
        // Set when the config had to be found outside the current tabs, which means it must be
        // added to them.
        boolean isReused = false;

        ResultTabConfig config = null;
        if (!CollectionUtils2.isEmpty2(tabConfigs)) {
            // Duplicates are removed before the lookup, so the first match is the only match.
            CategoryUtils.removeDuplicateTabs(tabConfigs);
            config = tabConfigs.stream().filter(target -> target != null && target.getCategory() == category)
                    .findFirst().orElse(null);
        }
        if (config == null) {
            isReused = true;
            config = findConfigByCategory(category);
        }
        if (config == null) {
            return null;
        }
        if (isReused) {
            // a config found outside the current tabs is saved and added to them
            recordTabConfig(config, isChildModeEnabled);
            // Appending means a second call for the same category finds the config in tabConfigs
            // and does not save it again.
            tabConfigs.add(config);
        }
        return config;
    }

    public final void recordTabConfig(ResultTabConfig tabConfig, boolean isChildModeEnabled) {
        // Tabs are only saved to the stored order when child mode is off.
        if (!isChildModeEnabled) {
            TabOrderManager.getInstance().saveTab(tabConfig);
        }
    }

    /**
     * isAllCategoryMode
     *
     * @return boolean
     */
    public boolean isAllCategoryMode() {
        HiSearchLog.logInfo("ResultPresenter", "ALL:  " + (CategoryUtils.getCurrentPageType() == 1));
        // True only on page type 1 when the new result page is supported. That in turn needs the
        // search not to be white-listed.
        return CategoryUtils.getCurrentPageType() == 1 && isSupportNewSerp();
    }

    /**
     * isSupportNewSerp
     *
     * @return boolean
     */
    public boolean isSupportNewSerp() {
        HiSearchLog.logInfo("ResultPresenter",
                "isSupportNewSerp:  " + DeviceFeatures.isNewSerpSupported() + " isWhite: " + isWhiteListed());
        return !isWhiteListed() && DeviceFeatures.isNewSerpSupported();
    }

    /**
     * setSearchManagerEnabled
     */
    public void setSearchManagerEnabled() {
        // Gets the system search service by its service name and switches the search service on
        // through it.
        SearchManager searchManager = (SearchManager) HwSearchApp.getInstance().getSystemService("search");
        Utilities.triggerSearchService(searchManager, true);
    }

    /**
     * @param whiteListed whiteListed
     */
    public void setWhiteListed(boolean whiteListed) {
        this.whiteListed = whiteListed;
    }

    /**
     * isWhiteListed
     *
     * @return boolean
     */
    public boolean isWhiteListed() {
        return whiteListed;
    }

    /** Cards sit inside the content of the new result page (edit mode) instead of standing alone. */
    public boolean isInContentStyle() {
        return CategoryUtils.isEditMode();
    }

    /** Cards of a white-listed search are separated by lines. */
    public boolean isWithLine() {
        return isWhiteListed();
    }

    /** Result pages take the overseas colours in the overseas build. */
    public boolean isOverseasStyle() {
        return Utilities.isOverseas();
    }

    /**
     * setQuerySource
     *
     * @param querySource querySource
     */
    public void setQuerySource(String querySource) {
        this.querySource = querySource;
    }

    /**
     * 上报应用联想
     *
     * @param cards cards
     */
    public final void reportUninstallSuggestions(List<SearchCardInfo> cards) {
        for (SearchCardInfo cardInfo : cards) {
            List<Suggestion> uninstallInfoList = cardInfo.getSuggestionList().stream()
                    .filter(target -> target instanceof UninstallSuggestionData).collect(Collectors.toList());
            // Same selection as the installed-app report: zero or several suggestions report up to
            // the column count, and a single one is reported alone. There is no per-search-id
            // check here, so each call reports again.
            if (CollectionUtils2.isEmpty2(uninstallInfoList) || uninstallInfoList.size() > 1) {
                for (int j = 0; j < Math.min(UiUtil.getCorrectedColumnCountWithFold(), uninstallInfoList.size());
                     j++) {
                    SearchCardItem cardItem = buildUninstallEvent(uninstallInfoList.get(j));
                    SearchAppReporter.getInstance().reportExposure(cardItem, true);
                }
            } else if (uninstallInfoList.size() == 1) {
                SearchCardItem item = buildUninstallEvent(uninstallInfoList.get(0));
                SearchAppReporter.getInstance().reportExposure(item, true);
            }
        }
    }

    public final SearchCardItem buildUninstallEvent(Suggestion suggestData) {
        SearchCardItem.SearchCardItemBuilder builder = new SearchCardItem.SearchCardItemBuilder();
        builder.setSuggestion(suggestData);
        builder.setTitle("open");
        builder.setPackageName("restorable_apps");
        // Expects an UninstallSuggestionData. Its own index is the type, and its shortcut's
        // package name is the detail.
        UninstallSuggestionData info = (UninstallSuggestionData) suggestData;
        builder.setType(info.getIndex());
        builder.setPosition(suggestData.getCardPosition());
        builder.setExtraInfo("ag");
        builder.setDetail(info.getShortcutInfo().getPackageName());
        return builder.build();
    }

    /**
     * Query work run on the thread pool. It checks that its query is still current, then starts
     * either the local all-category search or the tab presenter for its category.
     */
    public class QueryResultRunnable implements Runnable {
        public String extraValue;

        public String fallbackValue;

        public final String query;

        public final int pageNumber;

        public final int entry;

        /**
         * QueryResultRunnable
         *
         * @param query  mQueryString
         * @param type   type
         * @param page   page
         */
        public QueryResultRunnable(String query, int type, int page) {
            // The query is interned. Callers must pass a non-null query, because intern would
            // otherwise throw.
            this.query = query.intern();
            // The second argument goes into pageNumber and the third into entry. startQueryTask
            // passes its entry second and its page number third, so the entry == 1 check in run
            // tests that page number.
            this.pageNumber = type;
            this.entry = page;
        }

        /**
         * setExtraValue
         *
         * @param extra extra info
         */
        public void setExtraValue(String extra) {
            this.extraValue = extra;
        }

        public final boolean isQueryCurrent() {
            // The query is compared with the view's query when the task runs, so a task queued
            // before the user typed more is dropped.
            return query.equals(getCurrentQuery());
        }

        /**
         * setFallbackValue
         * @param fallback reference
         */
        public void setFallbackValue(String fallback) {
            this.fallbackValue = fallback;
        }

        @Override
        public void run() {
            try {
                // A stale query stops here, before a new id is set on the view.
                if (!isQueryCurrent()) {
                    HiSearchLog.logInfo("ResultPresenter",
                            "GetQueryResultRunnable query is different from current query, return");
                    return;
                }
                String uuid = UUID.randomUUID().toString();
                view.setQueryText(uuid);
                HiSearchLog.logInfo("ResultPresenter", "GetQueryResultRunnable " + uuid);

                // The NLU keyword is fetched and the query is recorded for card exposure before
                // either search path starts.
                NluUtils.getInstance().getNluKeyWord(HwSearchApp.getInstance(), query);
                CardExposureReporter.getInstance().recordQuery(getCurrentQuery());
                // The local search manager is created on first use. Its results come back on
                // onSearchResult, which shows them and may report restorable apps.
                if (isAllCategoryMode() && entry == 1) {
                    if (null == searchController) {
                        searchController = new LocalSearchManager();
                    }
                    searchController.updateSearchFlags(isWhiteListed(), true);
                    searchController.searchData(this.query, pageNumber, getCurrentQuery(), true, uuid,
                            model -> {
                                onSearchResult(model);
                            });
                } else {
                    // Otherwise a tab presenter is made for this category. It gets the new id
                    // first, and then the query through onEvent when an extra value was set, or
                    // through onResult with the fallback reference.
                    createTabView(entry, HwSearchApp.getInstance(), ResultPresenter.this);
                    if (mTabView != null) {
                        mTabView.onMessage(uuid);
                        if (!TextUtils.isEmpty(extraValue)) {
                            mTabView.onEvent(query, pageNumber, entry, extraValue);
                        } else {
                            mTabView.onResult(query, fallbackValue, pageNumber, entry);
                        }
                    }
                }
            } catch (Exception e) {
                HiSearchLog.logErrorMessage("ResultPresenter",
                        "GetQueryResultRunnable run exception: " + e.getMessage());
            }
        }
    }
}
