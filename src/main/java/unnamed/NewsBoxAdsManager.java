/*
 * Keeps a queue of cached ads for each ad id in memory and mirrors that map into shared
 * preferences as JSON. saveAd appends an ad to its id's queue and can release a waiting latch once
 * every pending id holds at least one ad. takeAds consumes at most one usable ad per requested id,
 * discarding null or expired entries on the way, then rewrites the stored copy through savePpsAds.
 * loadAdsFromSp merges a stored copy back into the map. Only takeAds and saveAd synchronize on the
 * instance.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.huawei.openalliance.ad.inter.data.IAd;
import com.huawei.search.feed.ads.cache.CacheAds;
import com.huawei.search.model.server.CommonParamConfigBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsBoxAdsManager implements AdsCache {
    public static final String TAG = "w11";

    /**
     * HUAWEI PPS ads default cache count
     */
    private static final int AD_DEFAULT_CACHE_COUNT = 1;

    /**
     * HUAWEI PPS ads default max cache interval in hours
     */
    private static final int NEWSCARD_DEFAULT_PPS_AD_CACHE_MAX_TIME_INTERVAL = 12;

    public volatile static NewsBoxAdsManager instance;

    /**
     * Keys are ad ids taken from getExploreAds().getAdid(). Queues built by saveAd are
     * synchronized lists, and takeAds removes a key once its queue is empty.
     */
    public Map<String, List<CacheAds>> cacheQueueMap = new ConcurrentHashMap<>();

    /**
     * When loadLatch and pendingKeys are set, saveAd counts the latch down by one each time a save
     * leaves every pending key with at least one ad.
     */
    public CountDownLatch loadLatch;

    public List<String> pendingKeys;

    public NewsBoxAdsManager() {}

    /**
     * Obtains the instance of NewsBoxAdsManager.
     *
     * @return instance of NewsBoxAdsManager
     */
    public static NewsBoxAdsManager getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building an instance; the volatile field makes the finished object visible to other
            // threads.
            synchronized (TopicCardAdManager.class) {
                if (instance == null) {
                    instance = new NewsBoxAdsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Take Ads from caches.
     *
     * @param adsList adslist
     * @return CacheAds List
     */
    @Override
    public synchronized List<CacheAds> takeAds(List<String> adsList) {
        ApiAnalytics apiAnalytics = new ApiAnalytics("dfx_interface_call");
        apiAnalytics.setFeatureName("hiSearch_pps_ads");
        apiAnalytics.setInterfaceName("hiSearch_newsbox_take_ads");
        List<CacheAds> cacheAds = new ArrayList<>();
        // A null or empty request returns at once, so no analytics report is sent and preferences
        // are not rewritten.
        if (adsList == null || adsList.isEmpty()) {
            return cacheAds;
        }

        HiSearchLog.logInfo(TAG, "[NewsBox] takeAd cacheAdsQueueMap size: " + cacheQueueMap.size());
        JSONArray adEvents = new JSONArray();
        apiAnalytics.markLoaded();
        for (String adId : adsList) {
            JSONObject adEventJson = new JSONObject();
            List<CacheAds> cacheAdsQueue;
            try {
                adEventJson.put("adId", adId);
                cacheAdsQueue = cacheQueueMap.get(adId);
                // Ids with no queue or an empty queue only record a notCache event and contribute
                // nothing.
                if (cacheAdsQueue == null || cacheAdsQueue.size() == 0) {
                    HiSearchLog.logInfo(TAG, "[NewsBox]take adId: " + adId + " not cache queue");
                    adEventJson.put("state", "notCache");
                    adEvents.put(adEventJson);
                    continue;
                }
                List<CacheAds> tempCacheAds = new ArrayList<>();
                // Entries are read from the front, and every visited entry is removed from the
                // queue whatever its state, so discarded ads are consumed too.
                for (Iterator<CacheAds> it = cacheAdsQueue.iterator(); it.hasNext(); ) {
                    CacheAds ads = it.next();
                    adEventJson = new JSONObject();
                    adEventJson.put("adId", adId);
                    /**
                     * get HUAWEI ads data
                     */
                    IAd nativeAd = ads.getPpsAd();

                    /**
                     * cache gray config
                     */
                    boolean newsCardGrayConfig = ConfigSwitch.isEnabled("newsCardGrayConfig");

                    /**
                     * checkCacheAdExpired
                     */
                    boolean isCacheExpired = false;
                    // Age since saving is checked only when the switch is on. Otherwise only the
                    // ad's own isExpired decides.
                    if (newsCardGrayConfig) {
                        /**
                         * first get max cacheTime interval, hours to milliseconds
                         */
                        long adCacheMaxInterval = getCacheMaxInterval() * 3600000L;

                        /**
                         * get current time
                         */
                        long currentTime = System.currentTimeMillis();

                        /**
                         * check cacheTime is expired
                         */
                        isCacheExpired = TimeUtil.isIntervalExceeded(currentTime, ads.getSaveAdTime(), adCacheMaxInterval);
                        HiSearchLog.logInfo(TAG, "[NewsBox] currentTime: " + currentTime
                                + " ,saveAdTime: " + ads.getSaveAdTime() + " ,cacheAdTimeInterval: "
                                + String.valueOf((currentTime - ads.getSaveAdTime())) + " ,adCacheMaxInterval: "
                                + adCacheMaxInterval);
                    }
                    HiSearchLog.logInfo(TAG, "[NewsBox] take ad adId :" + adId
                            + " ,newsCardGrayConfig: " + newsCardGrayConfig + " ,isCacheExpired:" + isCacheExpired);

                    if (nativeAd == null) {
                        it.remove();
                        adEventJson.put("state", "null");
                        adEvents.put(adEventJson);
                        HiSearchLog.logInfo(TAG, "[NewsBox]take adId nativeAd is null : " + adId);
                    } else if (nativeAd.isExpired() || isCacheExpired) {
                        adEventJson.put("state", "expired");
                        adEvents.put(adEventJson);
                        HiSearchLog.logInfo(TAG, "[NewsBox]take adId isExpired : " + adId);
                        it.remove();
                    } else {
                        tempCacheAds.add(ads);
                        it.remove();
                        adEventJson.put("state", "takeSuccess");
                        adEvents.put(adEventJson);
                    }
                    // AD_DEFAULT_CACHE_COUNT is 1, so the loop stops at the first usable ad. For a
                    // queue [expired, valid, valid], the first entry is dropped, the second is
                    // taken and the third stays cached.
                    if (tempCacheAds.size() >= AD_DEFAULT_CACHE_COUNT) {
                        break;
                    }
                }
                cacheAds.addAll(tempCacheAds);
                HiSearchLog.logInfo(TAG, "[NewsBox]take from " + adId + " cache, current take ad total size = "
                        + tempCacheAds.size() + " be left ad size = " + cacheQueueMap.get(adId).size());
                // Dropping empty queues lets isAllCached and later takes treat the id as absent
                // instead of finding an empty list.
                if (cacheQueueMap.get(adId) == null || cacheQueueMap.get(adId).size() == 0) {
                    cacheQueueMap.remove(adId);
                }
            } catch (JSONException err) {
                HiSearchLog.logErrorMessage(TAG, "take ad json error : " + err.getMessage());
            }
        }
        // The stored copy is rewritten after removal so that a later loadAdsFromSp does not bring
        // back ads that were already taken or discarded.
        savePpsAds();

        apiAnalytics.setExtraInfo(adEvents.toString());
        apiAnalytics.markFinished();
        apiAnalytics.setStatusCode("success");
        apiAnalytics.report();

        return cacheAds;
    }

    /**
     * ppsAds save to sp
     */
    @Override
    public void savePpsAds() {
        // An empty map leaves nothing to persist, so the stored list and its save time are
        // cleared.
        if (cacheQueueMap == null || cacheQueueMap.size() <= 0) {
            HiSearchLog.logInfo(TAG, "[NewsBox] savePpsAdsData cacheAdsQueueMap is null clearPpsAdsData");
            clearSavedAds();
            return;
        }

        try {
            // Stored data is cleared before the new write. If serialization throws, the store is
            // left empty rather than holding the old list.
            clearSavedAds();
            // The whole map is written under the same key that loadAdsFromSp reads back as a map
            // of id to CacheAds list.
            SharedPrefsUtil.putString("NewsFeedListInfo", "NewsFeedPpsAdList", JSON.toJSONString(cacheQueueMap));

            long currentTime = System.currentTimeMillis();
            HiSearchLog.logInfo(TAG, "[NewsBox] savePpsAdsData saveTime : " + currentTime);
            // The save time is kept next to the list, and clearSavedAds resets it to 0.
            SharedPrefsUtil.putLong("NewsFeedListInfo", "NewsFeedPpsAdListSaveTime", currentTime);
        } catch (Exception err) {
            HiSearchLog.logErrorMessage(TAG, "[NewsBox] savePpsAdsData error: " + err.getMessage());
        }
    }

    /**
     * Save Ads to temp cache.
     *
     * @param data CacheAds
     */
    @Override
    public synchronized void saveAd(CacheAds data) {
        String adId = data.getExploreAds().getAdid();
        List<CacheAds> cacheAdsQueue = cacheQueueMap.get(adId);

        if (cacheAdsQueue == null) {
            // A new id gets a synchronized list so that single operations on the queue are
            // guarded. Iteration in takeAds relies on the method's own lock.
            cacheAdsQueue = Collections.synchronizedList(new ArrayList<>());
        }
        cacheAdsQueue.add(data);
        cacheQueueMap.put(adId, cacheAdsQueue);

        HiSearchLog.logInfo(TAG, "[NewsBox]Save Ads for adId: " + adId + " ,Queue total size: " + cacheAdsQueue.size());

        // The latch is counted down only while it is still open and a pending key list is set.
        if (loadLatch != null && loadLatch.getCount() != 0 && pendingKeys != null) {
            if (isAllCached(pendingKeys)) {
                loadLatch.countDown();
            }
        }
    }

    /**
     * clearSavedAds from sp
     */
    public final void clearSavedAds() {
        SharedPrefsUtil.putString("NewsFeedListInfo", "NewsFeedPpsAdList", "");
        SharedPrefsUtil.putLong("NewsFeedListInfo", "NewsFeedPpsAdListSaveTime", 0L);
    }

    /**
     * isAllCached
     *
     * @param cacheKeys cacheKeys
     *
     * @return true all cached
     */
    public boolean isAllCached(List<String> cacheKeys) {
        // A null or empty key list counts as fully cached.
        if (cacheKeys == null || cacheKeys.isEmpty()) {
            return true;
        }
        boolean result = true;
        for (String key : cacheKeys) {
            List<CacheAds> list = cacheQueueMap.get(key);
            // The loop does not stop early. Once one key lacks ads, the result stays false.
            result = result && (list != null && list.size() >= 1);
        }
        return result;
    }

    /**
     * Returns hours: 12 by default, or the configured value when it is present and numeric. For
     * example, "24" gives 24, while "abc" is logged and falls back to 12. A parsed value is used
     * as given.
     */
    public final int getCacheMaxInterval() {
        int adCacheMaxinterval = NEWSCARD_DEFAULT_PPS_AD_CACHE_MAX_TIME_INTERVAL;
        CommonParamConfigBean commonParamConfig = CommonFileParamUtil.getConfig();
        if (commonParamConfig != null) {
            try {
                if (!TextUtils.isEmpty(commonParamConfig.getNewsCardPPSAdsCacheMaxInteval())) {
                    adCacheMaxinterval =
                            Integer.parseInt(commonParamConfig.getNewsCardPPSAdsCacheMaxInteval());
                }
            } catch (NumberFormatException err) {
                HiSearchLog.logErrorMessage(TAG,
                        "[NewsBox] getNewsCardPPSAdsCacheMaxInterval error: " + err.getMessage());
            }
        }
        return adCacheMaxinterval;
    }

    /**
     * ppsAds loadNewsBoxPpsFormSp
     */
    public void loadAdsFromSp() {
        HiSearchLog.logInfo(TAG, "[NewsBox] loadNewsFeedPpsFormSp start");
        String newsFeedPpsAdsData = SharedPrefsUtil.getString("NewsFeedListInfo", "NewsFeedPpsAdList", "");
        // An absent or empty stored string leaves the in-memory map untouched.
        if (TextUtils.isEmpty(newsFeedPpsAdsData)) {
            HiSearchLog.logErrorMessage(TAG, "[NewsBox] newsFeedPpsAdsData is null");
            return;
        }
        /**
         * parse
         */
        Map<String, List<CacheAds>> cacheAdsMaps;
        try {
            // The anonymous TypeReference keeps the generic map type, so values are parsed as
            // CacheAds lists rather than plain JSON objects. Any parse failure is logged and
            // nothing is merged.
            cacheAdsMaps = JSON.<HashMap<String, List<CacheAds>>>parseObject(newsFeedPpsAdsData,
                    new TypeReference<HashMap<String, List<CacheAds>>>() {});
        } catch (Exception err) {
            HiSearchLog.logErrorMessage(TAG, "[NewsBox] parse newsFeedPpsAdsData Exception: " + err.getMessage());
            return;
        }

        if (cacheAdsMaps == null) {
            HiSearchLog.logInfo(TAG, "[NewsBox] newsfeed pps Ad data in sp is empty");
            return;
        }
        // putAll merges: ids already in memory are replaced by their stored lists, and other
        // in-memory ids are kept. Stored lists come from the parser, not from the synchronized
        // wrapper that saveAd uses.
        cacheQueueMap.putAll(cacheAdsMaps);

        HiSearchLog.logInfo(TAG, "[NewsBox] cacheAdsQueueMap size : " + cacheQueueMap.size());
    }
}
