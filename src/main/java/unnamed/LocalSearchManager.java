/*
 * Runs the on-device part of a search and delivers merged result packs to a SearchResultCallback.
 * The sources are installed apps, each Android searchable provider, preset uninstalled apps and
 * the gallery. A round begins with updateSearchFlags, which computes how many sources to expect,
 * and then searchData, which records the query and callback, resets the shared counters and map,
 * and fans the work out to a thread pool and to RxJava observables. Every partial result goes
 * through buildSearchResultPack, which stores it under its card type in resultLists and merges all
 * stored lists into one pack, and most then pass through notifyResult. Each source bumps
 * searchedAuthorityCount, and the round counts as finished once that count reaches
 * totalAuthorities.
 */
package unnamed;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.text.TextUtils;

import com.huawei.hms.searchopenness.seadhub.bean.SEADInfo;
import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.SearchResultPack;
import com.huawei.search.model.server.ServiceLink;
import com.huawei.search.model.suggestion.AppSuggestionData;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.net.util.RxUtil;
import com.huawei.search.ui.nlu.NluUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.core.Observer;

/**
 * One instance carries the state of one search round at a time: counters, stored card lists,
 * traces and the callback are fields that every source task reads and writes, and resetSearchState
 * clears them at the start of the next round.
 */
public class LocalSearchManager {
    /**
     * Static, so it is shared by every instance; it guards resultLists while a pack is merged and
     * while the uninstalled-app card is removed.
     */
    public static final Object LOCK = new Object();
    /**
     * Latest cards per card type ("app", "presetuninstalledapp", "gallery_results" or a provider's
     * suggest authority); every pack that is built merges all of them, so a pack shows every
     * source received so far in the round.
     */
    public final Map<String,List<SearchCardInfo>> resultLists;
    /**
     * Kept in descending priority order after initSearchables: contacts first, then the settings
     * provider, then the rest.
     */
    public final List<SearchableInfo> searchableInfos;
    /**
     * Number of sources expected this round; set only by computeTotalAuthorities.
     */
    public int totalAuthorities;
    /**
     * When true, notifyResult withholds packs until isSearchFinished holds, and isCloudSearchOpen
     * depends on the config check.
     */
    public boolean first;
    public String query;
    /**
     * True when the searchables include the launcher's own provider; installed-app search is then
     * neither run nor counted.
     */
    public boolean localSearchDisabled;
    /**
     * Set when the last searchable provider reports; copied into each pack's local-finished flag.
     */
    public boolean finished;
    public final boolean gallerySearchable;
    public LocalSearchService searchService;
    public SearchableInfo globalSearchableInfo;
    public int searchType;
    public SearchResultCallback callback;
    public CompositeDisposable compositeDisposable;
    /**
     * Searchable count taken at the last computeTotalAuthorities; searchData refuses to run when
     * it is above 1000.
     */
    public int globalSearchableInfoSize;
    public final Object stateLock = new Object();
    /**
     * Sources completed this round, compared with totalAuthorities by isSearchFinished.
     */
    public final AtomicInteger searchedAuthorityCount = new AtomicInteger(0);
    /**
     * Searchable providers handled this round, skipped ones included; reaching
     * searchableInfos.size() marks the last provider.
     */
    public final AtomicInteger localCount = new AtomicInteger(0);
    /**
     * Last non-null provider pack; the final provider re-sends it when its own pack is null, so
     * the finished flag still reaches the callback.
     */
    public SearchResultPack pendingSearchResultPack;
    public LocalSearchHelper intentHelper;
    public Trace appLocalSearchTrace;
    public Trace appLocalDataSearchTrace;
    public Trace appUninstallTrace;
    public Trace appGalleryTrace;
    public boolean hasServer;
    /**
     * initSearchables runs last because it reads intentHelper and fills searchableInfos, both
     * created above.
     */
    public LocalSearchManager() {
        resultLists = new HashMap<>(16);
        searchableInfos = new ArrayList<>(10);
        localSearchDisabled = false;
        globalSearchableInfoSize = 0;
        intentHelper = new LocalSearchHelper();
        gallerySearchable = GallerySearchProvider.isSearchUsable();
        initSearchables();
    }
    public final void initSearchables(){
        SearchManager searchManager = intentHelper.getSearchManager();
        if (searchManager != null) {
            List<SearchableInfo> infos;
            // Overseas builds take the searchables without the tips provider.
            if (Utilities.isOverseas()) {
                infos = intentHelper.getSearchablesExcludingTips(searchManager);
            } else {
                infos = intentHelper.getSearchableInfos(searchManager);
            }
            if (!CollectionUtils2.isEmpty(infos)) {
                searchableInfos.addAll(infos);
                // The elements are copied first, so emptying the helper's list leaves
                // searchableInfos intact.
                infos.clear();
            }
        }
    // The comparator subtracts o1's priority from o2's, which sorts in descending order: contacts
    // (5), then settings (4), then all others (0). List.sort is stable, so providers with equal
    // priority keep their order.
    searchableInfos.sort((o1, o2) -> this.getSearchPriority(o2) - this.getSearchPriority(o1));

        // Created even when searchManager is null.
        searchService = new LocalSearchService(searchManager);
    globalSearchableInfo = intentHelper.findAllAppsSearchable(searchManager);
        // Disables installed-app search when the launcher's own searchable is among the providers.
        localSearchDisabled = intentHelper.containsLauncherSearchable(searchableInfos);
    }
    /**
     * Any authority other than the two listed, null included, gets 0.
     */
    public final int getSearchPriority(SearchableInfo info) {
        String authority = info.getSuggestAuthority();
        if ("com.android.contacts".equals(authority)) {
            return 5;
        } else if ("com.android.settings.globalsearchprovider".equals(authority)) {
            return 4;
        } else {
            return 0;
        }
    }
    public final int getServerFlag() {
        return hasServer ? 1 : 0;
    }
    public final boolean isCloudSearchOpen() {
        boolean canDateSearch = SearchConfigRules.isAllowed(getServerFlag(), VendorPackageNames.launcherPackage);
        // The flag ends up false only when isAllowed fails and isRestricted holds; every other
        // combination makes it true.
        if (!canDateSearch && SearchConfigRules.isRestricted(getServerFlag())) {
            canDateSearch = false;
        } else {
            canDateSearch = true;
        }
        HiSearchLog.logInfo("LocalSearchManager", "isCloudOpen: " + canDateSearch, new Object[0]);
        // The launcher search switch must be "1"; outside a first search the config check is then
        // ignored.
        return RegionUtils.getSearchSwitch(VendorPackageNames.launcherPackage).equals("1") && (canDateSearch || !this.first);
    }
    /**
     * Standalone app lookup that leaves the round counters alone. With the launcher switch at "0"
     * the callback gets null at once; otherwise it is called from inside the task submitted to
     * ThreadPoolManager. An empty result gives a null pack unless isSearchFinished already holds.
     */
    public void searchLocalApps(String query, SearchResultCallback callback) {
        if (RegionUtils.getSearchSwitch(VendorPackageNames.launcherPackage).equals("0")) {
            callback.accept(null);
            return;
        }

        if (intentHelper == null) {
            intentHelper = new LocalSearchHelper();
        }
        // Set before the task runs, so buildSearchResultPack's stale-query check accepts this
        // query.
        this.query = query;
        long tagTime = System.currentTimeMillis();
        List<String> queryList = new ArrayList<>(10);
        List<String> provider2List = new ArrayList<>(10);
        List<String> provider3List = new ArrayList<>(10);
        String tempQuery = NluUtils.getInstance().getRealQuery();
        // Each list becomes [realQuery, realQuery, query]: slots 0 and 1 hold the NLU query and
        // slot 2 holds the typed one. The lists go to processIntentInteraction before slot 0 is
        // read.
        for (int i = 0; i < 3; i++) {
            if (i < 2) {
                queryList.add(tempQuery);
                provider2List.add(tempQuery);
                provider3List.add(tempQuery);
            } else {
                queryList.add(query);
                provider2List.add(query);
                provider3List.add(query);
            }
        }
        intentHelper.processIntentInteraction(query, queryList, provider2List, provider3List);
        HiSearchLog.logInfo("LocalSearchManager", "POSSION_INTENT_INTERACTION IntentQuery and TIME_TAG cost time: " + (System.currentTimeMillis() - tagTime), new Object[0]);
        // IntentCorrector's custom words are dropped once the interaction step has used them.
        IntentCorrector.getInstance().getCustomWords().clear();
        if (isLocalSearchEnabled()) {
            HiSearchLog.logInfo("LocalSearchManager", "loadLocalApp: start ", new Object[0]);
            ThreadPoolManager.getInstance().submitSearch(() -> {
                long searchBaseTime = System.currentTimeMillis();
                List<SearchCardInfo> resultCardInfoList = searchService.searchLocalApps(globalSearchableInfo, query, provider2List.get(0), provider3List.get(0));
                HiSearchLog.logInfo("LocalSearchManager", "LoadLocalApp end: ", new Object[0]);
                fillPackageNames(resultCardInfoList);
                String uuid = UUID.randomUUID().toString();
                callback.accept(buildSearchResultPack("app", resultCardInfoList, searchType, query, false, uuid));
                HiSearchLog.logInfo("LocalSearchManager", "CATEOGORY_LAUNCHERAPP checkoutLocalAppSuggestions and TIME_TAG cost time: " + (System.currentTimeMillis() - searchBaseTime), new Object[0]);
            });
        }
    }
    /**
     * Reads only the first card, so the list must hold at least one element; a null first card or
     * one without suggestions is left unchanged. Each app suggestion whose package name resolves
     * to non-empty text gets that name stored.
     */
    public final void fillPackageNames(List<SearchCardInfo> searchCardInfoList) {
        SearchCardInfo searchCardInfo = searchCardInfoList.get(0);
        if (searchCardInfo == null) {
            return;
        }
    List<Suggestion> searchSuggestions = searchCardInfo.getSuggestionList();
    if (CollectionUtils2.isEmpty(searchSuggestions)) {
        return;
    }

    for (Suggestion suggestion : searchSuggestions) {
        if (suggestion instanceof AppSuggestionData) {
            AppSuggestionData appSuggestionData = (AppSuggestionData) suggestion;
            String packageName = PackageUtil.getPackageName(suggestion);
            if (!TextUtils.isEmpty(packageName)) {
                // Store package name
                appSuggestionData.setPackageName(packageName);
            }
        }
    }
}
/**
 * Creates the composite on first use; a null disposable is ignored.
 */
public void addDisposable(Disposable disposable) {
    if (compositeDisposable == null) {
        compositeDisposable = new CompositeDisposable();
    }
    if (disposable != null) {
        compositeDisposable.add(disposable);
    }
}
    /**
     * Both branches bump searchedAuthorityCount once and publish an "app" pack, so the
     * installed-app slot counted in computeTotalAuthorities is settled even when there is no
     * all-apps searchable. The field is read into a local once, so the task uses the value seen at
     * submission.
     */
    public final void checkoutLocalApps(String query, String provider2Query, String provider3Query, String uuid) {
    SearchableInfo searchableInfo = globalSearchableInfo;
    if (searchableInfo != null) {
        ThreadPoolManager.getInstance().submitSearch(() -> {
            long searchTimestamp = System.currentTimeMillis();
            List<SearchCardInfo> result = searchService.searchLocalApps(searchableInfo, query, provider2Query, provider3Query);
            HiSearchLog.logInfo("LocalSearchManager", "LoadLocalApp end: ", new Object[0]);
            fillPackageNames(result);
            attachServiceLinks(result, query);
            // The count goes up before publishing, so buildSearchResultPack already sees this
            // source as done when it checks isSearchFinished.
            incrementSearchedCount();
                publishPack(query, "app", result, searchType, false, uuid);
            HiSearchLog.logInfo("LocalSearchManager", "CATEOGORY_LAUNCHERAPP checkoutLocalAppSuggestions and TIME_TAG cost time: " + (System.currentTimeMillis() - searchTimestamp), new Object[0]);
            // Reads the trace field when the task ends, so the trace is the one set by the latest
            // checkoutLocalContentSuggestions.
            appLocalSearchTrace.finish();
        });
    } else {
        HiSearchLog.logErrorMessage("LocalSearchManager", "checkoutLocalAppSuggestions mAppShortCutSearchableGlobals no data");
    incrementSearchedCount();
    publishPack(query, "app", null, searchType, false, uuid);
    }
}


    /**
     * Example: with totalAuthorities 7 the round is finished once seven sources have reported, and
     * a count above the total still reads as finished.
     */
    public final boolean isSearchFinished() {
    int currentCount = searchedAuthorityCount.get();
    HiSearchLog.logInfo("LocalSearchManager", "mSearchedAuthorityCount: " + currentCount + ",mTotalAuthorities:" + totalAuthorities, new Object[0]);
    return currentCount >= totalAuthorities;
    }
    /**
     * clear disposes every tracked subscription and leaves the composite ready for reuse; a
     * CompositeException from failing disposals is only logged.
     */
    public void unsubscribeAll() {
    CompositeDisposable disposable = this.compositeDisposable;
    if (disposable != null) {
        try {
            disposable.clear();
        } catch (CompositeException e) {
            HiSearchLog.logVerbose("LocalSearchManager", "unSubscribe error", e.getMessage());
        }
    }
    }
    public void removeUninstallCards(){
    HiSearchLog.logInfo("LocalSearchManager", "m:removeUninstallCardFromMapResultList", new Object[0]);

    // The static LOCK keeps this removal from interleaving with a merge in buildSearchResultPack.
    synchronized (LOCK) {
    if (resultLists != null) {
        resultLists.remove("presetuninstalledapp");
        HiSearchLog.logInfo("LocalSearchManager", "m:removeUninstallCardFromMapResultList removed", new Object[0]);
    } else {
        HiSearchLog.logInfo("LocalSearchManager", "m:removeUninstallCardFromMapResultList mMapResultLists is null ", new Object[0]);
    }
}
    }
    public void resetSearchState() {
    // Resets only the per-round counters, pending pack, finished flag and stored lists; first,
    // query and callback are set by localSearch around this call.
    synchronized (stateLock) {
        if (searchedAuthorityCount != null) {
            searchedAuthorityCount.set(0);
        }
        if (localCount != null) {
            localCount.set(0);
        }

        pendingSearchResultPack = null;
        finished = false;
        if (!CollectionUtils2.isEmpty(resultLists)) {
            resultLists.clear();
        }
    }
}
    public final boolean isLocalSearchEnabled() {
    return !localSearchDisabled;
}
    /**
     * Searches one provider through an observable and delivers its pack to notifyResult, tracking
     * which provider is the last one of the round.
     */
    public final void searchLocalAuthorityAsync(String query, String provider2Query, String provider3Query, SearchableInfo info, boolean useProvider, String uuid) {
    Observable<SearchResultPack> observable = Observable.create(emitter -> {
    // The query runs inside create, so it happens when subscribe is called below, not when the
    // observable is built.
    SearchResultPack resultPack = LocalSearchManager.this.searchLocalAuthority(query, provider2Query, provider3Query, info, useProvider, uuid);
        if (emitter.isDisposed()) {
        return;
        }
        // searchLocalAuthority has just bumped localCount, so equality with the searchable count
        // marks the last provider, skipped ones included. Example: 4 searchables with one skipped;
        // whichever search brings localCount to 4 takes this branch.
        if (LocalSearchManager.this.localCount.get() == LocalSearchManager.this.searchableInfos.size()) {
            HiSearchLog.logErrorMessage("LocalSearchManager", "mLocalCount: " + LocalSearchManager.this.localCount.get());
            HiSearchLog.logInfo("LocalSearchManager", "Keypoint checkoutAllLocalAppContentList end: " + info.getSuggestAuthority(), new Object[0]);
            LocalSearchManager.this.appLocalDataSearchTrace.finish();
            LocalSearchManager.this.finished = true;
        SearchResultPack pendingResultPack;
        // When the last provider has nothing, the previous provider's pack is re-sent marked
        // finished, so the callback still learns that the local phase ended.
        if (resultPack != null) {
            resultPack.setLocalFinished(LocalSearchManager.this.finished);
            emitter.onNext(resultPack);
        } else if (pendingSearchResultPack != null) {
            pendingSearchResultPack.setLocalFinished(LocalSearchManager.this.finished);
            pendingResultPack = pendingSearchResultPack;
            emitter.onNext(pendingResultPack);
        }
            emitter.onComplete();
    } else {
        if (resultPack != null) {
            // Kept so the final provider can re-send it if its own pack is null.
            LocalSearchManager.this.pendingSearchResultPack = resultPack;
            emitter.onNext(resultPack);
        }
            emitter.onComplete();
    }
    });
    // The subscription is registered so that unsubscribeAll can stop delivery.
    addDisposable(observable.compose(RxUtil.localSearchToMain()).subscribe(LocalSearchManager.this::notifyResult));
    }
    /**
     * Null packs, which buildSearchResultPack returns when it drops a result, end here. During a
     * first search, partial packs are swallowed and only those arriving after all sources are
     * counted get through; later searches pass every pack.
     */
    public final void notifyResult(SearchResultPack searchResultPack) {
    if (callback == null || searchResultPack == null) {
        return;
    }

    if (!first || isSearchFinished()) {
        callback.accept(searchResultPack);
        if (searchResultPack.isAllSearchFinished()) {
            HiSearchLog.logInfo("LocalSearchManager", "all is search finished", new Object[0]);
        }
    }
}
    /**
     * Stores shortCut, not query, as this.query, so packs built for query are dropped by
     * buildSearchResultPack unless the two strings match. The uninstalled-app search runs on the
     * calling thread, between starting the provider searches and starting the gallery search.
     */
    private void localSearch(String query, int searchType, String shortCut, boolean first,String uuid, SearchResultCallback callback) {
    this.query = shortCut;
    this.searchType = searchType;
    this.callback = callback;
    resetSearchState();
    this.first = first;
    // When a first search's text is not one that local results are shown for, an empty pack with
    // every finished flag set is posted on the main thread and no source runs.
    if (!SearchUtils.isSearchLocalResult(this.query) && first) {
        ViewUtils2.runOnMainThread(() -> callback.accept(createEmptyPack(uuid, searchType)));
        return;
    }

    searchAllLocal(query, uuid);
    long startTime = System.currentTimeMillis();
    checkUninstalledApps(query, uuid);
    HiSearchLog.logVerbose("LocalSearchManager", "Keypoint checkoutUninstallAppSuggestions cost  is:" + (System.currentTimeMillis() - startTime), new Object[0]);

    if (gallerySearchable) {
        HiSearchLog.logInfo("LocalSearchManager", "checkoutGalleryContent", new Object[0]);
        searchGallery(query, uuid);
    }
}
    /**
     * Entry point of a round. An empty query, or more than 1000 searchables, is rejected with only
     * a log line, and the callback is not called. globalSearchableInfoSize is set by
     * computeTotalAuthorities, so updateSearchFlags has to run first or the check sees a stale or
     * zero value.
     */
    public void searchData(String query, int searchType, String shortCut, boolean first, String uuid, SearchResultCallback callback) {
        long timeStap = System.currentTimeMillis();
        HiSearchLog.logInfo("LocalSearchManager", "Keypoint searchData updateData and TIME_TAG timeStap is:" + timeStap + " query:" + query, new Object[0]);
        if (!TextUtils.isEmpty(query) && globalSearchableInfoSize <= 1000) {
            localSearch(query, searchType, shortCut, first, uuid, callback);
        } else {
            HiSearchLog.logErrorMessage("LocalSearchManager", " mGlobalSearchableInfoSize = " + globalSearchableInfoSize + " , so no need to search, return;");
        }
    }
    /**
     * Atomic because it is called from submitted tasks and observable bodies as well as from the
     * caller's thread.
     */
    public final void incrementSearchedCount() {
    AtomicInteger atomicInteger = searchedAuthorityCount;
    atomicInteger.incrementAndGet();
    HiSearchLog.logInfo("LocalSearchManager", "current mSearchedAuthorityCount: " + atomicInteger.get(), new Object[0]);
    }
    /**
     * Example: 4 searchables, local search enabled and the gallery usable give 4 + 1 + 1 + 1 = 7
     * sources. Each source path bumps searchedAuthorityCount once when it reports.
     */
    public final void computeTotalAuthorities() {
        totalAuthorities = globalSearchableInfoSize = searchableInfos.size();

        String searchBoxText = NluUtils.getInstance().getSearchBarQuery();
        // For a first search whose bar text is not shown with local results, only the searchables
        // are counted and the extra sources are left out.
        if (!SearchUtils.isSearchLocalResult(searchBoxText) && first) {
            return;
        }

        // local apps
        if (isLocalSearchEnabled()) {
            totalAuthorities++;
        }
        // uninstalled apps
        totalAuthorities++;
        // gallery
        if (gallerySearchable) {
            totalAuthorities++;
        }
        HiSearchLog.logInfo("LocalSearchManager", "current mTotalAuthorities: " + totalAuthorities, new Object[0]);
}
    /**
     * Must run before searchData each round, since the flags feed computeTotalAuthorities and
     * notifyResult.
     */
    public void updateSearchFlags(boolean hasServer, boolean first) {
        this.hasServer = hasServer;
        this.first = first;
        computeTotalAuthorities();
    }

    /**
     * Called with LOCK held. An empty list removes its card type, so a source that returned
     * nothing stops contributing older cards.
     */
    public final void putResultList(final String cardType,final List<SearchCardInfo> cards){
        if(CollectionUtils2.isEmpty(cards)) {
            resultLists.remove(cardType);
        }else{
            resultLists.put(cardType,cards);
        }
    }
    /**
     * Passes the three query words to queryOtherLocal in the order [query, provider2, provider3].
     * It counts the provider in both counters before building, so the pack of the last source
     * already reports finished. The authority string serves as the card type, giving each provider
     * its own slot in resultLists.
     */
    public final SearchResultPack searchLocalAuthority(String query,String provider2,String provider3, SearchableInfo searchableInfo,boolean canDateSearch,String uuid) {
        long startTime = System.currentTimeMillis();
        String[] queryWords = new String[]{query, provider2, provider3};
        List<SearchCardInfo> list = this.searchService.queryOtherLocal(queryWords, searchableInfo, canDateSearch);
        HiSearchLog.logInfo("LocalSearchManager", "Keypoint checkoutAllLocalAppContent: " + searchableInfo.getSuggestAuthority() + "cost time:" + (System.currentTimeMillis() - startTime), new Object[0]);
        incrementSearchedCount();
        this.localCount.incrementAndGet();
        HiSearchLog.logInfo("LocalSearchManager", "mLocalCount " + localCount.get() + searchableInfo.getSuggestAuthority(), new Object[0]);
        return buildSearchResultPack(searchableInfo.getSuggestAuthority(), list, searchType,query,false,uuid);
    }

    /**
     * Stores cards under cardType and returns a pack with every stored list merged, or null when
     * the result is dropped.
     */
    public final SearchResultPack buildSearchResultPack(String cardType, List<SearchCardInfo> cards, int searchType, String query, boolean isServerData ,String uuid) {
        String currentQuery = this.query;
        // Stale-query guard: a pack for any query other than this.query yields null, while a null
        // query skips the check.
        if ((query != null) && (!TextUtils.equals(query, currentQuery))) {
            HiSearchLog.logErrorMessage("LocalSearchManager", "notifyServerSearchResultAllDataChange() and queryWord != currentKeyword, return");
            return null;
        }
        List<SearchCardInfo> mergedCardList = new ArrayList<>(10);
        boolean isEmptyResult;
        synchronized (LOCK) {
            putResultList(cardType, cards);
            // An empty local result returns null unless it completes the round; the put above has
            // already removed the old cards of this type.
            if (CollectionUtils2.isEmpty(cards) && !isServerData && !isSearchFinished()) {
                return null;
            }
            // resultLists is a HashMap, so the order of card groups in the merged list is
            // unspecified. Example: 2 app cards plus 1 gallery card give a 3-card list.
            for (Map.Entry<String, List<SearchCardInfo>> entry : resultLists.entrySet()) {
                List<SearchCardInfo> list = entry.getValue();
                if (list == null) {
                    continue;
                }
                mergedCardList.addAll(list);
            }
            isEmptyResult = SearchUtils.isServerResultsEmpty(resultLists);
        }

        // isSearchFinished is read again outside the lock, so a source that finishes in the
        // meantime can make this pack report finished. Category 1 is the same value
        // createEmptyPack uses.
        SearchResultPack resultPack = new SearchResultPack(mergedCardList, searchType, 1, isSearchFinished(), isServerData);
        resultPack.setUniqSearchUuid(uuid);

        HiSearchLog.logInfo("LocalSearchManager", "generateSearchResultPack isServerDataEmpty " + isEmptyResult, new Object[0]);
        resultPack.setServerDataEmpty(isEmptyResult);
        resultPack.setLocalFinished(finished);

        return resultPack;
    }

    public final void searchAllLocal(String query, String uuid) {
        long tagTime = System.currentTimeMillis();
        List<String> queryList = new ArrayList<>(10);
        List<String> provider2List = new ArrayList<>(10);
        List<String> provider3List = new ArrayList<>(10);
        String tempQuery = NluUtils.getInstance().getRealQuery();
        for (int i = 0; i < 3; i++) {
            if (i < 2) {
                queryList.add(tempQuery);
                provider2List.add(tempQuery);
                provider3List.add(tempQuery);
            } else {
                queryList.add(query);
                provider2List.add(query);
                provider3List.add(query);
            }
        }
        // The flags array goes to the helper and is read back: slot 2 decides in
        // checkoutAllLocalAppContentList whether the settings provider is searched.
        boolean[] queryFlags = {true, true, true};
        intentHelper.processIntentInteractionWithFlags(query, queryList, provider2List, provider3List, queryFlags);
        HiSearchLog.logInfo("LocalSearchManager", "Keypoint POSSION_INTENT_INTERACTION IntentQuery and TIME_TAG cost time: " + (System.currentTimeMillis() - tagTime), new Object[0]);
        IntentCorrector.getInstance().getCustomWords().clear();
        if (isLocalSearchEnabled()) {
            HiSearchLog.logInfo("LocalSearchManager", "loadLocalApp: start ", new Object[0]);
            checkoutLocalContentSuggestions(query, provider2List, provider3List, uuid);
        }
        checkoutAllLocalAppContentList(query, provider2List, provider3List, uuid, queryFlags);
        MaintainReporterManager.getInstance().reportTypeRunTime(1, tagTime);
    }

    /**
     * Counts the uninstalled-app source on every path. It publishes a pack unless the query
     * returns nothing while other sources are still pending.
     */
    public final void checkUninstalledApps(String query, String uuid) {
        // While HmsAccountLogic.isChildUsingTime holds, the source is counted and an empty pack is
        // published without querying.
        if (HmsAccountLogic.isChildUsingTime()) {
            incrementSearchedCount();
            publishPack(query, "presetuninstalledapp", null, searchType, false, uuid);
            return;
        }
        appUninstallTrace = new Trace("featureSearchLocalData", "typeOfSearchUninstall");
        appUninstallTrace.begin();
        appUninstallTrace.start();
        long startTime = System.currentTimeMillis();
        List<SearchCardInfo> uninstalledCards = searchService.queryUninstalledApps(query);
        incrementSearchedCount();
        if (CollectionUtils2.isEmpty(uninstalledCards)) {
            // An empty result is published only when it completes the round, because
            // buildSearchResultPack would return null for it otherwise.
            if (isSearchFinished()) {
                publishPack(query, "presetuninstalledapp", null, searchType, false, uuid);
            }
            appUninstallTrace.fail("uninstall is null");
            return;
        }
        appUninstallTrace.finish();
        publishPack(query, "presetuninstalledapp", uninstalledCards, searchType, false, uuid);
        MaintainReporterManager.getInstance().reportTypeRunTime(2, startTime);
    }

    /**
     * Each branch bumps searchedAuthorityCount exactly once, either here or inside
     * checkoutLocalApps, to match the single installed-app slot in totalAuthorities.
     */
    public final void checkoutLocalContentSuggestions(String query,List<String> provider2List,List<String> provider3List,String uuid) {
    appLocalSearchTrace = new Trace("featureLoadComprehensive", "typeOfSearchLocalApp");
    appLocalSearchTrace.begin();
    appLocalSearchTrace.start();
    int length = provider2List.size();
    int length2 = provider3List.size();
    if (length <= 0 || length2 <= 0) {
        incrementSearchedCount();
        appLocalSearchTrace.fail("no data");
        HiSearchLog.logErrorMessage("LocalSearchManager", "m:checkoutLocalContentSuggestions index error ");
        return;
    }
    // Slot 0 of each query list feeds the app search.
    if (isCloudSearchOpen()) {
        checkoutLocalApps(query, provider2List.get(0), provider3List.get(0), uuid);
    } else {
        appLocalSearchTrace.fail("no data");
        incrementSearchedCount();
    }
}
    public final void checkoutAllLocalAppContentList(String query, List<String> provider2List, List<String> provider3List, String uuid, boolean[] queryFlags){
        // With no searchables, an empty pack with a null query and an empty card type is
        // published, which skips the stale-query check; the loop below then does nothing.
        if(searchableInfos.isEmpty()) {
            publishPack(null, "", null, searchType, false, uuid);
        }

        boolean isLegacySdk = Utilities.isLegacySdkRange();
        boolean isOnlineTips = DeviceUtil3.isOnlineTipsSupported();
        String tipsPackage = DeviceUtil3.isHonorDevice() ? "com.hihonor.tips" : "com.huawei.android.tips";
        HiSearchLog.logInfo("LocalSearchManager", "checkoutAllLocalAppContentList start: ", new Object[0]);
        appLocalDataSearchTrace = new Trace("featureSearchLocalData", "typeOfSearchLocalData");
        appLocalDataSearchTrace.begin();
        appLocalDataSearchTrace.start();
        for(SearchableInfo searchableInfo : searchableInfos) {
            // && binds before ||: a provider is skipped only when it is the tips package and
            // either the SDK is outside the legacy range or online tips are supported.
            if (isLegacySdk && !isOnlineTips || !tipsPackage.equalsIgnoreCase(searchableInfo.getSuggestPackage())) {
                // A provider whose own search switch is "0" is skipped.
                if (!RegionUtils.getSearchSwitch(searchableInfo.getSuggestAuthority()).equals("0")) {
                    boolean useProviderQuery;
                    String provider3Query;
                    String provider2Query;
                    // Contacts uses slot 1 of the query lists.
                    if ("com.android.contacts".equals(searchableInfo.getSuggestAuthority())) {
                        provider2Query = provider2List.get(1);
                        // If both slot-1 variants are equal, the typed query becomes the third
                        // word instead of a duplicate.
                        if (!provider3List.get(1).equals(provider2Query)) {
                            provider3Query = provider3List.get(1);
                        } else {
                            provider3Query = query;
                        }
                        useProviderQuery = true;
                    } else {
                        // Every other provider gets the typed query as all three words, with
                        // useProviderQuery false.
                        provider2Query = query;
                        provider3Query = provider2Query;
                        useProviderQuery = false;
                    }
                    // Every provider except settings is dispatched here; settings also needs
                    // queryFlags[2].
                    if (!"com.android.settings.globalsearchprovider".equals(searchableInfo.getSuggestAuthority())) {
                        searchLocalAuthorityAsync(query, provider2Query, provider3Query, searchableInfo, useProviderQuery, uuid);
                        continue;
                    }
                    // When both slot-2 variants are equal, provider3Query keeps the typed query
                    // set in the branch above.
                    if (queryFlags[2]) {
                        provider2Query = provider2List.get(2);
                        if (!provider3List.get(2).equals(provider2Query)) {
                            provider3Query = provider3List.get(2);
                        }
                        useProviderQuery = true;
                        searchLocalAuthorityAsync(query, provider2Query, provider3Query, searchableInfo, useProviderQuery, uuid);
                        continue;
                    }
                    // A settings provider filtered out by the flag falls through to the counting
                    // below.
                    HiSearchLog.logInfo("LocalSearchManager", "filter setting card : " + searchableInfo.getSuggestAuthority(), new Object[0]);
                } else {
                    HiSearchLog.logInfo("LocalSearchManager", "filter close switch pkg : " + searchableInfo.getSuggestAuthority(), new Object[0]);
                }
            } else {
                HiSearchLog.logInfo("LocalSearchManager", "Online tips is used in EMUI 10.X version, rather than local tips.", new Object[0]);
            }
            // Skipped providers are counted in both counters, so isSearchFinished and the
            // last-provider check in searchLocalAuthorityAsync can still reach their targets.
            // Example: 5 searchables with one switched off give 4 async searches plus one count
            // here.
            incrementSearchedCount();
            localCount.incrementAndGet();
        }
    }

    /**
     * Builds the pack on the calling thread, so resultLists is updated at once, then delivers it
     * to notifyResult through the main scheduler.
     */
    public void publishPack(String query, String cardType, List<SearchCardInfo> cards, int searchType, boolean isServerData,String uuid) {
        SearchResultPack searchResultPack = buildSearchResultPack(cardType, cards, searchType, query, isServerData, uuid);
        if (searchResultPack != null) {
            addDisposable(Observable.<SearchResultPack>create(emitter -> {
                // finished is read at subscription, which happens right below, so the pack carries
                // the value current at delivery setup rather than at build time.
                searchResultPack.setLocalFinished(finished);
                if (emitter.isDisposed()) {
                    return;
                }
                emitter.onNext(searchResultPack);
                emitter.onComplete();
            }).observeOn(HandlerSchedulers.getMainScheduler()).subscribe(LocalSearchManager.this::notifyResult));
        }
    }
    public final void searchGallery(String query, String uuid) {
        // A one-slot array lets the emitter lambda and the anonymous observer share the
        // subscription handed to onSubscribe; a plain local could not be assigned from there.
        final Disposable[] disposable = {null};

        long searchBaseTimeGallery = System.currentTimeMillis();
        appGalleryTrace = new Trace("featureSearchLocalData", "typeOfSearchGallery");
        appGalleryTrace.begin();
        appGalleryTrace.start();
        Observable<SearchResultPack> galleySearchObserve = Observable.create(emitter -> {
            // Stops before querying when the subscription has already been disposed.
            if (disposable[0] != null && disposable[0].isDisposed()) {
                return;
            }
            if (emitter.isDisposed()) {
                return;
            }
            HiSearchLog.logInfo("LocalSearchManager", "doSearchWork gallery", new Object[0]);
            // The gallery is counted only after its query returns, just before the pack is built.
            List<SearchCardInfo> searchCardInfoList = new GallerySearchProvider().searchCards(query, 0, 50);
            incrementSearchedCount();
            SearchResultPack resultPack = buildSearchResultPack("gallery_results", searchCardInfoList, searchType,query,false,uuid);
            if (resultPack != null) {
                resultPack.setLocalFinished(finished);
                emitter.onNext(resultPack);
            }
            emitter.onComplete();
        });
        // timeout raises TimeoutException if no pack arrives within 1000 ms; the observer then
        // counts the gallery itself. A source that completes without a pack never times out.
        galleySearchObserve.timeout(1000L, TimeUnit.MILLISECONDS).compose(RxUtil.calculateToMain()).subscribe(new Observer<SearchResultPack>() {
            @Override
            public void onSubscribe(Disposable subDisposable) {
                HiSearchLog.logInfo("LocalSearchManager", "getGalleySearchObserve onSubscribe", new Object[0]);
                disposable[0] = subDisposable;
                addDisposable(subDisposable);
            }

            @Override
            public void onNext(SearchResultPack t) {
                HiSearchLog.logInfo("LocalSearchManager", "getGalleySearchObserve onNext", new Object[0]);
                // Marks the pack all-finished when the gallery was the last source to report.
                if (isSearchFinished()) {
                    t.setAllSearchFinished(isSearchFinished());
                }
                notifyResult(t);
                appGalleryTrace.finish();
                MaintainReporterManager.getInstance().reportTypeRunTime(3, searchBaseTimeGallery);
            }

            @Override
            public void onError(Throwable e) {
                HiSearchLog.logInfo("LocalSearchManager", "query from gallery onError", new Object[0]);
                appGalleryTrace.fail(e.toString());
                if (disposable[0] != null) {
                    disposable[0].dispose();
                }
                // Only a timeout counts the gallery and sends a pack without gallery cards; any
                // other error just fails the trace and disposes the subscription.
                if (e instanceof TimeoutException) {
                    HiSearchLog.logInfo("LocalSearchManager", "query from gallery timeout", new Object[0]);
                    incrementSearchedCount();
                    SearchResultPack resultPack = buildSearchResultPack("gallery_results", null, searchType,query,false,uuid);
                    if (resultPack != null) {
                        resultPack.setLocalFinished(finished);
                    }
                    // notifyResult ignores a null pack, which buildSearchResultPack returns unless
                    // this timeout completes the round.
                    notifyResult(resultPack);
                }
            }

            @Override
            public void onComplete() {
                HiSearchLog.logInfo("LocalSearchManager", "query from gallery complete", new Object[0]);
                if (disposable[0] != null) {
                    disposable[0].dispose();
                }
            }
        });
    }
    /**
     * Works only on the first card's suggestions and only when service links are enabled in
     * ConfigManager. It adds per-package link data and then a SEAD entry where one matches.
     */
    public final void attachServiceLinks(List<SearchCardInfo> list, String query) {
        if (!ConfigManager.getInstance().isServiceLinkEnabled()) {
            return;
        }
        if (CollectionUtils2.isEmpty(list)) {
            return;
        }
        SearchCardInfo card = list.get(0);
        if (card == null) {
            return;
        }
        List<Suggestion> suggestions = card.getSuggestionList();
        if(CollectionUtils2.isEmpty(suggestions)){
            return;
        }
        // attachPackageData takes links from the launcher map first and falls back to the global
        // map.
        Map<String, List<ServiceLink>> serviceLinkListMap = ServiceLinkUtils.getServiceLinkMap();
        Map<String, List<ServiceLink>> globalServiceLinkListMap = ServiceLinkUtils.getGlobalServiceLinkMap();
        attachPackageData(suggestions, serviceLinkListMap, globalServiceLinkListMap);
        // SEAD entries for the query are set on an app suggestion only when its package is listed,
        // a matching entry is found and isSeadInfoMatch accepts it.
        List<SEADInfo> seadInfos = ServiceLinkRepository.getServiceLinkList(query);
        if (!CollectionUtils2.isEmpty(seadInfos)) {
            List<String> seadPkgNames = ServiceLinkRepository.getPackageNames(seadInfos);
            for(Suggestion suggestion : suggestions) {
                if(suggestion instanceof AppSuggestionData){
                    AppSuggestionData appSuggestionData = (AppSuggestionData) suggestion;
                    if(seadPkgNames.contains(appSuggestionData.getPackageName())) {
                        SEADInfo seadInfo = ServiceLinkRepository.findSeadInfo(appSuggestionData.getPackageName(), seadInfos);
                        if (seadInfo != null) {
                            if (ServiceLinkRepository.isSeadInfoMatch(appSuggestionData, seadInfo)) {
                                appSuggestionData.setServiceLinkSeadInfo(seadInfo);
                            }
                        }
                    }
                }
            }
        }
    // Only the top suggestion is checked: when its service-link list is non-null, its deep links
    // are marked expanded.
    Suggestion suggestion = suggestions.get(0);
    if (suggestion instanceof AppSuggestionData) {
        AppSuggestionData appSuggestionData = (AppSuggestionData)suggestion;
    if (appSuggestionData.getServiceLinks() != null) {
        appSuggestionData.setExpandDeepLink(true);
    }
}
    }
    /**
     * Nothing is done when both link maps are empty or the suggestion list is empty.
     */
    public final void attachPackageData(List<Suggestion> list,Map<String, List<ServiceLink>> launcherServicemap,Map<String, List<ServiceLink>> launcherServiceGlobalServiceLinkListMap) {
        if (CollectionUtils2.isEmpty(launcherServicemap) && CollectionUtils2.isEmpty(launcherServiceGlobalServiceLinkListMap)) {
            return;
        }
        if (CollectionUtils2.isEmpty(list)) {
            return;
        }

        for (Suggestion suggestion : list) {
            if (suggestion instanceof AppSuggestionData) {
                AppSuggestionData appSuggestionData = (AppSuggestionData) suggestion;
                String packageName = PackageUtil.getPackageName(suggestion);
                // Suggestions without a resolvable package name get no link or URL data.
                if (TextUtils.isEmpty(packageName)) {
                    continue;
                }

                List<ServiceLink> serviceLinks = null;
                if (!CollectionUtils2.isEmpty(launcherServicemap)) {
                    serviceLinks = launcherServicemap.get(packageName);
                }

                // Falls back to the global map when the launcher map has no links for this
                // package.
                if (CollectionUtils2.isEmpty(serviceLinks)
                        && !CollectionUtils2.isEmpty(launcherServiceGlobalServiceLinkListMap)) {
                    serviceLinks = launcherServiceGlobalServiceLinkListMap.get(packageName);
                }

                List<ServiceLink> finalServiceLinks = ServiceLinkUtils.filterServiceLinks(serviceLinks, packageName);
                appSuggestionData.setServiceLinks(finalServiceLinks);
                appSuggestionData.setPackageName(packageName);

                String homePageUrl = PackageUrlUtils.getHomePageUrl(packageName);
                appSuggestionData.setHomePageUrl(homePageUrl);

                String pageUrl = PackageUrlUtils.getDetailPageUrl(packageName);
                appSuggestionData.setDetailPageUrl(pageUrl);

                String packageUrl = PackageUrlUtils.getMiniVersion(packageName);
                appSuggestionData.setMiniVersion(packageUrl);
            }
        }
    }

    /**
     * Uses the same category 1 as buildSearchResultPack and sets every finished flag, so the
     * caller treats the round as complete with no cards.
     */
    public final SearchResultPack createEmptyPack(String uuid,int searchType) {
        SearchResultPack localSearchResultPack = new SearchResultPack();
        localSearchResultPack.setHideCount(0);
        localSearchResultPack.setAllSearchFinished(true);
        localSearchResultPack.setLocalFinished(true);
        localSearchResultPack.setSearchCardInfo(new ArrayList<>());
        localSearchResultPack.setUniqSearchUuid(uuid);
        localSearchResultPack.setSearchCategory(1);
        localSearchResultPack.setSearchType(searchType);
        return localSearchResultPack;
    }
}
