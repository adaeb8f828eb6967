/*
 * Loads app ads for suggestion positions when running overseas. For each 1-based position it
 * caches one suggestion in the static suggestionCache, and it lets search results wait on
 * loadLatch. getSeadAdWithAdid resets the latch and the cache, then requests ads on a background
 * executor for positions whose ad source is 1. It regroups the reply by position, and on the main
 * thread fillSeadInfo fills the cache and counts the latch down. waitForLoadLatch blocks until
 * that countdown, and insertAdsIntoList places cached entries into a suggestion list. All state is
 * static and shared, so each new load replaces the previous latch and cache.
 */
package unnamed;

import com.huawei.hms.searchopenness.seadhub.bean.SEADInfo;
import com.huawei.search.model.server.AdPosition;
import com.huawei.search.model.server.AdPositionIds;
import com.huawei.search.model.server.SearchResult;
import com.huawei.search.model.suggestion.Suggestion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observer;

/**
 * SeadInfoManager
 *
 */
public class SeadInfoManager {

    /**
     * Count of 1. It is released by fillSeadInfo, by the error path, or by the timer set up in
     * getSeadAdWithAdid.
     */
    public static CountDownLatch loadLatch;
    public static Disposable disposable;
    /**
     * LinkedHashMap keeps positions in insertion order. A null value marks a position for which
     * every returned ad had already been used.
     */
    public static HashMap<Integer, Suggestion> suggestionCache = new LinkedHashMap<>();

    public static Disposable getDisposable() {
        return disposable;
    }

    /**
     * setDisposable
     *
     * @param disposable disposable
     *
     * @return disposable
     */
    public static Disposable setDisposable(Disposable disposable) {
        SeadInfoManager.disposable = disposable;
        return disposable;
    }

    /**
     * getSeadAdWithAdid 加载广告
     *
     * @param adPositions AdPositionIds
     */
    public static void getSeadAdWithAdid(AdPositionIds adPositions) {
        // Outside overseas mode nothing is loaded, and the latch and cache keep their previous
        // values.
        if (!Utilities.isOverseas()) {
            return;
        }
        // The new latch is created first, so any waitForLoadLatch call from here on blocks on this
        // round.
        loadLatch = new CountDownLatch(1);
        // The previous request is cancelled before the cache is cleared, which prevents its late
        // result from refilling the cache.
        SuggestionUtils.disposeIfActive(disposable);
        suggestionCache.clear();
        final List<SEADInfo> adList = new ArrayList<>();

        SuggestionUtils.countDownAfterOneSecond(loadLatch, disposable);

        // adPositions and its list must be non-null here; no null check is made.
        List<AdPosition> adPositionList = adPositions.getAdPositionList();
        final HashMap<Integer, String> map = new LinkedHashMap<>();
        adPositionList
                .forEach(
                        adPosition -> {
                            // Only positions with ad source 1 are requested. If two entries share
                            // a position, the later one's ad id replaces the earlier.
                            if (adPosition.getAdSource() == 1) {
                                map.put(adPosition.getAdPosition(), adPosition.getAdId());
                            }
                        });
        Observable
                .<HashMap<Integer, List<SEADInfo>>>create(
                        (emitter) ->
                                SeadHubManager.requestAds(
                                        new ArrayList<>(map.values()),
                                        (code, seadMap) -> {
                                            // Regroups the reply by position. Each returned ad id
                                            // with a non-empty list is copied to every position
                                            // that requested it. Example: if positions 1 and 4
                                            // both use id "x", both keys get x's list.
                                            HashMap<Integer, List<SEADInfo>> rightMap = new LinkedHashMap<>();
                                            Optional.ofNullable(seadMap)
                                                    .map(Map::entrySet)
                                                    .ifPresent(
                                                            seadSet ->
                                                                    seadSet.forEach(
                                                                            se -> {
                                                                                if (!CollectionUtils2.isEmpty2(se.getValue())) {
                                                                                    List<Integer> keys =
                                                                                            SuggestionUtils.getKeysByValue(map, se.getKey());
                                                                                    if (CollectionUtils2.isEmpty2(keys)) {
                                                                                        return;
                                                                                    }
                                                                                    keys.forEach(key -> rightMap.put(key, se.getValue()));
                                                                                }
                                                                            }));
                                            // Emitted without onComplete. The subscription is
                                            // disposed explicitly once the result is merged.
                                            emitter.onNext(rightMap);
                                        }))
                .subscribeOn(Dispatchers.getBackgroundExecutor())
                .observeOn(HandlerSchedulers.getMainScheduler())
                .subscribe(
                        new Observer<HashMap<Integer, List<SEADInfo>>>() {
                            @Override
                            public void onSubscribe(Disposable mdisposable) {
                                // Stored so that fillSeadInfo and onError can dispose this
                                // request.
                                SeadInfoManager.setDisposable(mdisposable);
                            }

                            @Override
                            public void onNext(HashMap<Integer, List<SEADInfo>> seadAdMap) {
                                mergeSeadAds(seadAdMap, adList);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                HiSearchLog.logErrorMessage("SeadInfoManager", "getSeadAdWithAdid error");
                                // The error path also releases the latch, so waiting searches do
                                // not stay blocked.
                                SeadInfoManager.getLoadLatch().countDown();
                                SuggestionUtils.disposeIfActive(SeadInfoManager.getDisposable());
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
    }

    /**
     * waitForLoadLatch 等待广告加载
     *
     * @param searchResult searchResult
     */
    public static void waitForLoadLatch(SearchResult searchResult) {
        if (!Utilities.isOverseas()) {
            return;
        }
        // Waits only when the result carries app market ad info and a load has created a latch.
        // The await has no timeout, so the caller blocks until a countdown happens.
        if (searchResult.getAppMarketAdInfos() != null && SeadInfoManager.loadLatch != null) {
            try {
                SeadInfoManager.loadLatch.await();
            } catch (InterruptedException e) {
                HiSearchLog.logErrorMessage("SeadInfoManager", "CountDownLatch await error");
            }
        }
    }

    /**
     * mergeSeadAds填充广告数据map
     *
     * @param seadAdMap seadAdMap
     * @param adList    adList
     */
    public static void mergeSeadAds(
            HashMap<Integer, List<SEADInfo>> seadAdMap, List<SEADInfo> adList) {
        // adList lives for one load, so ads already placed at earlier positions are skipped for
        // later ones.
        fillSeadInfo(seadAdMap, adList);
    }

    /**
     * insertAdsIntoList 将广告插入联想列表
     *
     * @param seadAdMap    seadAdMap
     * @param suggestionList suggestionList
     * @param adPositionIds     adPositionIds
     */
    public static void insertAdsIntoList(
            HashMap<Integer, Suggestion> seadAdMap, List<Suggestion> suggestionList, AdPositionIds adPositionIds) {
        // Only overseas lists are changed.
        if (!Utilities.isOverseas()) {
            return;
        }
        int index;
        if (seadAdMap != null && seadAdMap.size() > 0) {
            List<Integer> sortKeys = new ArrayList<>(seadAdMap.keySet());
            // Keys are visited in the map's own iteration order, which is insertion order for a
            // LinkedHashMap.
            for (int i = 0; i < sortKeys.size(); i++) {
                Integer key = sortKeys.get(i);
                Suggestion myValue = seadAdMap.get(key);
                if (!SuggestionUtils.isValidAppSuggestion(myValue)) {
                    // Any existing copy is removed before insertion, so the suggestion appears
                    // only once.
                    int existingIndex = SuggestionUtils.findSuggestionIndex(suggestionList, myValue);
                    if (existingIndex != -1) {
                        suggestionList.remove(existingIndex);
                    }
                    if (seadAdMap.get(key) != null) {
                        // Positions past the end of the list are appended at the end.
                        suggestionList.add(Math.min(Math.max(key - 1, 0), suggestionList.size()), seadAdMap.get(key));
                    } else {
                        // For a null cache entry, the existing ad suggestion near the target
                        // index, if one is found, is moved into that slot.
                        index = SuggestionUtils.findAdSuggestionIndex(suggestionList, Math.max(key - 1, 0));
                        if (index != -1) {
                            CollectionUtils2.moveItem(suggestionList, index, Math.max(key - 1, 0));
                        }
                    }
                }
            }
        } else if (adPositionIds != null) {
            // Without cached ads, existing ad entries are reordered to their 1-based positions,
            // converted to list indexes as in the branch above.
            List<AdPosition> sortAdList = adPositionIds.getAdPositionList();
            for (int i = 0; i < sortAdList.size(); i++) {
                AdPosition adPosition = sortAdList.get(i);
                if (adPosition != null) {
                    index = SuggestionUtils.findAdSuggestionIndex(suggestionList, Math.max(adPosition.getAdPosition() - 1, 0));
                    if (index != -1) {
                        CollectionUtils2.moveItem(suggestionList, index, Math.max(adPosition.getAdPosition() - 1, 0));
                    }
                }
            }
        }
    }

    /**
     * @return CountDownLatch
     */
    public static CountDownLatch getLoadLatch() {
        return loadLatch;
    }

    /**
     * fillSeadInfo
     *
     * @param seadMap seadMap
     * @param keyList keyList
     */
    public static void fillSeadInfo(HashMap<Integer, List<SEADInfo>> seadMap, List<SEADInfo> keyList) {
        List<Integer> sortKeys = new ArrayList<>(seadMap.keySet());
        for (int i = 0; i < sortKeys.size(); i++) {
            List<SEADInfo> seadList = seadMap.get(sortKeys.get(i));
            // For each position, the first ad not yet in keyList is chosen and then recorded, so
            // each ad is used at most once per load.
            SEADInfo seadInfo = SuggestionUtils.findUnusedSeadInfo(seadList, keyList);
            if (seadInfo != null) {
                keyList.add(seadInfo);
                SuggestionItem2 suggestion = new SuggestionItem2(seadInfo);
                // Only suggestions with a package name are cached. The others leave no entry at
                // all, unlike the null placeholder below.
                if (!PackageUtil.isNullOrEmpty(suggestion.getPackageName3())) {
                    suggestionCache.put(sortKeys.get(i), suggestion);
                }
            } else {
                suggestionCache.put(sortKeys.get(i), null);
            }
        }
        // Releasing the latch lets waitForLoadLatch return. The request is disposed after this
        // first result.
        loadLatch.countDown();
        SuggestionUtils.disposeIfActive(disposable);
    }
}
