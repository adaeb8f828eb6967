/*
 * Runs one search query against several sources at once: a remote search, each global searchable
 * provider on the device, launcher apps, preset uninstalled apps, the gallery and an in-app
 * package search. initTotalAuthorities counts the sources expected for the query. Each source
 * bumps mSearchedAuthorityCount through markAuthoritySearched as it finishes.
 * generateSearchResultPack stores each source's cards per category under LOCK and merges every
 * stored list into one SearchResultPack, flagged complete once the counter reaches that total.
 * onResult must reset state through onClose and recount before starting the sources, and packs
 * reach the ResultPresenter view through RxJava observers.
 */
package unnamed;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.searchopenness.seadhub.bean.SEADInfo;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.SearchResultPack;
import com.huawei.search.model.server.ServiceLink;
import com.huawei.search.model.suggestion.AppSuggestionData;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.net.util.RxUtil;
import com.huawei.search.network.NetworkStatusChangedManager;
import com.huawei.search.ui.nlu.NluUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observer;

public class AllTabPresenterImpl implements AdActionListener {
    private static final String TAG = "AllTabPresenterImpl";

    /**
     * Static, so it is shared by every instance; it guards mMapResultLists whenever the map is
     * read or changed.
     */
    private static final Object LOCK = new Object();

    /**
     * One card list per category (a provider authority or a category constant). An empty answer
     * removes the entry, and onRefresh drops the uninstalled-apps entry; onClose clears this map.
     */
    private final Map<String, List<SearchCardInfo>> mMapResultLists = new HashMap<>(16);

    /**
     * Filled by initSearchables and then ordered so contacts come first and settings second. Its
     * size is also the number of provider searches that must finish before local search counts as
     * finished.
     */
    private final List<SearchableInfo> mGlobalSearchableInfos = new ArrayList<>(10);

    private static final String SETTINGS_PROVIDER_NAME = "com.android.settings.globalsearchprovider";

    /**
     * Used as an index into the three parallel keyword lists built in checkoutLocalSuggestions and
     * into the needSearch flags, not as a count limit.
     */
    private static final int SETTING_COMPONENT_CARD_LIMIT = 2;

    /**
     * Index into the same parallel lists; slot 1 holds the words used for the contacts provider.
     */
    private static final int CONTACT_COMPONENT_NAME_LIMIT = 1;

    private static final String CONTACT_PROVIDER_NAME = "com.android.contacts";

    private static final String SEARCH_RESULT = "server_results";

    private static final String LAUNCHER_TYPE = "app";

    private static final String GALLERY_CATEGORY = "gallery_results";

    private static final String APP_LOCAL_CATEGORY = "inner_app_local_results";

    private static final String APP_UNINSTALLED_CATEGORY = "presetuninstalledapp";

    /**
     * Milliseconds allowed for the in-app package search before its observer gets a
     * TimeoutException.
     */
    private static final int SUGGESTION_TIME_OUT = 3000;

    /**
     * Upper bound on the provider count; above it onResult returns without searching.
     */
    private static final int MAX_CONFIGURATION_SIZE = 1000;

    /**
     * Milliseconds allowed for the gallery search before its observer gets a TimeoutException.
     */
    private static final int GALLERY_TIMEOUT = 1000;

    /**
     * Maximum number of gallery cards requested, starting from offset 0.
     */
    private static final int SEARCH_GALLERY_LIMIT = 50;

    /**
     * Set in onSubscribe of the server observer; the server emission returns early when this is
     * already disposed.
     */
    private Disposable mServerDisposable;

    /**
     * Static flag reset to false at the start of every onResult and set when the query source
     * means local search is skipped; read through isShieldLocalSearch.
     */
    private static boolean sShieldLocalSearch;

    private final ResultPresenter mView;

    private String mUniqSearchUuid;

    private int mSearchType;

    private HubSearchService mServerSearcher;

    private final LocalSearchHelper mLocalSearchHelper;

    private LocalSearchService mLocalSearcher;

    /**
     * Searchable used for launcher app suggestions; when null, checkoutLocalAppSuggestions reports
     * an empty launcher result and counts the source as searched.
     */
    private SearchableInfo mAppShortCutSearchableGlobals;

    /**
     * Holds the result of containsLauncherSearchable. When true, launcher app suggestions are
     * skipped and initTotalAuthorities does not count them.
     */
    private boolean mSearchDisabled = false;

    /**
     * Provider count captured by initTotalAuthorities; onResult refuses to search when it exceeds
     * MAX_CONFIGURATION_SIZE.
     */
    private int mGlobalSearchableInfoSize = 0;

    /**
     * Guards the reset of the counters and local-result fields in onClose.
     */
    private final Object mSearchStateLock = new Object();

    /**
     * Counts finished sources across threads, hence atomic; isAllAuthoritiesSearched compares it
     * with mTotalAuthorities.
     */
    private final AtomicInteger mSearchedAuthorityCount = new AtomicInteger(0);

    /**
     * Counts finished provider searches only; when it equals the provider list size, the provider
     * search that got there marks local search finished.
     */
    private final AtomicInteger mLocalCount = new AtomicInteger(0);

    /**
     * Becomes true when the last provider search ends, and is copied into each pack built
     * afterwards so the view can tell local results are done.
     */
    private boolean mLocalFinished;

    /**
     * Last non-null pack from a provider search, sent again when the final provider yields no
     * pack, so a pack flagged finished still reaches the view.
     */
    private SearchResultPack mLastLocalResult;

    /**
     * Rebuilt at the start of each query; a shielded query overwrites it with 1 when connected and 0
     * when offline.
     */
    private int mTotalAuthorities;

    /**
     * Fixed at construction; decides both whether the gallery is searched and whether it is
     * counted as a source.
     */
    private final boolean mGalleryEnabled;

    /**
     * Defaults to 1 and is replaced by each onResult; passed to the remote search as its source
     * type.
     */
    private int mSourceType = 1;

    /**
     * initSearchables must run before initTotalAuthorities, because the count reads the provider
     * list and mSearchDisabled that initSearchables fills in.
     */
    public AllTabPresenterImpl(Context context, ResultPresenter view) {
        mView = view;
        mLocalSearchHelper = new LocalSearchHelper();
        mGalleryEnabled = GallerySearchProvider.isSearchUsable();
        initSearchables();
        initTotalAuthorities();
    }

    /**
     * Always creates the remote searcher. The local part runs only when the current query wants
     * local results; otherwise mLocalSearcher stays null and onResult calls this method again
     * later.
     */
    private void initSearchables() {
        mServerSearcher = new HubSearchService();
        if (!SearchUtils.isSearchLocalResult(mView.getCurrentQuery())) {
            return;
        }
        SearchManager searchManager = mLocalSearchHelper.getSearchManager();
        if (searchManager != null) {
            // The helper's returned list is copied into the field and then emptied.
            List<SearchableInfo> globalSearchables = mLocalSearchHelper.getSearchableInfos(searchManager);
            if (globalSearchables != null) {
                mGlobalSearchableInfos.addAll(globalSearchables);
                globalSearchables.clear();
            }
        }
        // higher priority first
        mGlobalSearchableInfos.sort((o1, o2) -> getAuthorityPriority(o2) - getAuthorityPriority(o1));

        // Because the comparator subtracts o1's priority from o2's, the sort is descending: with
        // providers [other, settings, contacts] the result is [contacts(5), settings(4),
        // other(0)]. List.sort is stable, so providers with priority 0 keep their relative order.
        mLocalSearcher = new LocalSearchService(searchManager);
        mAppShortCutSearchableGlobals = mLocalSearchHelper.findAllAppsSearchable(searchManager);
        mSearchDisabled = mLocalSearchHelper.containsLauncherSearchable(mGlobalSearchableInfos);
    }

    /**
     * Returns a sort weight: 5 for the contacts authority, 4 for the settings authority, 0 for all
     * others.
     */
    private int getAuthorityPriority(SearchableInfo searchableInfo) {
        String authority = searchableInfo.getSuggestAuthority();
        if (CONTACT_PROVIDER_NAME.equals(authority)) {
            return 5;
        } else if (SETTINGS_PROVIDER_NAME.equals(authority)) {
            return 4;
        }
        return 0;
    }

    /**
     * Computes how many sources must report before a search counts as complete. For example, 3
     * providers, a connected network, a local query, launcher suggestions enabled, gallery usable
     * and a non-empty in-app package list give 3 + 1 + 1 + 1 + 1 + 1 = 8. Each increment matches
     * one source that calls markAuthoritySearched.
     */
    private void initTotalAuthorities() {
        // mGlobalSearchableInfoSize keeps the plain provider count, which onResult checks against
        // MAX_CONFIGURATION_SIZE.
        mTotalAuthorities = mGlobalSearchableInfoSize = mGlobalSearchableInfos.size();
        // if network connected, add the count of server authority
        if (NetworkStatusChangedManager.getInstance().isConnected()) {
            mTotalAuthorities++;
        }
        // A query without local results counts only the providers and the server, so the
        // local-only sources below are not expected.
        if (!SearchUtils.isSearchLocalResult(mView.getCurrentQuery())) {
            return;
        }
        if (isGlobalSearchEnabled()) {
            mTotalAuthorities++;
        }
        // preset uninstalled apps
        mTotalAuthorities++;
        if (mGalleryEnabled) {
            mTotalAuthorities++;
        }
        // Must agree with queryInAppLocalContent, which skips counting when this package list is
        // empty at run time.
        if (!CollectionUtils.isEmpty(getInAppLocalPackages())) {
            mTotalAuthorities++;
        }
    }

    private boolean isGlobalSearchEnabled() {
        return !mSearchDisabled;
    }

    /**
     * When offline, the server is left out of mTotalAuthorities, so an empty server pack is pushed
     * without counting it. isServerData true lets the pack through even before all sources are
     * done.
     */
    private void checkoutServerContentList(String queryWord, int searchType) {
        HiSearchLog.logInfo(TAG, "checkoutServerContentList start");
        if (!NetworkStatusChangedManager.getInstance().isConnected()) {
            // Passing true for isServerData bypasses the early return in generateSearchResultPack,
            // so the view always learns that the server part is empty.
            pushResultToPresenter(queryWord, SEARCH_RESULT, null, searchType, true);
            HiSearchLog.logErrorMessage(TAG, "NETWORK_STATUS NetWork is not connected, return!");
            return;
        }
        queryServerContent(queryWord, searchType);
    }

    /**
     * The emission runs the remote search and is bounded by a 5000 ms timeout. A timeout, or a
     * non-zero position from doServerSearch, ends in onError, which counts the server as searched
     * and sends an empty server pack.
     */
    private void queryServerContent(String queryWord, int searchType) {
        Observable.<SearchResultPack>create(subscriber -> {
            if (mServerDisposable != null && mServerDisposable.isDisposed()) {
                return;
            }
            String scope = SearchScopeUtil.getScopeData();
            // In child mode, or for this one scope value, the remote call is skipped and the
            // server is counted at once with an empty result.
            if (ChildModeUtil.isChildMode() || "00000001000".equals(scope)) {
                markAuthoritySearched();
                pushResultToPresenter(queryWord, SEARCH_RESULT, null, searchType, false);
                subscriber.onComplete();
            } else {
                HiSearchLog.logInfo(TAG, "doSearchWork in serverRunnable");
                doServerSearch(queryWord, searchType, scope, subscriber);
            }
        }).timeout(5000, TimeUnit.MILLISECONDS).compose(RxUtil.ioToMain())
                .subscribe(new Observer<SearchResultPack>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Kept so the emission can return early if this subscription was already
                        // disposed.
                        mServerDisposable = disposable;
                    }

                    @Override
                    public void onNext(SearchResultPack searchResultPack) {
                        // Suggestions are refreshed before the pack is shown so both reflect the
                        // same server answer.
                        mView.refreshSuggestions();
                        mView.onSearchResult(searchResultPack);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        HiSearchLog.logErrorMessage(TAG, "query from server error");
                        // The error path is the only place the server is counted when the remote
                        // call fails or times out; doServerSearch does not count on its error
                        // branch.
                        markAuthoritySearched();
                        if (mServerDisposable != null) {
                            mServerDisposable.dispose();
                        }
                        // Only timeouts, including the TimeoutException raised by doServerSearch,
                        // produce an empty server pack and a tab change; other errors only count
                        // the source. The pack may be null when the query has changed.
                        if (throwable instanceof TimeoutException) {
                            SearchResultPack searchResultPack =
                                    generateSearchResultPack(SEARCH_RESULT, null, searchType, queryWord, true);
                            mView.onSearchResult(searchResultPack);
                            mView.notifyTabChanged(true, 1);
                        }
                    }

                    @Override
                    public void onComplete() {
                        HiSearchLog.logErrorMessage(TAG, "query from server complete");
                        if (mServerDisposable != null) {
                            mServerDisposable.dispose();
                        }
                    }
                });
    }

    private void markAuthoritySearched() {
        mSearchedAuthorityCount.incrementAndGet();
        HiSearchLog.logInfo(TAG, "current mSearchedAuthorityCount: " + mSearchedAuthorityCount.get());
    }

    /**
     * Runs on the Rx emission thread. A card position of 0 is taken as success: count the server,
     * emit the merged pack with the current local-finished flag, and complete. Any other position
     * raises a TimeoutException so onError handles it like a real timeout.
     */
    private void doServerSearch(String queryWord, int searchType, String scope,
        ObservableEmitter<SearchResultPack> subscriber) {
        SearchCardData cards = mServerSearcher.hubSearch(queryWord, 0,
                searchType, scope, mSourceType, mView.getQuerySource());
        List<SearchCardInfo> searchCardInfoList = cards.getCards();
        if (cards.getPosition() == 0) {
            markAuthoritySearched();
            SearchResultPack searchResultPack =
                    generateSearchResultPack(SEARCH_RESULT, searchCardInfoList, searchType, queryWord, true);
            if (searchResultPack != null) {
                searchResultPack.setLocalFinished(mLocalFinished);
                subscriber.onNext(searchResultPack);
            }
            subscriber.onComplete();
        } else {
            subscriber.onError(new TimeoutException());
        }
    }

    /**
     * Returns the key stored by onMessage, which generateSearchResultPack stamps on every pack as
     * its unique search id.
     */
    @Override
    public String getTag() {
        return mUniqSearchUuid;
    }

    /**
     * Clears the merged category lists and resets all per-query counters and local flags. onResult
     * calls it before each new query, so counts from a previous query cannot complete the new one.
     */
    @Override
    public void onClose() {
        synchronized (LOCK) {
            mMapResultLists.clear();
        }
        synchronized (mSearchStateLock) {
            mSearchedAuthorityCount.set(0);
            mLocalCount.set(0);
            mLastLocalResult = null;
            mLocalFinished = false;
        }
    }

    /**
     * Drops the preset-uninstalled-apps cards so later merged packs no longer include them; other
     * categories stay.
     */
    @Override
    public void onRefresh() {
        HiSearchLog.logInfo(TAG, "m:removeUninstallCardFromMapResultList");
        synchronized (LOCK) {
            if (mMapResultLists != null) {
                mMapResultLists.remove(APP_UNINSTALLED_CATEGORY);
                HiSearchLog.logInfo(TAG, "m:removeUninstallCardFromMapResultList removed");
            } else {
                HiSearchLog.logInfo(TAG, "m:removeUninstallCardFromMapResultList mMapResultLists is null ");
            }
        }
    }

    /**
     * Stores the key that getTag returns and searchWebFirst stamps on its placeholder pack.
     */
    @Override
    public void onMessage(String key) {
        mUniqSearchUuid = key;
    }

    @Override
    public void onStateChanged(String categoryId, int state, int numberOfCards, int statusCode, int numberOfCount) {
    }

    /**
     * Reflects only the most recent onResult, because the flag is static and reset at the start of
     * each call.
     */
    public static boolean isShieldLocalSearch() {
        return sShieldLocalSearch;
    }

    /**
     * A "history" source is first resolved to the source the query originally came from. Hot-word,
     * deep-link and push sources then skip local search; every other source returns false.
     */
    private boolean shouldShieldQuery(String userQuery, String querySource) {
        if ("history".equals(querySource)) {
            querySource = ServiceRegistry.getEventModule().resolveSource(userQuery);
            HiSearchLog.logInfo(TAG, "querySource: " + querySource);
        }
        boolean noNeedToSearchLocal =
                "out_hot_word".equals(querySource)
                        || "inner_hot_word".equals(querySource)
                        || "deepLink".equals(querySource)
                        || "push".equals(querySource);

        if (noNeedToSearchLocal) {
            HiSearchLog.logErrorMessage(TAG, "isShieldLocalSearch is this query!!");
            return true;
        }
        return false;
    }

    /**
     * Entry point for a query. It validates the input, resets state, recounts sources, sends a
     * placeholder pack, and then starts the server search and, for local queries, the provider,
     * launcher, uninstalled-app, gallery and in-app searches.
     */
    @Override
    public void onResult(String queryWord, String querySource, int searchType, int sourceType) {
        HiSearchLog.logInfo(TAG, "Keypoint main start updateData and TIME_TAG timeStap is:" + System.currentTimeMillis()
                + " userQuery:" + queryWord);
        sShieldLocalSearch = false;
        // An empty query or too many providers returns before onClose, so results from the
        // previous query stay as they were.
        if (TextUtils.isEmpty(queryWord) || mGlobalSearchableInfoSize > MAX_CONFIGURATION_SIZE) {
            HiSearchLog.logErrorMessage(TAG,
                    " mGlobalSearchableInfoSize = " + mGlobalSearchableInfoSize + " , so no need to search, return;");
            return;
        }
        mSearchType = searchType;
        mSourceType = sourceType;
        // Must run before initTotalAuthorities and before any source starts, or stale counts and
        // category lists would leak into this query.
        onClose();
        // Retries local setup when the constructor ran while the query did not yet want local
        // results.
        if (mLocalSearcher == null && SearchUtils.isSearchLocalResult(mView.getCurrentQuery())) {
            initSearchables();
        }
        initTotalAuthorities();
        if (DeviceFeatures.isSearchFeatureEnabled()) {
            sShieldLocalSearch = shouldShieldQuery(queryWord, querySource);
            // The placeholder pack is marked local-finished when local search is shielded, because
            // no local source will run.
            searchWebFirst(sShieldLocalSearch);
            if (sShieldLocalSearch) {
                // Only the server is expected when shielded: the total is 1 when connected and 0
                // when offline, so an offline shielded query counts as complete at once.
                mTotalAuthorities = NetworkStatusChangedManager.getInstance().isConnected() ? 1 : 0;
                checkoutServerContentList(queryWord, searchType);
                return;
            }
        }
        checkoutServerContentList(queryWord, searchType);
        // Local sources start only after the server search is launched. Each one counts itself, so
        // the order in which they finish does not matter for completion.
        if (SearchUtils.isSearchLocalResult(mView.getCurrentQuery())) {
            checkoutLocalSuggestions(queryWord);
            checkoutPresetUninstalledAppsLocal(queryWord);
            checkoutGalleryIfEnabled(queryWord);
            checkoutInAppLocal(queryWord);
        }
    }

    /**
     * Builds three parallel keyword lists, lets the intent helper process them together with the
     * needSearch flags, and then runs launcher app suggestions and the per-provider searches. Slot
     * 0 feeds launcher apps, slot 1 contacts and slot 2 settings.
     */
    private void checkoutLocalSuggestions(String queryWord) {
        long beforeCalTime = System.currentTimeMillis();
        List<String> allCategories = new ArrayList<>(10);
        List<String> pyKeywords = new ArrayList<>(10);
        List<String> categoryStrings = new ArrayList<>(10);
        String query = NluUtils.getInstance().getRealQuery();
        // Slots 0 and 1 start with the NLU real query and slot 2 with the raw query word. For
        // example, with a real query "a b" and query word "ab" each list becomes ["a b", "a b",
        // "ab"].
        for (int i = 0; i < 3; i++) {
            if (i < 2) {
                allCategories.add(query);
                pyKeywords.add(query);
                categoryStrings.add(query);
            } else {
                allCategories.add(queryWord);
                pyKeywords.add(queryWord);
                categoryStrings.add(queryWord);
            }
        }
        boolean[] needSearch = {true, true, true};
        mLocalSearchHelper.processIntentInteractionWithFlags(queryWord, allCategories,
                pyKeywords, categoryStrings, needSearch);
        HiSearchLog.logInfo(TAG,
                "Keypoint main afeter query intent POSSION_INTENT_INTERACTION IntentQuery and TIME_TAG cost time: " + (
                        System.currentTimeMillis() - beforeCalTime));
        // Custom words are cleared right after the intent step has used them.
        IntentCorrector.getInstance().getCustomWords().clear();
        if (isGlobalSearchEnabled()) {
            int size1 = pyKeywords.size();
            int size2 = categoryStrings.size();
            if (size1 > 0 && size2 > 0) {
                ResultPresenter resultPresenter = this.mView;
                int flag;
                // The whitelist state becomes flag 1 or 0, and the config rules read that flag to
                // decide whether cloud or local configuration applies.
                if (resultPresenter != null && resultPresenter.isWhiteListed()) {
                    flag = 1;
                } else {
                    flag = 0;
                }
                boolean isCloudOpen = SearchConfigRules.isCloudOpen(flag, VendorPackageNames.launcherPackage);
                boolean useLocalConfig = !SearchConfigRules.isLocalConfigDisabled(flag);
                HiSearchLog.logInfo(TAG, "isCloudOpen: " + isCloudOpen + " isUseLocalConfig: " + useLocalConfig);
                // Launcher app search needs the launcher config value "1" plus either open cloud
                // config or enabled local config. Otherwise the launcher source is counted as
                // searched with no cards.
                if (DeviceUtil5.getConfigValue(VendorPackageNames.launcherPackage).equals("1")
                        && (isCloudOpen || useLocalConfig)) {
                    checkoutLocalAppSuggestions(queryWord, pyKeywords.get(0), categoryStrings.get(0));
                } else {
                    markAuthoritySearched();
                }
            } else {
                markAuthoritySearched();
                HiSearchLog.logErrorMessage(TAG, "m:checkoutLocalContentSuggestions index error ");
            }
        }
        // A query of at most one digit does not query the providers; each provider is counted in
        // both counters without any search.
        if (RegexUtil.matches(queryWord, "[0-9]*") && queryWord.length() <= 1) {
            for (SearchableInfo searchableInfo : mGlobalSearchableInfos) {
                markAuthoritySearched();
                mLocalCount.incrementAndGet();
            }
        } else {
            checkoutLocalContent(queryWord, pyKeywords, categoryStrings, needSearch);
        }
        MaintainReporterManager.getInstance().reportTypeRunTime(1, beforeCalTime);
    }

    /**
     * Walks the sorted providers and starts one asynchronous search per provider. The tips
     * provider, and the settings provider when its needSearch flag is false, are counted as
     * finished without a query, so mLocalCount still reaches the provider total.
     */
    private void checkoutLocalContent(String queryWord, List<String> pyKeywords, List<String> categories,
        boolean[] needSearch) {
        // With no providers, a pack is requested with a null query word, which skips the
        // stale-query check in generateSearchResultPack.
        if (mGlobalSearchableInfos.isEmpty()) {
            pushResultToPresenter(null, "", null, mSearchType, false);
        }
        boolean isLegacySdk = Utilities.isLegacySdkRange();
        boolean isEmui10 = DeviceUtil3.isEmui10();
        boolean isHonorDevice = DeviceUtil3.isHonorDevice();
        String tipsApp = isHonorDevice ? "com.hihonor.tips" : "com.huawei.android.tips";
        for (SearchableInfo searchableInfo : mGlobalSearchableInfos) {
            // The tips provider is skipped when isLegacySdk is false or isEmui10 is true; the
            // package matched is the one chosen by the device check above.
            if ((!isLegacySdk || isEmui10) && tipsApp.equalsIgnoreCase(searchableInfo.getSuggestPackage())) {
                HiSearchLog.logInfo(TAG, "Online tips is used in EMUI 10.X version, rather than local tips.");
                markAuthoritySearched();
                mLocalCount.incrementAndGet();
            } else {
                boolean hasNewComponentName = false;
                String finalQueryWord = queryWord;
                String newComponentName = queryWord;
                String authority = searchableInfo.getSuggestAuthority();
                if (CONTACT_PROVIDER_NAME.equals(authority)) {
                    // Contacts search with slot 1 of the keyword list. The component name becomes
                    // slot 1 of the category list only when it differs: keywords "abc" and
                    // categories "abd" give query "abc" and component name "abd".
                    finalQueryWord = pyKeywords.get(CONTACT_COMPONENT_NAME_LIMIT);
                    if (!categories.get(CONTACT_COMPONENT_NAME_LIMIT).equals(finalQueryWord)) {
                        newComponentName = categories.get(CONTACT_COMPONENT_NAME_LIMIT);
                    }
                    hasNewComponentName = true;
                }
                if (SETTINGS_PROVIDER_NAME.equals(authority)) {
                    // needSearch slot 2 is set by the intent step; false means the settings
                    // provider is counted as finished without a search.
                    if (!needSearch[SETTING_COMPONENT_CARD_LIMIT]) {
                        HiSearchLog.logInfo(TAG, "filter setting card : " + searchableInfo.getSuggestAuthority());
                        markAuthoritySearched();
                        mLocalCount.incrementAndGet();
                        continue;
                    } else {
                        finalQueryWord = pyKeywords.get(SETTING_COMPONENT_CARD_LIMIT);
                        if (!categories.get(SETTING_COMPONENT_CARD_LIMIT).equals(finalQueryWord)) {
                            newComponentName = categories.get(SETTING_COMPONENT_CARD_LIMIT);
                        }
                        hasNewComponentName = true;
                    }
                }
                // The last flag is true for both contacts and settings providers and false for all
                // others, whatever the parameter name in the called method says.
                checkoutLocalSearchable(queryWord, finalQueryWord, newComponentName, searchableInfo,
                        hasNewComponentName);
            }
        }
    }

    /**
     * Without a launcher searchable, the source is counted and an empty launcher result is pushed.
     * Otherwise the search runs on the calc thread pool, enriches the app cards and then pushes
     * them.
     */
    private void checkoutLocalAppSuggestions(String queryWord, String pyKeywordsSuggestion,
        String categoriesSuggestion) {
        SearchableInfo searchableInfo = mAppShortCutSearchableGlobals;
        if (searchableInfo == null) {
            HiSearchLog.logErrorMessage(TAG, "checkoutLocalAppSuggestions mAppShortCutSearchableGlobals no data");
            markAuthoritySearched();
            pushResultToPresenter(queryWord, LAUNCHER_TYPE, null, mSearchType, false);
            return;
        }
        ThreadPoolManager.getInstance().executeCalc(() -> {
            long beforeCalTime = System.currentTimeMillis();
            List<SearchCardInfo> appSearchCards = mLocalSearcher.searchLocalApps(
                    searchableInfo, queryWord, pyKeywordsSuggestion, categoriesSuggestion);
            fillAppPackageNames(appSearchCards);
            applyServiceLinks(appSearchCards, queryWord);
            // Counting before the push lets the pushed pack see this source as finished when it is
            // the last one.
            markAuthoritySearched();
            pushResultToPresenter(queryWord, LAUNCHER_TYPE, appSearchCards, mSearchType, false);
            HiSearchLog.logInfo(TAG,
                    "Keypoint main final CATEOGORY_LAUNCHERAPP checkoutLocalAppSuggestions and TIME_TAG cost time: " + (
                            System.currentTimeMillis() - beforeCalTime));
        });
    }

    /**
     * Works on the suggestions of the first card only. It fills package names, service links and
     * page URLs, attaches per-query SEAD info to matching apps, and sets the first suggestion to
     * expand its deep links when it has service links. It stops early when service links are
     * disabled or there are no cards or suggestions.
     */
    private void applyServiceLinks(List<SearchCardInfo> appSearchCards, String queryWord) {
        if (!ConfigManager.getInstance().isServiceLinkEnabled() || CollectionUtils.isEmpty(appSearchCards)) {
            return;
        }
        SearchCardInfo appSearchInfo = appSearchCards.get(0);
        if (appSearchInfo == null) {
            return;
        }
        List<Suggestion> appSuggestions = appSearchInfo.getSuggestionList();
        if (CollectionUtils.isEmpty(appSuggestions)) {
            return;
        }
        fillAppSuggestionData(appSuggestions,
                ServiceLinkUtils.getServiceLinkMap(),
                ServiceLinkUtils.getFallbackServiceLinkMap());
        // SEAD info is fetched per query word. An app gets it only when its package is in the
        // returned list and isSeadInfoMatch accepts the pair.
        List<SEADInfo> seadInfoList = ServiceLinkRepository.getServiceLinkList(queryWord);
        if (!CollectionUtils.isEmpty(seadInfoList)) {
            List<String> serviceLinkAppList = ServiceLinkRepository.getPackageNames(seadInfoList);
            for (Suggestion suggestion : appSuggestions) {
                if (!(suggestion instanceof AppSuggestionData)) {
                    continue;
                }
                AppSuggestionData appSuggestion = (AppSuggestionData) suggestion;
                if (serviceLinkAppList.contains(appSuggestion.getPackageName())) {
                    SEADInfo seadInfo =
                            ServiceLinkRepository.findSeadInfo(appSuggestion.getPackageName(), seadInfoList);
                    if (seadInfo == null ||
                            !ServiceLinkRepository.isSeadInfoMatch(appSuggestion, seadInfo)) {
                        continue;
                    }
                    appSuggestion.setServiceLinkSeadInfo(seadInfo);
                }
            }
        }
        // the first app suggestion with service links expands its deep links
        Suggestion firstSuggestion = appSuggestions.get(0);
        if (!(firstSuggestion instanceof AppSuggestionData)) {
            return;
        }
        AppSuggestionData firstAppSuggestion = (AppSuggestionData) firstSuggestion;
        if (firstAppSuggestion.getServiceLinks() != null) {
            firstAppSuggestion.setExpandDeepLink(true);
        }
    }

    /**
     * For each app suggestion with a package name, links come from the primary map, or from the
     * fallback map when the primary has none for that package. For example, a package missing from
     * the primary map but present in the fallback map gets the fallback links. Suggestions that
     * are not apps, or have no package name, are left unchanged.
     */
    private void fillAppSuggestionData(List<Suggestion> appSuggestions,
        Map<String, List<ServiceLink>> serviceLinkMaps, Map<String, List<ServiceLink>> fallbackLinkMaps) {
        if (CollectionUtils.isEmpty(serviceLinkMaps) && CollectionUtils.isEmpty(fallbackLinkMaps)) {
            return;
        }
        if (CollectionUtils.isEmpty(appSuggestions)) {
            return;
        }
        for (Suggestion suggestion : appSuggestions) {
            if (!(suggestion instanceof AppSuggestionData)) {
                continue;
            }
            String packageName = PackageUtil.getSuggestionPackageName(suggestion);
            if (TextUtils.isEmpty(packageName)) {
                continue;
            }
            List<ServiceLink> serviceLinks = null;
            if (!CollectionUtils.isEmpty(serviceLinkMaps)) {
                serviceLinks = serviceLinkMaps.get(packageName);
            }
            // An empty primary list also falls back, not just a missing entry.
            if (CollectionUtils.isEmpty(serviceLinks) && !CollectionUtils.isEmpty(fallbackLinkMaps)) {
                serviceLinks = fallbackLinkMaps.get(packageName);
            }
            AppSuggestionData appSuggestionData = (AppSuggestionData) suggestion;
            // buildServiceLinks receives null when neither map has the package.
            appSuggestionData.setServiceLinks(ServiceLinkUtils.buildServiceLinks(serviceLinks, packageName));
            appSuggestionData.setPackageName(packageName);
            appSuggestionData.setHomePageUrl(PackageUrlUtils.getHomePageUrl(packageName));
            appSuggestionData.setDetailPageUrl(PackageUrlUtils.getDetailPageUrl(packageName));
            appSuggestionData.setMiniVersion(PackageUrlUtils.getMiniVersion(packageName));
        }
    }

    /**
     * Copies the resolved package name onto each app suggestion of the first card, skipping other
     * suggestion types and suggestions without a package name.
     */
    private void fillAppPackageNames(List<SearchCardInfo> appSearchCards) {
        SearchCardInfo appSearchInfo = appSearchCards.get(0);
        if (appSearchInfo == null) {
            return;
        }
        List<Suggestion> appSuggestions = appSearchInfo.getSuggestionList();
        if (CollectionUtils.isEmpty(appSuggestions)) {
            return;
        }
        for (Suggestion suggestion : appSuggestions) {
            if (!(suggestion instanceof AppSuggestionData)) {
                continue;
            }
            String packageName = PackageUtil.getSuggestionPackageName(suggestion);
            if (TextUtils.isEmpty(packageName)) {
                continue;
            }
            AppSuggestionData appSuggestionData = (AppSuggestionData) suggestion;
            appSuggestionData.setPackageName(packageName);
        }
    }

    /**
     * Runs one provider search inside an Observable and delivers its pack on the main thread
     * through RxUtil.localSearchToMain. The subscription is handed to the view through
     * onSearchFinish so the view can manage it.
     */
    private void checkoutLocalSearchable(String queryWord, String newQueryWord, String newQueryWord1,
            SearchableInfo searchableInfo, boolean isSettingComponent) {
        Disposable disposable = Observable.<SearchResultPack>create(subscriber -> {
            SearchResultPack searchResultPack = searchLocalAuthority(
                    queryWord, newQueryWord, newQueryWord1, searchableInfo, isSettingComponent);
            // Equality means this provider search is the last one. For example, with 3 providers
            // the search that raises mLocalCount to 3 sets mLocalFinished; if it has no pack of
            // its own, it re-sends the last saved pack so a finished-flagged pack still arrives.
            if (mLocalCount.get() == mGlobalSearchableInfos.size()) {
                HiSearchLog.logErrorMessage(TAG, "mLocalCount: " + mLocalCount.get());
                mLocalFinished = true;
                if (searchResultPack != null) {
                    searchResultPack.setLocalFinished(mLocalFinished);
                    subscriber.onNext(searchResultPack);
                } else if (mLastLocalResult != null) {
                    mLastLocalResult.setLocalFinished(mLocalFinished);
                    searchResultPack = mLastLocalResult;
                    subscriber.onNext(searchResultPack);
                }
                subscriber.onComplete();
                return;
            }
            // A non-final provider's pack is saved as the fallback for the final provider.
            if (searchResultPack != null) {
                mLastLocalResult = searchResultPack;
                subscriber.onNext(searchResultPack);
            }
            subscriber.onComplete();
        }).compose(RxUtil.localSearchToMain()).subscribe(searchResultPack -> mView.onSearchResult(searchResultPack));
        mView.onSearchFinish(disposable);
    }

    /**
     * Queries one provider with the original word, the rewritten word and the component name, in
     * that order. It counts the provider before building the pack so the completion flag includes
     * it. The category key is the provider's suggest authority.
     */
    private SearchResultPack searchLocalAuthority(String queryWord, String newQueryWord, String newQueryWord1,
            SearchableInfo searchableInfo, boolean hasNewComponentName) {
        long startTime = System.currentTimeMillis();
        String[] queryWords = {queryWord, newQueryWord, newQueryWord1};
        List<SearchCardInfo> cards = mLocalSearcher.queryOtherLocal(queryWords, searchableInfo, hasNewComponentName);

        HiSearchLog.logInfo(TAG, "Keypoint checkoutAllLocalAppContent: " + searchableInfo.getSuggestAuthority()
                + "cost time:" + (System.currentTimeMillis() - startTime));
        markAuthoritySearched();
        mLocalCount.incrementAndGet();
        HiSearchLog.logInfo(TAG, "mLocalCount " + mLocalCount.get() + searchableInfo.getSuggestAuthority());
        return generateSearchResultPack(searchableInfo.getSuggestAuthority(), cards, mSearchType, queryWord, false);
    }

    public void pushResultToPresenter(String queryWord, String category, List<SearchCardInfo> cards,
        int searchType, boolean isServerData) {
        // The pack is built on the calling thread, so the stale-query check and the map update
        // happen right away. Only delivery is moved to the main scheduler.
        SearchResultPack searchResultPack =
                generateSearchResultPack(category, cards, searchType, queryWord, isServerData);
        if (searchResultPack != null) {
            Observable<SearchResultPack> observable = Observable.create(subscriber -> {
                // The local-finished flag is read again when the emission runs, which can be later
                // than when the pack was built.
                searchResultPack.setLocalFinished(mLocalFinished);
                subscriber.onNext(searchResultPack);
                subscriber.onComplete();
            });
            Disposable disposable = observable.observeOn(HandlerSchedulers.getMainScheduler())
                    .subscribe(result -> mView.onSearchResult(result));
            mView.onSearchFinish(disposable);
        }
    }

    /**
     * Called only under LOCK. An empty or null list removes the category, so a source that later
     * finds nothing stops contributing cards.
     */
    private void updateMapResult(String category, List<SearchCardInfo> searchCardsInfo) {
        if (CollectionUtils.isEmpty(searchCardsInfo)) {
            mMapResultLists.remove(category);
        } else {
            mMapResultLists.put(category, searchCardsInfo);
        }
    }

    /**
     * Returns null when the query has changed since the source started, or when an empty
     * non-server result arrives before all sources are done. Otherwise it returns every stored
     * category merged into one pack with its completion, server-empty and local-finished flags.
     */
    private SearchResultPack generateSearchResultPack(String category, List<SearchCardInfo> searchCardInfos,
            int searchType, String currentKeyword, boolean isData) {
        String queryWord = mView.getCurrentQuery();
        // A null keyword skips the stale check. A result for "ab" arriving after the view moved to
        // "abc" returns null and leaves the stored lists unchanged.
        if (currentKeyword != null && !TextUtils.equals(currentKeyword, queryWord)) {
            HiSearchLog.logErrorMessage(TAG,
                    "notifyServerSearchResultAllDataChange() and queryWord != currentKeyword, return");
            return null;
        }

        List<SearchCardInfo> aggregationList = new ArrayList<>(10);
        boolean isEmpty;
        synchronized (LOCK) {
            // The map is updated before the early return below, so a suppressed result still
            // counts in later merges.
            updateMapResult(category, searchCardInfos);

            // nothing to update until all authorities are searched
            if (CollectionUtils.isEmpty(searchCardInfos) && !isData && !isAllAuthoritiesSearched()) {
                return null;
            }

            // merge the cards of all categories
            for (Map.Entry<String, List<SearchCardInfo>> entry : mMapResultLists.entrySet()) {
                // Merge order follows HashMap iteration, so the order of categories is not fixed.
                List<SearchCardInfo> suggestionCards = entry.getValue();
                if (suggestionCards != null) {
                    aggregationList.addAll(suggestionCards);
                }
            }
            isEmpty = SearchUtils.isServerResultsEmpty(mMapResultLists);
        }
        // Completion is checked again outside the lock, so it reflects any sources that finished
        // after the suppression check.
        SearchResultPack searchResultPack = new SearchResultPack(aggregationList, searchType, 1,
                isAllAuthoritiesSearched(), isData);
        searchResultPack.setUniqSearchUuid(getTag());

        HiSearchLog.logInfo(TAG, "generateSearchResultPack isServerDataEmpty " + isEmpty);
        searchResultPack.setServerDataEmpty(isEmpty);

        searchResultPack.setLocalFinished(mLocalFinished);
        return searchResultPack;
    }

    private boolean isAllAuthoritiesSearched() {
        int searchedAuthorityCount = mSearchedAuthorityCount.get();
        HiSearchLog.logInfo(TAG,
                "mSearchedAuthorityCount: " + searchedAuthorityCount + ",mTotalAuthorities:" + mTotalAuthorities);
        // Uses >= so extra counts still read as complete. With a total of 8, the eighth
        // markAuthoritySearched turns every later pack's completion flag true; a shielded offline
        // query has a total of 0 and is complete at once.
        return searchedAuthorityCount >= mTotalAuthorities;
    }

    /**
     * Queues an empty category-1 pack on the main scheduler, marked not all-finished, before any
     * source delivers. Its local-finished flag is true only when local search is shielded.
     */
    private void searchWebFirst(boolean isServerOnly) {
        HiSearchLog.logInfo(TAG, "searchWebFirst");
        SearchResultPack webPackage = new SearchResultPack();
        webPackage.setHideCount(0);
        webPackage.setAllSearchFinished(false);
        webPackage.setLocalFinished(isServerOnly);
        webPackage.setSearchCardInfo(new ArrayList<>());
        webPackage.setUniqSearchUuid(mUniqSearchUuid);
        webPackage.setSearchCategory(1);
        webPackage.setSearchType(mSearchType);
        Observable.just(webPackage).observeOn(HandlerSchedulers.getMainScheduler())
                .subscribe(searchResultPack -> mView.onSearchResult(searchResultPack));
    }

    /**
     * Runs the gallery search only when it was usable at construction, matching whether
     * initTotalAuthorities counted it.
     */
    private void checkoutGalleryIfEnabled(String queryWord) {
        if (mGalleryEnabled) {
            HiSearchLog.logInfo(TAG, "checkoutGalleryContent");
            queryGalleryContent(queryWord);
        }
    }

    /**
     * Searches the gallery for up to 50 cards within 1000 ms. The disposable sits in a one-element
     * array so the emission lambda can read the subscription that onSubscribe stores later.
     */
    private void queryGalleryContent(String queryWord) {
        Disposable[] disposable = {null};
        long startTime = System.currentTimeMillis();
        Observable.<SearchResultPack>create(subscriber -> {
            // Returns without emitting when the subscription is already disposed.
            if (disposable[0] != null && disposable[0].isDisposed()) {
                return;
            }
            HiSearchLog.logInfo(TAG, "doSearchWork gallery");
            List<SearchCardInfo> cards = new GallerySearchProvider().searchCards(queryWord, 0, SEARCH_GALLERY_LIMIT);
            markAuthoritySearched();
            SearchResultPack searchResultPack =
                    generateSearchResultPack(GALLERY_CATEGORY, cards, mSearchType, queryWord, false);
            if (searchResultPack != null) {
                searchResultPack.setLocalFinished(mLocalFinished);
                subscriber.onNext(searchResultPack);
            }
            subscriber.onComplete();
        }).timeout(GALLERY_TIMEOUT, TimeUnit.MILLISECONDS).compose(RxUtil.calculateToMain()).subscribe(
                new Observer<SearchResultPack>() {
                    @Override
                    public void onComplete() {
                        HiSearchLog.logInfo(TAG, "query from gallery complete");
                        if (disposable[0] != null) {
                            disposable[0].dispose();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        HiSearchLog.logInfo(TAG, "query from gallery onError");
                        if (disposable[0] != null) {
                            disposable[0].dispose();
                        }
                        // Only a timeout counts the gallery here, since the emission has not
                        // reached its own count. An empty gallery pack is then sent, which may be
                        // null when the query has changed.
                        if (throwable instanceof TimeoutException) {
                            HiSearchLog.logInfo(TAG, "query from gallery timeout");
                            markAuthoritySearched();
                            SearchResultPack searchResultPack =
                                    generateSearchResultPack(GALLERY_CATEGORY, null, mSearchType, queryWord, false);
                            if (searchResultPack != null) {
                                searchResultPack.setLocalFinished(mLocalFinished);
                            }
                            mView.onSearchResult(searchResultPack);
                        }
                    }

                    @Override
                    public void onNext(SearchResultPack searchResultPack) {
                        mView.onSearchResult(searchResultPack);
                        MaintainReporterManager.getInstance().reportTypeRunTime(3, startTime);
                    }

                    @Override
                    public void onSubscribe(Disposable disposableTemp) {
                        // The view receives the gallery subscription as soon as it exists so it
                        // can manage it.
                        disposable[0] = disposableTemp;
                        mView.onSearchFinish(disposable[0]);
                    }
                });
    }

    /**
     * Trivial wrapper that logs and starts the in-app package search.
     */
    private void checkoutInAppLocal(String queryWord) {
        HiSearchLog.logInfo(TAG, "checkoutInAppLocal");
        queryInAppLocalContent(queryWord);
    }

    /**
     * Searches the configured in-app packages for up to 10 cards from offset 0 within 3000 ms, on
     * the thread chosen by RxUtil.calculateToMain. The package list is rebuilt at run time rather
     * than taken from the count step.
     */
    private void queryInAppLocalContent(String queryWord) {
        long startTime = System.currentTimeMillis();
        Observable.<SearchResultPack>create(subscriber -> {
            List<String> searchPkgs = getInAppLocalPackages();
            // An empty list completes without counting, matching initTotalAuthorities, which does
            // not count this source when the list is empty.
            if (CollectionUtils.isEmpty(searchPkgs)) {
                HiSearchLog.logInfo(TAG, "responseDataWithNewThreadInAppLocal search pkgs is empty");
                subscriber.onComplete();
                return;
            }

            // Counted before the search, so the pack built after it sees this source as finished.
            markAuthoritySearched();
            List<SearchCardInfo> searchCards = ThirdAppSearchHelper.searchThirdApp(
                    queryWord, 0, 10, searchPkgs);

            SearchResultPack searchResultPack =
                    generateSearchResultPack(APP_LOCAL_CATEGORY, searchCards, mSearchType, queryWord, false);
            if (searchResultPack != null) {
                searchResultPack.setLocalFinished(mLocalFinished);
                subscriber.onNext(searchResultPack);
            }
            subscriber.onComplete();
        }).timeout(SUGGESTION_TIME_OUT, TimeUnit.MILLISECONDS).compose(RxUtil.calculateToMain()).subscribe(
                new Observer<SearchResultPack>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A timeout sends an empty in-app pack without counting the source; the
                        // pack may be null when the query has changed.
                        if (throwable instanceof TimeoutException) {
                            HiSearchLog.logInfo(TAG, "query from inapplocal timeout");
                            SearchResultPack searchResultPack =
                                    generateSearchResultPack(APP_LOCAL_CATEGORY, null, mSearchType, queryWord, false);
                            if (searchResultPack != null) {
                                searchResultPack.setLocalFinished(mLocalFinished);
                            }
                            mView.onSearchResult(searchResultPack);
                        }
                    }

                    @Override
                    public void onNext(SearchResultPack searchResultPack) {
                        mView.onSearchResult(searchResultPack);
                        MaintainReporterManager.getInstance().reportTypeRunTime(4, startTime);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mView.onSearchFinish(disposable);
                    }
                });
    }

    /**
     * Installed app packages that are searched locally.
     *
     * @return the package names
     */
    private List<String> getInAppLocalPackages() {
        // Returns at most one package: the hardcoded package is added only when its config value
        // is "1", it is installed, its version compares at or above the minimum string, and it
        // appears in the category names from getCategoryNames(0, true). Otherwise the list is
        // empty.
        List<String> searchPkgs = new ArrayList<>();
        String taobaoDependencyVersion = "10.21.0";
        if (DeviceUtil5.getConfigValue("com.taobao.taobao").equals("1")
                && PackageUtil.isPackageInstalled("com.taobao.taobao")
                && PackageUtil.compareVersion(
                PackageUtil.getPackageVersion("com.taobao.taobao"), taobaoDependencyVersion) >= 0
                && CategoryUtils.getCategoryNames(0, true).contains("com.taobao.taobao")) {
            searchPkgs.add("com.taobao.taobao");
        }
        return searchPkgs;
    }

    /**
     * Searches preset uninstalled apps on the calling thread and passes this presenter to the
     * searcher. In both branches the source is counted before anything is pushed.
     */
    private void checkoutPresetUninstalledAppsLocal(String queryWord) {
        // While the child-usage check is true, the search is skipped and an empty uninstalled-apps
        // result is pushed.
        if (HmsAccountLogic.isChildUsingTime()) {
            markAuthoritySearched();
            pushResultToPresenter(queryWord, APP_UNINSTALLED_CATEGORY, null, mSearchType, false);
            return;
        }
        long beforeCalTime = System.currentTimeMillis();
        List<SearchCardInfo> uninstallCards = mLocalSearcher.queryUninstalledAppsWithPresenter(queryWord, this);
        markAuthoritySearched();
        // An empty result is pushed only when it completes the search. Before that,
        // generateSearchResultPack would suppress it anyway, and the removed category already
        // stops contributing cards.
        if (CollectionUtils.isEmpty(uninstallCards)) {
            if (isAllAuthoritiesSearched()) {
                pushResultToPresenter(queryWord, APP_UNINSTALLED_CATEGORY, null, mSearchType, false);
            }
            return;
        }
        pushResultToPresenter(queryWord, APP_UNINSTALLED_CATEGORY, uninstallCards, mSearchType, false);
        MaintainReporterManager.getInstance().reportTypeRunTime(2, beforeCalTime);
    }

}
