/*
 * Runs one local search across several sources (system searchables, app shortcuts, preset
 * uninstalled apps and the gallery) and feeds merged result packs to the view. The constructor
 * loads the searchables and computes totalAuthorities, the number of sources expected to report.
 * onResult resets searchedAuthorityCount and the per-category cache, then starts each source; some
 * run on a thread pool or in Rx pipelines. Each finished source increments searchedAuthorityCount
 * and passes its cards to createResultPack, which caches them in resultsByCategory under LOCK. It
 * returns a pack of all cached cards, or null while the batch is empty and sources are still
 * pending.
 */
package unnamed;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.text.TextUtils;

import com.huawei.search.model.SearchCardInfo;
import com.huawei.search.model.SearchResultPack;
import com.huawei.search.model.suggestion.AppSuggestionData;
import com.huawei.search.model.suggestion.Suggestion;
import com.huawei.search.net.util.RxUtil;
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
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.core.Observer;

/**
 * Local search presenter.
 */
public class LocalSearchPresenter implements AdActionListener {
    /**
     * Receives every result pack and subscription; its getCurrentQuery is read to decide whether
     * local search runs at all and to drop results for a query that is no longer current.
     */
    public final ResultPresenter view;

    public final LocalSearchHelper searchableHelper;

    /**
     * Filled by loadSearchableInfos; its size sets globalSearchableCount and the base of
     * totalAuthorities, and searchAuthorities starts one query per entry.
     */
    public List<SearchableInfo> searchableInfos = new ArrayList<>(10);

    // Searchable info about "appshortcut" type.
    public SearchableInfo appSearchableInfo;

    /**
     * Set when the helper finds a launcher searchable among searchableInfos; while true, app
     * shortcuts are neither searched nor counted in totalAuthorities.
     */
    public boolean nluDisabled = false;

    /**
     * Set by onMessage, returned by getTag and stamped on every pack as its unique search id.
     */
    public String currentKeyword;

    // Guards resultsByCategory.
    public static final Object LOCK = new Object();

    // Cached results keyed by category.
    public Map<String, List<SearchCardInfo>> resultsByCategory = new HashMap<>(16);

    // Number of searchable infos found.
    public int globalSearchableCount = 0;

    // Determine whether the current search is completed
    public int totalAuthorities;

    /**
     * Atomic because sources finish on other threads; reset by onClose at the start of each search
     * and compared with totalAuthorities by isAllAuthoritiesSearched.
     */
    public AtomicInteger searchedAuthorityCount = new AtomicInteger(0);

    /**
     * Created in loadSearchManager and stays null if that method returns early.
     */
    public LocalSearchService localContentLoader;

    /**
     * Read once at construction; it gates both searchGallery and the gallery's share of
     * totalAuthorities, which keeps the two counts in step.
     */
    public boolean galleryEnabled;

    /**
     * Search type.
     */
    public int searchType;

    /**
     * Constructor.
     *
     * @param view View portal
     */
    public LocalSearchPresenter(ResultPresenter view) {
        this.view = view;
        this.searchableHelper = new LocalSearchHelper();
        this.galleryEnabled = GallerySearchProvider.isSearchUsable();
        // Must run after view and galleryEnabled are set, since loading reads the current query
        // and the total counts the gallery.
        initialize();
    }

    @Override
    public void onClose() {
        // Resetting the counter starts a fresh completion count; onResult calls this before
        // launching any source.
        searchedAuthorityCount.set(0);
    }

    @Override
    public void onStateChanged(String action, int searchCount, int searchTotal,
                               int searchState, int currentValidCount) {
    }

    @Override
    public void onMessage(String queryText) {
        currentKeyword = queryText;
    }

    public final void initialize() {
        // Order matters: computeTotalAuthorities sizes its total from searchableInfos and
        // nluDisabled, which loadSearchManager fills.
        loadSearchManager();
        computeTotalAuthorities();
    }

    @Override
    public void onResult(String queryWord, String lastQueryWord, int searchCountState, int hideCount) {
        HiSearchLog.logInfo("LocalTabPresenterImpl", "Keypoint begin search and TIME_TAG timeStap is:" + System.currentTimeMillis());
        // An empty query or more than 1000 searchables ends the search at once with an empty,
        // finished pack.
        if (globalSearchableCount > 1000 || TextUtils.isEmpty(queryWord)) {
            HiSearchLog.logErrorMessage("LocalTabPresenterImpl", " mGlobalSearchableInfoSize = "
                + globalSearchableCount
                + " , so no need to search, return;");
            emitEmptyResult();
            return;
        }
        // Stored before any source starts, because every pack built later reads this field.
        this.searchType = searchCountState;
        onClose();
        // Cleared under LOCK since createResultPack reads and writes the same map from other
        // threads.
        synchronized (LOCK) {
            resultsByCategory.clear();
        }

        // If the view's current query is not a local-result query, no source runs and an empty
        // pack is sent instead.
        if (!SearchUtils.isSearchLocalResult(view.getCurrentQuery())) {
            emitEmptyResult();
            return;
        }
        // Search Intent.
        checkIntentSuggestions(queryWord);

        // Search default uninstall app.
        searchPresetUninstalled(queryWord);

        // Search gallery contents in non-overseas versions.
        if (!Utilities.isOverseas()) {
            // The gallery runs last and only outside overseas builds, the same condition under
            // which computeTotalAuthorities counts it.
            searchGallery(queryWord);
        }
    }

    // Search the shortcuts of the application
    public final void searchAppShortcuts(String queryWord, String index1P, String index3P) {
        // Copied to a local so the lambda below captures a fixed value.
        SearchableInfo searchableInfo = appSearchableInfo;
        // Without an app searchable the source still counts as done and posts an empty batch, so
        // the search can still complete.
        if (searchableInfo == null) {
            HiSearchLog.logErrorMessage("LocalTabPresenterImpl", "checkoutLocalAppSuggestions mAppShortCutSearchableGlobals no data");
            incrementSearchedCount();
            postResult(queryWord, "app", null, searchType, false);
            return;
        }
        // The query runs on the calculation pool; the count is raised before postResult so the
        // pack it builds already sees this source as finished.
        ThreadPoolManager.getInstance().executeCalc(() -> {
            List<SearchCardInfo> results = localContentLoader.searchLocalApps(searchableInfo, queryWord, index1P, index3P);
            resolveAppPackages(results);
            incrementSearchedCount();

            postResult(queryWord, "app", results, searchType, false);
        });
    }

    // Resolve packages from app result items.
    public final void resolveAppPackages(List<SearchCardInfo> results) {
        // Only the first card's suggestions are resolved; an empty list has nothing to resolve.
        if (results.isEmpty()) {
            return;
        }
        SearchCardInfo card = results.get(0);
        if (card == null) {
            return;
        }
        List<Suggestion> list = card.getSuggestionList();
        if (CollectionUtils2.isEmpty2(list)) {
            return;
        }
        // Only AppSuggestionData entries whose resolved package name is non-empty are updated;
        // other suggestions are left as they are.
        for (Suggestion suggestion : list) {
            if (suggestion instanceof AppSuggestionData) {
                String pkg = PackageUtil.getPackageName(suggestion);
                if (TextUtils.isEmpty(pkg)) {
                    continue;
                }
                ((AppSuggestionData) suggestion).setPackageName(pkg);
            }
        }
    }

    /**
     * Package "searchable_search_results" as "SearchResultPack" for View to use.
     *
     * @param category category string
     * @param cards cards with search results
     * @param searchType search type
     * @param queryWord query word
     * @param isIntencept is intercept the keyword
     *
     * @return SearchResultPack
     */
    public final SearchResultPack createResultPack(String category, List<SearchCardInfo> cards,
                                              int searchType, String queryWord, boolean isIntencept) {
        // A batch for a query the view no longer shows is dropped; a null queryWord skips this
        // check.
        String currCurrentKeyword = view.getCurrentQuery();
        if (queryWord != null && !TextUtils.equals(queryWord, currCurrentKeyword)) {
            HiSearchLog.logErrorMessage("LocalTabPresenterImpl", "notifyServerSearchResultAllDataChange() and "
                + "queryWord != currentKeyword, return");
            return null;
        }
        List<SearchCardInfo> entities = new ArrayList<>(10);
        synchronized (LOCK) {
            cacheResults(category, cards);
            // A non-empty batch or an intercepting one always yields a pack; an empty normal batch
            // yields none until every source has reported. Example: with 8 expected sources and 5
            // counted, an empty gallery batch returns null; once 8 are counted it returns the
            // merged pack.
            if ((cards == null || cards.isEmpty()) && !isIntencept && !isAllAuthoritiesSearched()) {
                return null;
            }
            // Collect all categories results for final callback.
            for (Map.Entry<String, List<SearchCardInfo>> entry : resultsByCategory.entrySet()) {
                List<SearchCardInfo> cardList = entry.getValue();
                if (cardList != null) {
                    entities.addAll(cardList);
                }
            }
        }
        // The pack holds every cached category, not just this batch, so each pack carries all
        // results gathered so far; the finished flag is read again outside the lock.
        SearchResultPack resultPack = new SearchResultPack(entities, searchType, 0,
            isAllAuthoritiesSearched(), isIntencept);
        resultPack.setUniqSearchUuid(getTag());
        return resultPack;
    }

    /**
     * Only called while LOCK is held; a null or empty batch removes its category so older cards of
     * that category are not merged again.
     */
    public final void cacheResults(String category, List<SearchCardInfo> cards) {
        if (cards == null || cards.isEmpty()) {
            resultsByCategory.remove(category);
        } else {
            resultsByCategory.put(category, cards);
        }
    }

    /**
     * The pack is built on the calling thread, then delivered to the view through the main
     * scheduler.
     */
    public void postResult(String queryText, String category, List<SearchCardInfo> cards,
                           int searchType, boolean isInterception) {
        final SearchResultPack result = createResultPack(category, cards, searchType, queryText, isInterception);
        // Null means the batch was stale or held back, so nothing is delivered and no subscription
        // is handed to the view.
        if (result == null) {
            return;
        }
        Disposable disposable = Observable.create(new ObservableOnSubscribe<SearchResultPack>() {
            @Override
            public void subscribe(ObservableEmitter<SearchResultPack> emitter) {
                emitter.onNext(result);
                emitter.onComplete();
            }
        }).observeOn(HandlerSchedulers.getMainScheduler())
            .subscribe(new Consumer<SearchResultPack>() {
            @Override
            public void accept(SearchResultPack searchResultPack) {
                LocalSearchPresenter.this.view.onSearchResult(searchResultPack);
            }
        });
        view.onSearchFinish(disposable);
    }

    public final void loadSearchableInfos(SearchManager searchManager) {
        if (searchManager == null) {
            return;
        }
        List<SearchableInfo> searchables;
        // Overseas builds take their list from getSearchablesExcludingTips instead of
        // getSearchableInfos.
        if (Utilities.isOverseas()) {
            searchables = searchableHelper.getSearchablesExcludingTips(searchManager);
        } else {
            searchables = searchableHelper.getSearchableInfos(searchManager);
        }
        if (searchables != null) {
            // Entries are appended rather than replacing the list, and the helper's list is
            // cleared after the copy.
            searchableInfos.addAll(searchables);
            searchables.clear();
        }
    }

    public final void emitEmptyResult() {
        HiSearchLog.logInfo("LocalTabPresenterImpl", "searchEmpty");
        // The empty pack is marked both fully and locally finished, so a single emission ends the
        // search.
        SearchResultPack data = new SearchResultPack();
        data.setHideCount(0);
        data.setAllSearchFinished(true);
        data.setLocalFinished(true);
        data.setSearchCardInfo(new ArrayList<>());
        data.setUniqSearchUuid(currentKeyword);
        data.setSearchCategory(0);
        data.setSearchType(searchType);
        // Delivered through the main scheduler like postResult, but this subscription is not
        // handed to onSearchFinish.
        Observable.just(data).observeOn(HandlerSchedulers.getMainScheduler()).subscribe(view::onSearchResult);

    }

    public final void searchAuthorities(String queryWord, List<String> index1P, List<String> index3P) {
        if (searchableInfos.isEmpty()) {
            postResult(null, "", null, searchType, false);
        }

        // On newer SDKs the tips provider is skipped but still counted, since totalAuthorities
        // includes every searchable.
        boolean isLegacySdk = Utilities.isLegacySdkRange();
        String emui1010TipsProvider = "com.huawei.android.tips";
        // The package name of the tips provider to skip depends on the device check.
        if (DeviceUtil3.isHonorDevice()) {
            emui1010TipsProvider = "com.hihonor.tips";
        }
        for (SearchableInfo searchableInfo : searchableInfos) {
            // In EMUI10.X, No need for local tips.
            if (!isLegacySdk && emui1010TipsProvider.equalsIgnoreCase(searchableInfo.getSuggestPackage())) {
                HiSearchLog.logInfo("LocalTabPresenterImpl", "Online tips is used in EMUI 10.X version,"
                    + " rather than local tips.");
                incrementSearchedCount();
                continue;
            }
            // All three query forms default to the raw keyword; contacts and settings take their
            // words from list slots 1 and 2. Example: with index1P [a, b, c] and index3P [a, b,
            // d], contacts gets b and falls back to the raw keyword for its 3P word because both
            // are b, while settings gets c and d.
            String newIndexOne = queryWord;
            String newIndexThree = queryWord;
            boolean isIntencept = false;
            if ("com.android.contacts".equals(searchableInfo.getSuggestAuthority())) {
                newIndexOne = index1P.get(1);
                newIndexThree = index3P.get(1).equals(newIndexOne) ? queryWord : index3P.get(1);
                isIntencept = true;
            }
            if ("com.android.settings.globalsearchprovider".equals(searchableInfo.getSuggestAuthority())) {
                newIndexOne = index1P.get(2);
                newIndexThree = index3P.get(2).equals(newIndexOne) ? queryWord : index3P.get(2);
                isIntencept = true;
            }
            // Each authority gets its own subscription, so its results reach the view as soon as
            // it finishes.
            subscribeSearch(queryWord, newIndexOne, newIndexThree, searchableInfo, isIntencept);
        }
    }

    public final void subscribeSearch(String queryWord, String newIndexOne, String newIndexThree,
                                 SearchableInfo searchableInfo, boolean isIntencept) {
        // searchLocalContents does the query and the counting inside the subscription; a null pack
        // completes without emitting anything.
        Disposable disposable = Observable.<SearchResultPack>create(emitter -> {
            SearchResultPack resultPack = searchLocalContents(queryWord, newIndexOne, newIndexThree, searchableInfo, isIntencept);
            if (resultPack != null) {
                emitter.onNext(resultPack);
            }
            emitter.onComplete();
        }).compose(RxUtil.localSearchToMain()).subscribe(view::onSearchResult);
        view.onSearchFinish(disposable);
    }

    public final boolean isNluEnabled() {
        // If need to use NLU module, return true.
        return !nluDisabled;
    }

    // Check Intent
    public final void checkIntentSuggestions(String queryWord) {
        // Both timestamps feed only the log lines and the run-time report.
        long timeTimestap = System.currentTimeMillis();
        List<String> searchList = new ArrayList<>(10);
        List<String> index1PList = new ArrayList<>(10);
        List<String> index3PList = new ArrayList<>(10);
        // Three slots are built per list; outside overseas builds slots 0 and 1 take the NLU real
        // query and slot 2 the raw keyword. Slot 0 later feeds app shortcuts, slots 1 and 2 feed
        // contacts and settings in searchAuthorities.
        for (int i = 0; i < 3; i++) {
            // Search by the NLU query word when not overseas.
            if (!Utilities.isOverseas() && i < 2) {
                String realQueryWord = NluUtils.getInstance().getRealQuery();
                index1PList.add(realQueryWord);
                index3PList.add(realQueryWord);
                searchList.add(realQueryWord);
            } else {
                index1PList.add(queryWord);
                index3PList.add(queryWord);
                searchList.add(queryWord);
            }
        }
        // Implement POSSION_INTENT_INTERACTION
        searchableHelper.processIntentInteraction(queryWord, searchList, index1PList, index3PList);
        long timeTemp = System.currentTimeMillis();
        HiSearchLog.logInfo("LocalTabPresenterImpl", "Keypoint after POSSION_INTENT_INTERACTION"
            + " IntentQuery and TIME_TAG cost time: " + (timeTemp - timeTimestap));

        IntentCorrector.getInstance().getCustomWords().clear();

        // Search APP Shortcut.
        if (isNluEnabled()) {
            // Whenever the shortcut search is not started (region flag other than "1" or empty
            // lists), the source is still counted so the completion total can be reached.
            int index1PSize = index1PList.size();
            int index3PSize = index3PList.size();
            if (index1PSize > 0 && index3PSize > 0) {
                if (DeviceUtil5.getRegionFlag(VendorPackageNames.launcherPackage).equals("1")) {
                    searchAppShortcuts(queryWord, index1PList.get(0), index3PList.get(0));
                } else {
                    incrementSearchedCount();
                }
            } else {
                incrementSearchedCount();
                HiSearchLog.logErrorMessage("LocalTabPresenterImpl", "m:checkoutLocalContentSuggestions index error ");
            }
        }
        long timeTemp1 = System.currentTimeMillis();
        HiSearchLog.logInfo("LocalTabPresenterImpl", "CATEOGORY_LAUNCHERAPP checkoutLocalAppSuggestions and"
            + " TIME_TAG cost time: " + (timeTemp1 - timeTemp));

        // Authorities start after the app shortcut search, using the same index lists.
        searchAuthorities(queryWord, index1PList, index3PList);
        MaintainReporterManager.getInstance().reportTypeRunTime(1, timeTimestap);

    }

    /**
     * Search query words in other contents.
     *
     * @param queryWord query word
     * @param index1P index 1P
     * @param index3P index 3P
     * @param searchableInfo SearchableInfo to be used
     * @param isIntencept is intercept the data
     *
     * @return SearchResultPack for contents
     */

    public final SearchResultPack searchLocalContents(String queryWord, String index1P, String index3P,
                                                 SearchableInfo searchableInfo, boolean isIntencept) {
        long startTime = System.currentTimeMillis();
        String[] container = {queryWord, index1P, index3P};
        // The container order is raw keyword, 1P word, 3P word.
        List<SearchCardInfo> results = localContentLoader.queryOtherLocal(container, searchableInfo, isIntencept);
        HiSearchLog.logInfo("LocalTabPresenterImpl", "Keypoint after checkOutLocalContents: "
            + searchableInfo.getSuggestAuthority() + " TIME_TAG and cost time: " + (System.currentTimeMillis() - startTime));
        // Count Search authorities.
        incrementSearchedCount();
        // Counting comes before the pack is built so the last authority's pack is already marked
        // finished; the category key is the authority string.
        return createResultPack(searchableInfo.getSuggestAuthority(), results, searchType, queryWord, false);
    }

    /**
     * Each source must call this exactly once per search; a missing or extra call shifts the
     * result of isAllAuthoritiesSearched.
     */
    public final void incrementSearchedCount() {
        searchedAuthorityCount.incrementAndGet();
        HiSearchLog.logInfo("LocalTabPresenterImpl", "current mSearchedAuthorityCount: " + searchedAuthorityCount.get());
    }

    public final void loadSearchManager() {
        // When this returns early, searchableInfos stays empty, localContentLoader stays null and
        // nluDisabled stays false.
        if (!SearchUtils.isSearchLocalResult(view.getCurrentQuery())) {
            return;
        }
        SearchManager searchManager = searchableHelper.getSearchManager();
        loadSearchableInfos(searchManager);
        // Load local content suggestion loader.
        localContentLoader = new LocalSearchService(searchManager);

        appSearchableInfo = searchableHelper.findAllAppsSearchable(searchManager);
        nluDisabled = searchableHelper.containsLauncherSearchable(searchableInfos);
    }

    public final void computeTotalAuthorities() {
        // Total is searchables, plus one for app shortcuts when NLU is enabled, plus one for
        // preset uninstalled apps and one for the gallery outside overseas builds. Example: 5
        // searchables, NLU on, gallery on, not overseas gives 8.
        globalSearchableCount = searchableInfos.size();
        totalAuthorities = globalSearchableCount;
        // The early return leaves only the searchable count, since onResult starts no source in
        // that case.
        if (!SearchUtils.isSearchLocalResult(view.getCurrentQuery())) {
            return;
        }

        if (isNluEnabled()) {
            totalAuthorities++;
        }
        // Do not use this branch in overseas version.
        if (!Utilities.isOverseas()) {
            // Preset uninstalled apps.
            totalAuthorities++;
            // Search Gallery content.
            if (galleryEnabled) {
                totalAuthorities++;
            }
        }
    }

    public final boolean isAllAuthoritiesSearched() {
        int totalSearched = searchedAuthorityCount.get();
        HiSearchLog.logInfo("LocalTabPresenterImpl", "mSearchedAuthorityCount: "
            + totalSearched + " mTotalAuthorities: " + totalAuthorities);
        // Greater-or-equal rather than equal, so extra increments still read as finished.
        return totalSearched >= totalAuthorities;
    }

    public final void searchGallery(String queryWord) {
        // Neither run nor counted when disabled, matching computeTotalAuthorities.
        if (!galleryEnabled) {
            return;
        }
        HiSearchLog.logInfo("LocalTabPresenterImpl", "checkoutGalleryContent");
        searchGalleryAsync(queryWord);
    }

    /**
     * Asynchronous method for search Gallery.
     *
     * @param queryWord query word
     */
    public final void searchGalleryAsync(String queryWord) {
        // One-slot array so the producer and the observer share the subscription, which is only
        // known once onSubscribe runs.
        final Disposable[] disposables = {null};
        long startTime = System.currentTimeMillis();
        // If no pack arrives within 1000 ms the stream fails with TimeoutException, which
        // galleryObserver's onError turns into an empty gallery batch.
        Observable.create(new ObservableOnSubscribe<SearchResultPack>() {
            @Override
            public void subscribe(ObservableEmitter<SearchResultPack> emitter) throws Exception {
                // Skips the gallery query if the subscription was disposed before work began.
                if (disposables[0] != null && disposables[0].isDisposed()) {
                    return;
                }
                HiSearchLog.logInfo("LocalTabPresenterImpl", "doSearchWork gallery");
                GallerySearchProvider provider = new GallerySearchProvider();
                List<SearchCardInfo> searchResult
                    = provider.searchCards(queryWord, 0, 50);
                // A timed-out search has already been counted by the observer.
                if (emitter.isDisposed()) {
                    return;
                }
                // Counted before the pack is built so a gallery that finishes last yields a
                // finished pack.
                incrementSearchedCount();
                SearchResultPack resultPack = createResultPack("gallery_results",
                    searchResult, searchType, queryWord, false);
                if (resultPack != null) {
                    emitter.onNext(resultPack);
                }
                emitter.onComplete();
            }
        }).timeout(1000, TimeUnit.MILLISECONDS)
            .compose(RxUtil.calculateToMain())
            .subscribe(galleryObserver(disposables, queryWord, startTime));
    }

    /**
     * Stores the subscription, forwards packs to the view and reports their run time, and turns a
     * timeout into a counted, empty gallery batch.
     */
    public final Observer<SearchResultPack> galleryObserver(final Disposable[] disposables, String queryWord, long startTime) {
        return new Observer<SearchResultPack>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // Stored so the producer's disposal check and the error and completion paths can
                // reach it, then handed to the view.
                disposables[0] = disposable;
                view.onSearchFinish(disposables[0]);
            }

            @Override
            public void onNext(SearchResultPack resultPack) {
                view.onSearchResult(resultPack);
                MaintainReporterManager.getInstance().reportTypeRunTime(3, startTime);
            }

            @Override
            public void onError(Throwable error) {
                HiSearchLog.logInfo("LocalTabPresenterImpl", "query from gallery onError");
                if (disposables[0] != null) {
                    disposables[0].dispose();
                }
                // Only a timeout is counted here; after a timeout the producer sees a disposed
                // emitter and skips its own count, so the gallery is counted once.
                if (error instanceof TimeoutException) {
                    incrementSearchedCount();
                    // Time out, return empty result
                    SearchResultPack resultPack = createResultPack("gallery_results",
                        null,
                        searchType,
                        queryWord,
                        false);
                    view.onSearchResult(resultPack);
                }
            }

            @Override
            public void onComplete() {
                HiSearchLog.logInfo("LocalTabPresenterImpl", "query from gallery complete");
                if (disposables[0] != null) {
                    disposables[0].dispose();
                }
            }
        };
    }

    /**
     * Remove preset uninstall app from mapResult.
     */
    @Override
    public void onRefresh() {
        // Dropping this category means the next pack built by createResultPack no longer includes
        // preset uninstalled apps.
        HiSearchLog.logInfo("LocalTabPresenterImpl", "m:removeUninstallCardFromMapResultList");
        synchronized (LOCK) {
            if (resultsByCategory != null) {
                resultsByCategory.remove("presetuninstalledapp");
                HiSearchLog.logInfo("LocalTabPresenterImpl", "m:removeUninstallCardFromMapResultList removed");
            } else {
                HiSearchLog.logInfo("LocalTabPresenterImpl",
                    "m:removeUninstallCardFromMapResultList mMapResultLists is null ");
            }
        }
    }

    // Request system application
    public final void searchPresetUninstalled(String queryWord) {
        // For a child account in usage time the source is skipped but counted, and an empty batch
        // is posted so completion can still be signalled.
        if (HmsAccountLogic.isChildUsingTime()) {
            incrementSearchedCount();
            postResult(queryWord, "presetuninstalledapp", null, searchType, false);
        } else {
            long startTime = System.currentTimeMillis();
            List<SearchCardInfo> result = localContentLoader.queryUninstalledAppsWithPresenter(queryWord, this);
            // Counted only outside overseas builds, mirroring computeTotalAuthorities, which adds
            // this source under the same condition.
            if (!Utilities.isOverseas()) {
                incrementSearchedCount();
            }
            if (result != null && !result.isEmpty()) {
                postResult(queryWord, "presetuninstalledapp", result, searchType, false);
                MaintainReporterManager.getInstance().reportTypeRunTime(2, startTime);
            } else if (isAllAuthoritiesSearched()) {
                postResult(queryWord, "presetuninstalledapp", null, searchType, false);
            }
        }
    }

    @Override
    public String getTag() {
        // The current keyword doubles as the search tag on every pack.
        return currentKeyword;
    }
}
