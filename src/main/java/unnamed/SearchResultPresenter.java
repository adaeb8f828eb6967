/*
 * Runs one query across several sources at once and streams merged result packs to a
 * ResultPresenter. The sources are a remote search request, each local searchable provider,
 * installed-app suggestions and uninstalled preset apps. onResult resets the per-query counters
 * and starts the server request, then starts the local steps when local search applies to the
 * view's current query. Each source caches its cards under its own source name while holding
 * searchLock, and it bumps searchedAuthorityCount once when it finishes. buildResultPack merges
 * every cached list into one SearchResultPack, and a pack counts as complete once that count
 * reaches totalAuthorities, which initCounts fixes at construction; packs built for a query other
 * than the view's current one are dropped.
 */
package unnamed;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.search.handler.SearchHubNetHandler;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.SearchResultPack;
import com.huawei.search.model.server.SearchReq;
import com.huawei.search.model.server.SearchResult;
import com.huawei.search.model.server.SearchResultRsp;
import com.huawei.search.model.server.ServiceLink;
import com.huawei.search.model.server.SmallCard;
import com.huawei.search.model.suggestion.AppSuggestionData;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.net.util.RxUtil;
import com.huawei.search.network.NetworkStatusChangedManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.functions.Consumer;

public class SearchResultPresenter implements AdActionListener {

    private static final String TAG = "MainTabPresenterImpl";

    /**
     * Static, so every instance of this presenter locks on the same object when it touches
     * resultsByAuthority or the local-finish check in searchLocalAsync.
     */
    public static final Object searchLock = new Object();

    public final LocalSearchHelper searchableFinder;

    public final ResultPresenter searchView;

    /**
     * Set by onMessage and returned by getTag, so each pack carries it as its unique search id.
     */
    public String keyword;

    /**
     * Created only in initSearchables, and only when local search applies at construction;
     * otherwise it stays null.
     */
    public LocalSearchService localSearcher;

    /**
     * The last non-null local pack, which searchLocalAsync sends again when the final searchable
     * yields no pack of its own; onClose clears it.
     */
    public SearchResultPack pendingLocalPack;

    /**
     * Cards per source, keyed by a searchable's suggest authority or by server_results, app,
     * presetuninstalledapp or the empty string. An empty report removes the source's entry, so
     * merges include only sources that returned cards.
     */
    public final Map<String, List<SearchCardInfo>> resultsByAuthority = new HashMap(16);

    /**
     * Counts the searchables whose local query has finished for the current search;
     * searchLocalAsync compares it with the searchable count to detect the end of local search.
     */
    public final AtomicInteger localResultCount = new AtomicInteger(0);

    public HubSearchService requestRecorder;

    public SearchableInfo appShortcutInfo;

    /**
     * Number of increments of searchedAuthorityCount expected per search; initCounts shows how it
     * is built.
     */
    public int totalAuthorities;

    /**
     * Bumped once by each source as it finishes, whether or not it returned cards;
     * allAuthoritiesSearched compares it with totalAuthorities.
     */
    public final AtomicInteger searchedAuthorityCount = new AtomicInteger(0);

    /**
     * Subscription of the running server request; onSubscribe disposes the previous one before
     * replacing it.
     */
    public Disposable serverSubscription;

    /**
     * Taken from onResult's maxCount, then passed into each pack as its position argument and into
     * the server request as the count.
     */
    public int maxResults;

    /**
     * Sent with the server request and handed to applyTabKey; onResult overwrites it with the
     * caller's mode.
     */
    public int searchMode = 1;

    public boolean localFinished;

    /**
     * Equals the searchable count; onResult refuses to search when it exceeds 1000.
     */
    public int globalSearchableCount = 0;

    public final List<SearchableInfo> searchableInfos = new ArrayList(10);

    /**
     * Holds the result of containsLauncherSearchable over the searchables. When true, the
     * installed-app suggestion step is neither run nor counted.
     */
    public boolean localSuggestionsDisabled = false;

    public SearchResultPresenter(Context context, ResultPresenter view) {
        searchView = view;
        searchableFinder = new LocalSearchHelper();
        // Must run before initCounts, which sizes totalAuthorities from the searchables collected
        // here.
        initSearchables();
        initCounts();
    }

    /**
     * Runs one searchable's local query synchronously and counts it both as a searched source and
     * as a finished local searchable, then builds the merged pack. The array order is query,
     * contacts query, settings query. For authorities other than contacts and settings, all three
     * are the same string.
     */
    public final SearchResultPack searchLocalAuthority(String query, String contactsQuery, String settingsQuery, SearchableInfo info, boolean isRecord) {
        long startTime = System.currentTimeMillis();
        String[] queries = {query, contactsQuery, settingsQuery};

        List<SearchCardInfo> dataList = localSearcher.queryOtherLocal(queries, info, isRecord);
        SearchLog.info(TAG, "checkoutAllLocalAppContentList: " + info.getSuggestAuthority() + "TIME_TAG" + " and cost time: " + (System.currentTimeMillis() - startTime));

        // Both counters move before the pack is built, so the pack's all-searched flag already
        // includes this searchable.
        incrementSearchedCount();
        localResultCount.incrementAndGet();

        SearchLog.info(TAG, "mLocalCount " + localResultCount.get());

        // A null result means either the query changed or there is nothing new to show yet.
        return buildResultPack(info.getSuggestAuthority(), dataList, maxResults, query, false);
    }

    /**
     * Caches this source's cards, then returns a pack holding every cached card across all
     * sources, or null. Merged cards follow HashMap iteration order, not source order.
     */
    public final SearchResultPack buildResultPack(String authority, List<SearchCardInfo> dataList, int tabPos, String queryWord, boolean isServerComplete) {
        String lastQueryWord = searchView.getCurrentQuery();
        // A null queryWord skips this check; checkoutLocalContent relies on that when there are no
        // searchables.
        if (queryWord != null && !TextUtils.equals(queryWord, lastQueryWord)) {
            SearchLog.warn(TAG, "notifyServerSearchResultAllDataChange() and queryWord != currentKeyword, return");
            return null;
        }

        List<SearchCardInfo> mergedData = new ArrayList<>(10);
        boolean isEmpty;
        synchronized (searchLock) {
            cacheResults(authority, dataList);
            // An empty report yields no pack unless it is the server's final answer or comes from
            // the last outstanding source, so the view is not refreshed with nothing new. Example:
            // with a total of 6 and 3 sources searched, an empty local report returns null; the
            // same report arriving as the sixth source returns a pack.
            if ((dataList == null || dataList.isEmpty()) && !isServerComplete && !allAuthoritiesSearched()) {
                return null;
            }
            for (Map.Entry<String, List<SearchCardInfo>> entry : resultsByAuthority.entrySet()) {
                List<SearchCardInfo> list = entry.getValue();
                if (list != null) {
                    mergedData.addAll(list);
                }
            }
            // Read inside the lock, so it matches the snapshot that was just merged.
            isEmpty = SearchUtils.isServerResultsEmpty(resultsByAuthority);
        }

        SearchResultPack pack = new SearchResultPack(mergedData, tabPos, 1, allAuthoritiesSearched(), isServerComplete);
        SearchLog.info(TAG, "generateSearchResultPack isServerDataEmpty " + isEmpty);
        pack.setServerDataEmpty(isEmpty);
        pack.setLocalFinished(localFinished);
        pack.setUniqSearchUuid(getTag());
        return pack;
    }

    @Override
    public void onClose() {
        // Resets per-search progress only. resultsByAuthority is left as is, so a source's earlier
        // cards stay cached until that source reports again.
        searchedAuthorityCount.set(0);
        localResultCount.set(0);
        pendingLocalPack = null;
        localFinished = false;
    }

    @Override
    public void onMessage(String action) {
        keyword = action;
    }

    /**
     * Has three outcomes: offline, skipped, or an asynchronous request.
     */
    public final void searchServerContent(String query, int maxCount) {
        SearchLog.info(TAG, "checkoutServerContentList start");
        boolean isConnected = NetworkStatusChangedManager.getInstance().isConnected();
        // Offline, an empty server pack marked server-complete is pushed and the count is not
        // bumped. initCounts adds the server to totalAuthorities only when the network was
        // connected at construction.
        if (!isConnected) {
            pushResultPack(query, "server_results", null, maxCount, true);
            SearchLog.warn(TAG, "NETWORK_STATUS NetWork is not connected, return!");
            return;
        }

        boolean isTeenagerMode = ChildModeUtil.isChildMode();
        // In child mode, or when the scope code equals this fixed constant, the server is skipped
        // but still counted, and an empty pack that is not final is pushed.
        if (isTeenagerMode || "00000000000".equals(buildSearchParamCode())) {
            incrementSearchedCount();
            pushResultPack(query, "server_results", null, maxCount, false);
            return;
        }

        searchServerAsync(query, maxCount);
    }

    @Override
    public void onStateChanged(String action, int count, int state, int code, int extra) {
    }

    /**
     * Runs when searchServerAsync's observable is subscribed and performs the blocking request.
     * Position 0 becomes a pack followed by completion; any other position becomes a
     * TimeoutException, which the observer handles the same way as the 5-second timeout.
     */
    public final void queryServer(String query, int maxCount, ObservableEmitter<SearchResultPack> emitter) {
        SearchCardData cardData = searchRemote(query, maxCount);
        // The timeout or a newer search may already have disposed the subscription; in that case
        // the result is discarded without being counted.
        if (emitter.isDisposed()) {
            return;
        }
        List<SearchCardInfo> dataList = cardData.getCards();
        if (cardData.getPosition() == 0) {
            // Counted here only on success; failures are counted in the observer's onError
            // instead, so each request adds exactly one.
            incrementSearchedCount();
            // The ad placeholder is appended before caching, so it is merged along with the other
            // cards.
            attachSmallCardAd(dataList, cardData.getSmallCard());
            SearchResultPack resultPack = buildResultPack("server_results", dataList, maxCount, query, true);
            if (resultPack != null) {
                resultPack.setLocalFinished(localFinished);
                boolean isOverseas = Utilities.isOverseas();
                if (isOverseas) {
                    resultPack.setSmallCard(cardData.getSmallCard());
                }

                emitter.onNext(resultPack);
            }

            // Completion is signalled even when the pack is null, and it leads to finishSearch.
            emitter.onComplete();
        } else {
            emitter.onError(new TimeoutException());
        }

    }

    @Override
    public void onResult(String query, String category, int maxCount, int mode) {
        SearchLog.info(TAG, "updateData and TIME_TAG" + " timeStap is:" + System.currentTimeMillis());
        if (TextUtils.isEmpty(query) || globalSearchableCount > 1000) {
            SearchLog.warn(TAG, " mGlobalSearchableInfoSize = " + globalSearchableCount + " , so no need to search, return;");
            return;
        }

        // Stored before any source runs, because the app and local steps read maxResults and
        // searchRemote reads searchMode.
        maxResults = maxCount;
        searchMode = mode;

        // Counters are reset before any source starts, so this query's increments do not mix with
        // the previous query's.
        onClose();
        searchServerContent(query, maxCount);

        // The view's current query decides whether local sources run; the server search has
        // already started either way.
        boolean shouldSearchLocal = SearchUtils.isSearchLocalResult(searchView.getCurrentQuery());
        if (shouldSearchLocal) {
            queryLocalIntents(query);
            checkoutUninstalledApps(query);
        }
    }

    /**
     * queryLocalIntents passes slot 0 of its intents and actions lists as version and
     * capabilities.
     */
    public final void checkoutLocalAppSuggestions(String query, String version, String capabilities) {

        // Without the all-apps searchable, an empty pack is still pushed under app, so that
        // source's cached entry is cleared.
        SearchableInfo info = appShortcutInfo;
        if (info != null) {

            List<SearchCardInfo> dataList = localSearcher.searchLocalApps(info, query, version, capabilities);
            setPackageNames(dataList);
            attachSuggestions(dataList);
            pushResultPack(query, "app", dataList, maxResults, false);
        } else {
            SearchLog.warn(TAG, "checkoutLocalAppSuggestions mAppShortCutSearchableGlobals no data");
            pushResultPack(query, "app", null, maxResults, false);
        }

    }

    /**
     * Builds the pack synchronously on the caller's thread. If one results, it delivers the pack
     * to the view on the main scheduler and hands the disposable to the view through
     * onSearchFinish.
     */
    public void pushResultPack(String query, String source, List<SearchCardInfo> cards, int position, boolean sdkMarket) {
        SearchResultPack resultPack = buildResultPack(source, cards, position, query, sdkMarket);
        if (resultPack != null) {
            Observable syncResult = Observable.create(new ObservableOnSubscribe<SearchResultPack>() {
                @Override
                public void subscribe(ObservableEmitter<SearchResultPack> emitter) {
                    // localFinished is read when the observable is subscribed, just before
                    // emission, rather than when the pack was built.
                    resultPack.setLocalFinished(localFinished);
                    emitter.onNext(resultPack);
                    emitter.onComplete();
                }
            });
            Disposable disposable = (syncResult.observeOn(HandlerSchedulers.getMainScheduler())).subscribe(new Consumer<SearchResultPack>() {
                @Override
                public void accept(SearchResultPack pack) {
                    searchView.onSearchResult(pack);
                }
            });
            searchView.onSearchFinish(disposable);
        }
    }

    /**
     * Callers hold searchLock. A null list and an empty list both delete the source's entry.
     */
    public final void cacheResults(String authority, List<SearchCardInfo> dataList) {
        if (dataList != null && !dataList.isEmpty()) {
            resultsByAuthority.put(authority, dataList);
        } else {
            resultsByAuthority.remove(authority);
        }

    }

    /**
     * queryLocalIntents passes its intents list as categories and its actions list as intents;
     * slot 1 serves contacts and slot 2 serves settings.
     */
    public final void checkoutLocalContent(String query, List<String> categories, List<String> intents) {
        String contactsQuery;
        String settingsQuery;
        boolean isRecord;
        if (searchableInfos.isEmpty()) {
            // With no searchables, an empty pack is still offered, with a null query so the
            // current-query check is skipped. It appears only if every source has already
            // reported, and the loop below then does nothing.
            pushResultPack(null, "", null, maxResults, false);
        }

        for (SearchableInfo info : searchableInfos) {
            contactsQuery = query;
            settingsQuery = query;
            isRecord = false;
            String authority = info.getSuggestAuthority();
            if ("com.android.contacts".equals(authority)) {
                // Example: if slot 1 holds "ann" in both lists, contactsQuery becomes "ann" and
                // settingsQuery stays the original query; if the intents slot holds "anne"
                // instead, settingsQuery becomes "anne".
                contactsQuery = categories.get(1);
                if (!intents.get(1).equals(contactsQuery)) {
                    settingsQuery = intents.get(1);
                }

                isRecord = true;
            }

            if ("com.android.settings.globalsearchprovider".equals(authority)) {
                contactsQuery = categories.get(2);
                if (!intents.get(2).equals(contactsQuery)) {
                    settingsQuery = intents.get(2);
                }

                isRecord = true;
            }

            // Each searchable runs in its own observable, so local packs can arrive in any order.
            searchLocalAsync(query, contactsQuery, settingsQuery, info, isRecord);
        }

    }

    /**
     * Works only on the first card's suggestions, and only when online search is enabled.
     */
    public final void attachSuggestions(List<SearchCardInfo> dataList) {
        if (ChildAccountUtils.isOnlineSearchEnabled()) {
            if (dataList != null && !dataList.isEmpty()) {
                SearchCardInfo info = dataList.get(0);
                if (info == null) {
                    return;
                }
                List<Suggestion> suggestions = info.getSuggestionList();
                if (suggestions != null && !suggestions.isEmpty()) {
                    Map<String, List<ServiceLink>> pkgServerLinks = ServiceLinkUtils.getServiceLinkMap();
                    Map<String, List<ServiceLink>> nameServerLinks = ServiceLinkUtils.getGlobalServiceLinkMap();
                    applyServiceLinks(suggestions, pkgServerLinks, nameServerLinks);
                    // Runs after links are applied, because the sort moves suggestions with links
                    // to the front. Collections.sort is stable, so order within each group is
                    // kept.
                    sortSuggestions(suggestions);
                    // Only the top suggestion after sorting is checked, and it has links only if
                    // some app suggestion received links.
                    Suggestion suggestion = suggestions.get(0);
                    if (suggestion instanceof AppSuggestionData) {
                        AppSuggestionData appData = (AppSuggestionData) suggestion;
                        if (appData.getServiceLinks() != null) {
                            appData.setExpandDeepLink(true);
                        }

                    }
                }
            }
        }
    }

    public final void attachSmallCardAd(List<SearchCardInfo> dataList, SmallCard smallCard) {
        // Adds an ad card only overseas, and only when the response carried a small card with a
        // non-empty ad id; the card's order comes from the small card's position.
        if (dataList != null && Utilities.isOverseas() && smallCard != null) {
            String adId = smallCard.getAdId();
            if (!TextUtils.isEmpty(adId)) {
                SearchCardInfo info = new SearchCardInfo();
                info.setOrder(smallCard.getCardPos());
                info.setSeadAdCard(true);
                info.setSeadSlotId(adId);
                dataList.add(info);
            }

        }
    }

    /**
     * Fills the service links and page data of each app suggestion that has a package name.
     */
    public final void applyServiceLinks(List<Suggestion> suggestions, Map<String, List<ServiceLink>> pkgServerLinks, Map<String, List<ServiceLink>> nameServerLinks) {
        // When both maps are null or empty, suggestions keep whatever links they already had.
        if ((pkgServerLinks != null && !pkgServerLinks.isEmpty()) || (nameServerLinks != null && !nameServerLinks.isEmpty())) {
            if (CollectionUtils2.isEmpty2(suggestions)) {
                return;
            }

            for (Suggestion suggestion : suggestions) {
                if (suggestion instanceof AppSuggestionData) {
                    AppSuggestionData appData = (AppSuggestionData) suggestion;
                    String mPackages = appData.getPackageName();
                    if (TextUtils.isEmpty(mPackages)) {
                        continue;
                    }

                    List<ServiceLink> links = null;
                    if (pkgServerLinks != null) {
                        links = pkgServerLinks.get(mPackages);
                    }

                    // The package-keyed map wins; the global map is consulted only when the first
                    // map has no entry for the package.
                    if (links == null && nameServerLinks != null) {
                        links = nameServerLinks.get(mPackages);
                    }

                    // The looked-up links, possibly null, pass through filterServiceLinks before
                    // being set.
                    links = ServiceLinkUtils.filterServiceLinks(links, mPackages);
                    appData.setServiceLinks(links);
                    appData.setPackageName(mPackages);
                    String homePageUrl = PackageUrlUtils.getHomePageUrl(mPackages);
                    appData.setHomePageUrl(homePageUrl);
                    String detailPageUrl = PackageUrlUtils.getDetailPageUrl(mPackages);
                    appData.setDetailPageUrl(detailPageUrl);
                    String miniVersion = PackageUrlUtils.getMiniVersion(mPackages);
                    appData.setMiniVersion(miniVersion);
                }
            }
        }
    }

    @Override
    public String getTag() {
        return keyword;
    }

    /**
     * Prepares per-slot query variants, then runs the app-suggestion step and the per-searchable
     * local queries in that order.
     */
    public final void queryLocalIntents(String query) {
        long startTime = System.currentTimeMillis();
        List<String> categories = new ArrayList(10);
        List<String> intents = new ArrayList(10);
        List<String> actions = new ArrayList(10);

        // Seeds three slots per list with the raw query: slot 0 for app suggestions, slot 1 for
        // contacts, slot 2 for settings.
        for (int i = 0; i < 3; ++i) {
            categories.add(query);
            intents.add(query);
            actions.add(query);
        }

        searchableFinder.processIntentInteraction(query, categories, intents, actions);
        long categoryTime = System.currentTimeMillis();
        SearchLog.info(TAG, "POSSION_INTENT_INTERACTION IntentQuery" + " and TIME_TAG cost time: " + (categoryTime - startTime));

        IntentCorrector.getInstance().getCustomWords().clear();
        boolean isLocalEnabled = isLocalSuggestionsEnabled();
        if (isLocalEnabled) {
            // The lists start with three entries each, so the else branch is reached only if
            // processIntentInteraction leaves one of them empty.
            int intentsSize = intents.size();
            int actionsSize = actions.size();
            if (intentsSize > 0 && actionsSize > 0) {
                String launcherPackage = VendorPackageNames.launcherPackage;
                String switchValue = DeviceUtil5.getConfigValue(launcherPackage);
                SearchLog.info(TAG, "switchOpen: " + switchValue);
                boolean isOpen = "1".equals(switchValue);
                // The source is counted whether or not the switch is on, matching the +1 that
                // initCounts adds when local suggestions are enabled. With the switch off, no app
                // pack is pushed.
                incrementSearchedCount();
                if (isOpen) {
                    checkoutLocalAppSuggestions(query, intents.get(0), actions.get(0));
                }
            } else {
                incrementSearchedCount();
                SearchLog.warn(TAG, "m:checkoutLocalContentSuggestions index error ");
            }
        }

        SearchLog.info(TAG, "CATEOGORY_LAUNCHERAPP checkoutLocalAppSuggestions" + " and TIME_TAG cost time: " + (System.currentTimeMillis() - categoryTime));
        // Intents and actions become checkoutLocalContent's categories and intents.
        checkoutLocalContent(query, intents, actions);
    }

    /**
     * Runs the server request under a 5-second timeout and routes the outcome to the view.
     */
    public final void searchServerAsync(String mUserQuery, int tab) {
        Observable<SearchResultPack> serverWork = Observable.create(new ObservableOnSubscribe<SearchResultPack>() {
            @Override
            public void subscribe(ObservableEmitter<SearchResultPack> emitter) throws Exception {
                // serverSubscription is stored in onSubscribe below. If it has already been
                // disposed, the request is not sent.
                if (serverSubscription != null && serverSubscription.isDisposed()) {
                    return;
                }

                SearchLog.info(TAG, "doSearchWork in serverRunnable");
                queryServer(mUserQuery, tab, emitter);
            }
        });

        // If no pack arrives within 5000 ms, the observer receives a TimeoutException; queryServer
        // also signals a failed request with that exception, so both cases take the same path.
        Observable timeoutWork = serverWork.timeout(5000L, TimeUnit.MILLISECONDS);

        timeoutWork.compose(RxUtil.ioToMain()).subscribe(new Observer<SearchResultPack>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // Any earlier server request is disposed, so only the newest one can deliver.
                if (serverSubscription != null) {
                    serverSubscription.dispose();
                }
                serverSubscription = disposable;
            }

            @Override
            public void onNext(SearchResultPack resultPack) {
                searchView.notifyViewShown();
                searchView.onSearchResult(resultPack);
                SearchUtils.setSearchType(maxResults);
                searchView.requestPredictSuggestions(mUserQuery, resultPack, 1, "online_app", maxResults);
            }

            @Override
            public void onError(Throwable e) {
                SearchLog.warn(TAG, "query from server error");
                // Counts the server as done for timeouts and for every other error.
                incrementSearchedCount();
                if (serverSubscription != null) {
                    serverSubscription.dispose();
                }

                boolean isTimeout = e instanceof TimeoutException;
                // Only a timeout shows a final, empty server pack, which lets the view finish
                // without server cards.
                if (isTimeout) {
                    SearchResultPack pack = buildResultPack("server_results", null, tab, mUserQuery, true);
                    searchView.onSearchResult(pack);
                    searchView.notifyTabChanged(true, 1);
                }

            }

            @Override
            public void onComplete() {
                finishSearch();
            }
        });

    }

    public final void searchLocalAsync(String query, String contactsQuery, String settingsQuery, SearchableInfo info, boolean record) {
        // The local query runs when the observable is subscribed; the finish check below then
        // decides what to emit.
        Observable<SearchResultPack> localSearch = Observable.create(emitter -> {
            SearchResultPack pack = searchLocalAuthority(query, contactsQuery, settingsQuery, info, record);
            // Only the first searchable to find localResultCount at the number of searchables
            // marks local search finished. If its own pack is null, the last non-null pack is sent
            // again so the view still sees localFinished.
            synchronized (searchLock) {
                if (!localFinished && localResultCount.get() == searchableInfos.size()) {
                    SearchLog.warn(TAG, "mLocalCount: " + localResultCount.get());
                    localFinished = true;
                    if (pack != null) {
                        pack.setLocalFinished(localFinished);
                        emitter.onNext(pack);
                    } else if (pendingLocalPack != null) {
                        pendingLocalPack.setLocalFinished(localFinished);
                        pack = pendingLocalPack;
                        emitter.onNext(pack);
                    }

                    emitter.onComplete();
                } else {
                    if (pack != null) {
                        pack.setLocalFinished(localFinished);
                        pendingLocalPack = pack;
                        emitter.onNext(pack);
                    }

                    emitter.onComplete();
                }
            }
        });
        Observable<SearchResultPack> cleanLocal = localSearch.compose(RxUtil.ioToMain());
        // Packs are shown and fed to prediction tagged local_app, and the view keeps the
        // disposable.
        Disposable localSubscription = cleanLocal.subscribe(pack -> {
            searchView.onSearchResult(pack);
            SearchUtils.setSearchType(maxResults);
            searchView.requestPredictSuggestions(query, pack, 1, "local_app", maxResults);
        });
        searchView.onSearchFinish(localSubscription);
    }

    /**
     * Walks the first card's app suggestions and sets each non-empty package name on its
     * suggestion.
     */
    public final void setPackageNames(List<SearchCardInfo> dataList) {
        SearchCardInfo info = dataList.get(0);
        if (info == null) {
            return;
        }

        List<Suggestion> suggestions = info.getSuggestionList();
        if (CollectionUtils2.isEmpty2(suggestions)) {
            return;
        }

        for (Suggestion suggestion : suggestions) {
            if (suggestion instanceof AppSuggestionData) {
                String packageName = ((AppSuggestionData) suggestion).getPackageName();
                if (TextUtils.isEmpty(packageName)) {
                    continue;
                }

                AppSuggestionData appData = (AppSuggestionData) suggestion;
                appData.setPackageName(packageName);
            }
        }

    }

    /**
     * Performs the blocking server request and converts the response into cards plus a position
     * code.
     */
    public final SearchCardData searchRemote(String query, int maxCount) {
        List list = new ArrayList(10);
        // Offset 0 and maxCount bound the request, and searchMode selects the tab key applied
        // next.
        SearchReq request = SearchHubNetHandler.getInstance().generateSearchReqBean(query, 0, maxCount, buildSearchParamCode(), Utilities.getScreenSizeString(), searchView.getQuerySource(), searchMode);
        requestRecorder.applyTabKey(request, searchMode);
        SearchResultRsp response = SearchHubNetHandler.getInstance().search(request);
        SearchCardData cardData;
        if (response == null) {
            // A null response is reported as position 3 with no cards and no small card, which
            // queryServer treats as a failure.
            int len = query != null ? query.length() : 0;
            cardData = new SearchCardData(list, null);
            SearchLog.info(TAG, "HTTP_REQUEST_ALL_TRACE searchResultRsp is null and mUserQuery.length = " + len);
            cardData.setPosition(3);
        } else {
            cardData = new SearchCardData(list, response.getSmallCard());
            int code = response.getRtnCode();
            // A non-zero return code becomes the position and returns early with no cards but with
            // the small card.
            if (code != 0) {
                cardData.setPosition(code);
                return cardData;
            }

            List<SearchResult> results = response.getSearchResult();
            String nluQueryInfo = response.getNluQueryInfo();
            if (results != null && !results.isEmpty()) {
                SearchLog.info(TAG, "HTTP_REQUEST_ALL_TRACE searchResults.size()" + results.size());
                for (SearchResult result : results) {
                    // Each result is passed with the shared list to getSearchCardInfo, along with
                    // the query, serial number and NLU info.
                    SearchUtils.getSearchCardInfo(list, result, query, 1, 0, response.getSn(), nluQueryInfo);
                }
            } else {
                SearchLog.warn(TAG, "HTTP_REQUEST_ALL_TRACE searchResults is null or empty");
            }

            // Tab order is updated on every response with return code 0, even when it has no
            // results.
            TabOrderManager.getInstance().updateTabOrder(response.getTabOrder());
        }

        return cardData;
    }

    @Override
    public void onRefresh() {
    }

    public final void checkoutUninstalledApps(String query) {
        // During child usage time no query runs; the source is still counted and an empty pack is
        // pushed.
        if (HmsAccountLogic.isChildUsingTime()) {
            incrementSearchedCount();
            pushResultPack(query, "presetuninstalledapp", null, maxResults, false);
            return;
        }

        long startTime = System.currentTimeMillis();
        List<SearchCardInfo> dataList = localSearcher.queryUninstalledAppsWithPresenter(query, this);
        SearchLog.info(TAG, "incrase: uninstall");
        incrementSearchedCount();
        // An empty result is pushed only when this was the last source. Either way, earlier cards
        // cached under this source name are cleared.
        if (CollectionUtils2.isEmpty2(dataList)) {
            SearchLog.info(TAG, "incrase: isEmpty");
            if (allAuthoritiesSearched()) {
                pushResultPack(query, "presetuninstalledapp", null, maxResults, false);
            } else {
                synchronized (searchLock) {
                    cacheResults("presetuninstalledapp", null);
                }
            }

            return;
        }
        SearchLog.info(TAG, "incrase: responseDataWithoutNewThread");
        pushResultPack(query, "presetuninstalledapp", dataList, maxResults, false);
        // Run time is reported only when cards were found.
        MaintainReporterManager.getInstance().reportTypeRunTime(2, startTime);
    }

    public final void sortSuggestions(List<Suggestion> suggestions) {
        Collections.sort(suggestions, new SearchResultPresenter.ServiceLinkComparator());
    }

    /**
     * Used by sortSuggestions; it only splits suggestions into two groups and never orders items
     * within a group.
     */
    public static class ServiceLinkComparator implements Comparator<Suggestion>, Serializable {
        public ServiceLinkComparator() {
        }

        @Override
        public int compare(Suggestion leftObj, Suggestion rightObj) {
            // Apps with service links come before all other suggestions; the rest compare equal.
            List<ServiceLink> links1 = leftObj instanceof AppSuggestionData ? ((AppSuggestionData) leftObj).getServiceLinks() : null;
            List<ServiceLink> links2 = rightObj instanceof AppSuggestionData ? ((AppSuggestionData) rightObj).getServiceLinks() : null;
            if (links1 != null && links2 == null) {
                return -1;
            }

            if (links1 == null && links2 != null) {
                return 1;
            }

            return 0;
        }
    }

    /**
     * The search scope code sent with requests, the same one the all-tab presenter sends.
     */
    public final String buildSearchParamCode() {
        return SearchScopeUtil.getScopeData();
    }


    /**
     * Every source calls this exactly once per search, whatever its outcome.
     */
    public final void incrementSearchedCount() {
        searchedAuthorityCount.incrementAndGet();
        SearchLog.info(TAG, "current mSearchedAuthorityCount: " + searchedAuthorityCount.get());
    }

    public final void initSearchables() {
        requestRecorder = new HubSearchService();
        boolean shouldSearchLocal = SearchUtils.isSearchLocalResult(searchView.getCurrentQuery());
        // When local search does not apply, only the request recorder is created and the
        // searchable list stays empty.
        if (!shouldSearchLocal) {
            return;
        }

        SearchManager manager = searchableFinder.getSearchManager();
        localSearcher = new LocalSearchService(manager);
        List<SearchableInfo> infos = searchableFinder.getSearchablesExcludingTips(manager);
        appShortcutInfo = searchableFinder.findAllAppsSearchable(manager);
        if (infos != null) {
            searchableInfos.addAll(infos);

            // Clearing infos does not affect searchableInfos, which already holds the entries.
            infos.clear();
        }

        localSuggestionsDisabled = searchableFinder.containsLauncherSearchable(searchableInfos);
    }

    public final boolean allAuthoritiesSearched() {
        int searched = searchedAuthorityCount.get();
        SearchLog.info(TAG, "mSearchedAuthorityCount: " + searched + " mTotalAuthorities: " + totalAuthorities);
        // Uses >= rather than ==, so extra increments still read as finished.
        return searched >= totalAuthorities;
    }

    public final boolean isLocalSuggestionsEnabled() {
        return !localSuggestionsDisabled;
    }

    /**
     * Called from the server observer's onComplete. It disposes the finished request and asks the
     * view to change tab when the network handler is not ready.
     */
    public final void finishSearch() {
        SearchLog.info(TAG, "searchComplete");
        if (serverSubscription != null) {
            serverSubscription.dispose();
        }

        boolean isReady = SearchHubNetHandler.isNetReady();
        if (!isReady) {
            SearchLog.warn(TAG, "searchComplete BaseUrlEmpty");
            searchView.notifyTabChanged(true, 1);
        }

    }

    /**
     * Example: with 4 searchables, an online network, local search applying and local suggestions
     * enabled, the total is 4 + 1 server + 1 app suggestions + 1 uninstalled apps = 7.
     */
    public final void initCounts() {
        boolean isNetworkConnected = NetworkStatusChangedManager.getInstance().isConnected();
        totalAuthorities = globalSearchableCount = searchableInfos.size();
        if (isNetworkConnected) {
            ++totalAuthorities;
        }

        boolean shouldSearchLocal = SearchUtils.isSearchLocalResult(searchView.getCurrentQuery());
        if (!shouldSearchLocal) {
            return;
        }

        boolean isLocalEnabled = isLocalSuggestionsEnabled();
        if (isLocalEnabled) {
            ++totalAuthorities;
        }

        // The uninstalled-app step is counted whenever local search applies.
        ++totalAuthorities;

    }
}
