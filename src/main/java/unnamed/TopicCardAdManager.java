/*
 * Caches native ads for topic cards in memory and in SharedPreferences. getAdIds gathers the ad
 * IDs a card refers to. loadAds serves from adCache only when every ID is already a key; otherwise
 * requestAdsFromSdk wraps an AdManager2 request in an Observable that emits one map and completes,
 * with an empty map on failure. updateAdsInstantSafe sends the same request without an Observable
 * and persists the results through saveAdsToSp, which writes each ad under "ad_<id>_<n>" plus a
 * "subAd_<id>" index. loadCacheFromSp reads that layout back and falls back to a single "ad_<id>"
 * entry; on overseas devices it first tries the JSON blobs read by restoreCacheFromSp.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.AdPosition;
import com.huawei.search.model.server.AdPositionIds;
import com.huawei.search.model.server.ImgAction;
import com.huawei.search.model.server.TopicCard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

public class TopicCardAdManager {
    private static final String TAG = "TopicCardPpsUtil";
    private static final String PREF_NAME = "TopicCardListInfo";
    /**
     * 39,600,000 ms is 11 hours; getValidAdFromSp rejects a stored ad once this much time has
     * passed since its saved timestamp.
     */
    private static final long DATA_TIME_OUT = 39600000L;
    private static final String RETURN_SIZE = "rtnSize";
    private static final String TOPIC_TYPE = "TopicCard-\u4e13\u9898\u5361\u7247";
    private static final String BANNER_ACTION = "getPPSFromSDK";

    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a partly constructed instance.
     */
    public static volatile TopicCardAdManager instance;

    // 专题卡片广告显示列表<adId, subAdIds>
    public Map<String, List<String>> adShowList = new HashMap<>();

    /**
     * 线程安全缓存
     */
    public final Map<String, List<INativeAd>> adCache = new ConcurrentHashMap<>();
    public boolean enabled = false;
    /**
     * Kept so subscribeAdUpdates can dispose the previous refresh before starting a new one.
     */
    public Disposable adSubscription;
    /**
     * Set by the subscribeAdUpdates callback when fresh ads arrive for cached IDs; reset to false
     * only through setCacheUpdated.
     */
    public boolean cacheUpdated;

    public static TopicCardAdManager getInstance() {
        if (instance == null) {
            synchronized (TopicCardAdManager.class) {
                if (instance == null) {
                    instance = new TopicCardAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * 从缓存中获取符合条件的pps广告缓存
     */
    public final INativeAd getValidAdFromSp(String adId, SharedPreferences sharedPreferences) {
        // Returns null at the first failing step: empty ID, no stored entry, unparsable JSON,
        // stale timestamp, undeserializable ad, or an ad the SDK reports as expired or invalid.
        if (TextUtils.isEmpty(adId)) {
            Logger2.logErrorMessage(TAG, "adId is null");
            return null;
        }

        // Called both with bare ad IDs (the older single-entry layout) and with sub-IDs such as
        // "A_0" written by saveAdsToSp.
        String adInfo = sharedPreferences.getString("ad_" + adId, "");

        if (TextUtils.isEmpty(adInfo)) {
            Logger2.logErrorMessage(TAG, "adInfo is null adId: " + adId);
            return null;
        }

        // A JSONException is only logged, which leaves this null and returns through the check
        // below.
        StatusInfo adSpInfo = null;

        try {
            adSpInfo = JSON.parseObject(adInfo, StatusInfo.class);
        } catch (JSONException e) {
            Logger2.logErrorMessage(TAG, "getValidAdFromSp parseObject error");
        }

        if (adSpInfo == null) {
            Logger2.logErrorMessage(TAG, "parse sp ad error");
            return null;
        }

        // Example: an ad saved at time T is still accepted at T+10h59m, but at T+11h or later it
        // returns null here before any SDK check.
        if (System.currentTimeMillis() - adSpInfo.getTimestamp() >= DATA_TIME_OUT) {
            Logger2.logErrorMessage(TAG, "getValidAdFromSp pps ad data overtime");
            return null;
        }

        // saveAdsToSp stores the serialized ad in the key field of StatusInfo, so that field is
        // read back here.
        String adData = adSpInfo.getKey();
        INativeAd nativeAd = INativeAd.Converter.deserialization(adData);
        if (nativeAd == null) {
            Logger2.logErrorMessage(TAG, "getValidAdFromSp pps ad is null");
            return null;
        }

        boolean isExpired = nativeAd.isExpired();
        boolean isValid = nativeAd.isValid(HwSearchApp.getInstance());
        Logger2.logInfo(TAG, "getValidAdFromSp pps ad title = " + nativeAd.getTitle() + " isExpired = "
                + isExpired + " isValid = " + isValid);
        // 判断过期时间
        if (isExpired || !isValid) {
            Logger2.logErrorMessage(TAG, "getValidAdFromSp pps ad is expired or invalid");
            return null;
        }

        return nativeAd;
    }

    /**
     * Collects IDs in this order: each non-empty AdPosition ID, the head image's ad ID when its
     * source is "1", its PPS ID when its source is "5", and on overseas devices the IDs from
     * CardAdIdUtil. No de-duplication is done.
     */
    public List<String> getAdIds(TopicCard topicCard) {
        List<String> adIds = new ArrayList<>();
        // posiontAd
        AdPositionIds adPositionIds = topicCard.getAdPositions();
        if (adPositionIds != null && !DeviceUtil5.isEmpty(adPositionIds.getAdPositionList())) {
            for (AdPosition adPosition : adPositionIds.getAdPositionList()) {
                if (!TextUtils.isEmpty(adPosition.getAdId())) {
                    adIds.add(adPosition.getAdId());
                }
            }
        }
        String headImgAdId = getHeadImgAdId(topicCard);
        if (!TextUtils.isEmpty(headImgAdId)) {
            adIds.add(headImgAdId);
        }
        ImgAction imgAction = topicCard.getHeadImg();
        if (imgAction != null && "5".equals(imgAction.getSource())
                && !TextUtils.isEmpty(imgAction.getPpsID())) {
            adIds.add(imgAction.getPpsID());
        }
        if (Utilities.isOverseas()) {
            adIds.addAll(CardAdIdUtil.getCardAdIds(Collections.singletonList(topicCard)));
        }
        return adIds;
    }

    /**
     * All or nothing: when every requested ID is a key, it returns the live shared cache, which
     * includes other cards' entries; otherwise it returns an empty map. An empty adIds list always
     * matches.
     */
    public Map<String, List<INativeAd>> getCachedAds(List<String> adIds) {
        if (adCache.keySet().containsAll(adIds)) {
            return adCache;
        }
        return Collections.emptyMap();
    }

    public Observable<Map<String, List<INativeAd>>> loadAdsForCard(TopicCard topicCard,
            boolean loadFresh) {
        List<String> adIds = getAdIds(topicCard);
        return loadAds(adIds, loadFresh);
    }

    public Observable<Map<String, List<INativeAd>>> loadAds(List<String> adIds,
            boolean loadFresh) {
        // One uncached ID is enough to refetch every ID from the SDK. An empty list returns the
        // cache at once, without a request. loadFresh is forwarded as loadFixedNewsAd.
        if (adCache.keySet().containsAll(adIds)) {
            return Observable.just(adCache);
        }
        return requestAdsFromSdk(adIds, loadFresh);
    }

    public Observable<Map<String, List<INativeAd>>> refreshAdsForCard(TopicCard topicCard) {
        // Always asks the SDK and passes true, so a successful load also records the last
        // fixed-news request time.
        return requestAdsFromSdk(getAdIds(topicCard), true);
    }

    public void clearAdCache() {
        // Clears memory only; the entries in SharedPreferences are left as they are.
        adCache.clear();
        adShowList.clear();
    }

    public void deleteAdCache(String adId) {
        if (TextUtils.isEmpty(adId)) {
            return;
        }

        SharedPreferences.Editor editor = SharedPrefsUtil.getEditor(PREF_NAME);
        if (editor == null) {
            Logger2.logErrorMessage(TAG, "deleteAppointAdCache sp editor is null, save ad failed");
            return;
        }
        // Only the single-entry key is removed; keys under "ad_<id>_<n>" and "subAd_<id>" stay in
        // place. apply writes asynchronously.
        editor.remove("ad_" + adId);
        editor.apply();
    }

    public Observable<Map<String, List<INativeAd>>> requestAdsFromSdk(List<String> adIds,
            boolean loadFixedNewsAd) {
        // An empty or null list emits one empty map without contacting the SDK.
        if (CollectionUtils2.isEmpty2(adIds)) {
            Logger2.logErrorMessage(TAG, "getAdsFromSDK adIds is empty");
            return Observable.just(Collections.emptyMap());
        }

        long startTime = System.currentTimeMillis();
        Logger2.logInfo(TAG, "The adlist: " + adIds);
        // Nothing runs until subscription, and each subscriber starts its own SDK request and
        // analytics event.
        return Observable.create(emitter -> {
            String[] adSize = new String[adIds.size()];
            adIds.toArray(adSize);
            final AnalyticsEvent analyticsEvent = new AnalyticsEvent();
            analyticsEvent.setCategory("topicCard");
            analyticsEvent.setAction(BANNER_ACTION);
            analyticsEvent.start();
            AdRequest adRequest = new AdRequest();
            adRequest.setLoadListener((NativeAdLoadListener) nativeAd -> {
                Logger2.logErrorMessage(TAG, "getAdsFromSDK Banner OK");
                // A null map from the SDK becomes an empty map, so subscribers always receive a
                // non-null value.
                Map<String, List<INativeAd>> result =
                        nativeAd == null ? new HashMap<>() : nativeAd;
                // The map is emitted and the stream completed before the show reports and
                // analytics run; the statements after onComplete still execute because the emitter
                // calls return normally.
                emitter.onNext(result);
                reportAdsShown(result);
                emitter.onComplete();

                // 保存固定位广告的最后一次请求时间
                if (loadFixedNewsAd) {
                    FixedNewsConfig.saveLastRequestFixedNewsAdTime();
                }

                Bundle bundle = new Bundle();
                bundle.putString(RETURN_SIZE, String.valueOf(result.size()));
                analyticsEvent.attachParams(bundle);
                analyticsEvent.end();

                AdReportUtil.reportAdsRequestSuccess(adIds, System.currentTimeMillis() - startTime,
                        result);
            });

            // Failure never reaches onError: subscribers get an empty map, the same as a
            // successful load that returned no ads, so only the logs and reports tell the two
            // apart.
            adRequest.setFailureListener((AdFailureListener) errorCode -> {
                ReporterManager.getInstance()
                        .reportAdEvent(TOPIC_TYPE, errorCode, "", "pps", 0);
                Logger2.logErrorMessage(TAG, "getAdsFromSDK onAdFailed errorCode:" + errorCode);
                emitter.onNext(Collections.emptyMap());
                emitter.onComplete();
                analyticsEvent.setErrorCode(String.valueOf(errorCode));

                AdReportUtil.reportAdsRequestFailed(adIds, String.valueOf(errorCode),
                        System.currentTimeMillis() - startTime);
            });

            adRequest.setRetryCount(3);
            AdManager2.getInstance().loadAds(adSize, adRequest, 4, 3);
            // The request report is sent once loadAds returns, whichever listener fires later.
            ReporterManager.getInstance().reportAdRequest(TOPIC_TYPE);
        });
    }

    public final void reportAdsShown(Map<String, List<INativeAd>> ads) {
        // Sends one show report (event code 1) per ad ID key, however many ads that key's list
        // holds.
        if (CollectionUtils2.isEmpty(ads)) {
            return;
        }
        for (String key : ads.keySet()) {
            ReporterManager.getInstance().reportAdEvent(TOPIC_TYPE,
                    1, key, "pps", 0);
        }
    }

    public final String getHeadImgAdId(TopicCard topicCard) {
        ImgAction imgAction = topicCard.getHeadImg();
        // Only a head image whose source is "1" supplies an ad ID; any other source, or no head
        // image, yields null.
        if (imgAction != null && "1".equals(imgAction.getSource())) {
            return imgAction.getAdId();
        }

        return null;
    }

    public Map<String, List<INativeAd>> getAdCache() {
        // Returns the live concurrent map, not a copy.
        return adCache;
    }

    /**
     * 从sp中加载广告
     */
    public synchronized void loadCacheFromSp(List<TopicCard> topicCardInfoList) {
        // Runs only while the memory cache is empty, so it never overwrites ads already loaded.
        // synchronized keeps two calls of this method from filling the cache at the same time.
        if (!adCache.isEmpty()) {
            Logger2.logInfo(TAG, "memory ads cache is not empty");
            return;
        }

        // 是否是海外广告ID
        if (Utilities.isOverseas()) {
            // Overseas devices first try the older blob format and continue to the per-ID layout
            // only if that returns false. restoreCacheFromSp may already have filled adCache even
            // when it returns false.
            if (restoreCacheFromSp()) {
                Logger2.logInfo(TAG, "It is oversea, load the old version cache pps data.");
                return;
            }
        }

        SharedPreferences sp = SharedPrefsUtil.getSharedPreferences(PREF_NAME);
        if (sp == null) {
            Logger2.logInfo(TAG, "sp cache is not empty");
            return;
        }

        // 如果缓存是空，将缓存的ads加载到内存中
        for (TopicCard topicCard : topicCardInfoList) {
            List<String> adIds = getAdIds(topicCard);
            if (CollectionUtils2.isEmpty2(adIds)) {
                continue;
            }

            for (String adId : adIds) {
                // Each ID gets a fresh list, so the result of one ID never mixes with another's.
                List<INativeAd> targetList = new ArrayList<>();
                // subAd_<id> holds the JSON list of sub-IDs written by saveAdsToSp; when it is
                // absent, the older single entry ad_<id> is read instead.
                String adSubInfo = sp.getString("subAd_" + adId, ""); // 获取子广告ID
                if (TextUtils.isEmpty(adSubInfo)) { // 子ID为空，加载旧的sp数据
                    Logger2.logInfo(TAG, "adSubInfo is null. Load old sp data.");
                    INativeAd nativeAd = getValidAdFromSp(adId, sp);
                    if (nativeAd == null) {
                        continue;
                    }
                    // A valid single entry is stored as an immutable one-element list.
                    targetList = Collections.singletonList(nativeAd);
                    adCache.put(adId, targetList);
                } else {
                    Logger2.logInfo(TAG, "adSubInfo is not null.");
                    // 解析AdId列表
                    List<String> subAdIds = JSON.parseObject(adSubInfo,
                            new TypeReference<List<String>>() {
                            });
                    // Example: subAd_X = ["X_0","X_1"] with X_1 stale maps X to [ad X_0]. If every
                    // sub-ad is invalid, X maps to an empty list, which still counts as cached for
                    // loadAds. Parse errors in the sub-ID list are not caught and propagate to the
                    // caller.
                    for (String id : subAdIds) {
                        INativeAd nativeAd = getValidAdFromSp(id, sp);
                        if (nativeAd == null) {
                            continue;
                        }
                        targetList.add(nativeAd);
                    }
                    adCache.put(adId, targetList); // 缓存放入内存缓存
                }
            }
        }
    }

    // 保存专题卡片广告
    public void saveAdsToSp(Map<String, List<INativeAd>> ppsAds) {
        // A null or empty map writes nothing and leaves adCache unchanged.
        if (CollectionUtils2.isEmpty(ppsAds)) {
            return;
        }

        SharedPreferences.Editor editor = SharedPrefsUtil.getEditor(PREF_NAME);
        if (editor == null) {
            Logger2.logErrorMessage(TAG, "sp editor is null, save ad failed");
            return;
        }

        for (Map.Entry<String, List<INativeAd>> item : ppsAds.entrySet()) {
            if (item == null || TextUtils.isEmpty(item.getKey())) {
                continue;
            }

            String adId = item.getKey();
            // One StatusInfo is reused for all of an ID's ads: the timestamp is set once, and
            // value and key are overwritten before each toJSONString, so each stored string
            // captures only that ad.
            StatusInfo spAdInfo = new StatusInfo();
            spAdInfo.ignoreLabel(adId);
            spAdInfo.setTimestamp(System.currentTimeMillis());
            int count = 0;

            List<String> subAdInfoList = new ArrayList<>();
            List<INativeAd> targetList = new ArrayList<>();
            for (INativeAd nativeAd : item.getValue()) { // 遍历存入
                if (nativeAd == null) {
                    continue;
                }

                // Example: adId "A" with ads [a, null, b] stores ad_A_0 and ad_A_1, since nulls do
                // not advance count, and subAd_A = ["A_0","A_1"].
                String subAdId = adId + "_" + Integer.toString(count); // 生成子adId
                spAdInfo.setValue(subAdId);
                String adInfo = INativeAd.Converter.serialization(nativeAd);
                spAdInfo.setKey(adInfo);
                targetList.add(nativeAd);
                count++;
                subAdInfoList.add(subAdId);

                editor.putString("ad_" + subAdId, JSON.toJSONString(spAdInfo));
            }
            editor.putString("subAd_" + adId, JSON.toJSONString(subAdInfoList)); // 保存父Id
            // Also refreshes memory, replacing any earlier list for this ID with the non-null ads
            // only.
            adCache.put(adId, targetList);

            // With no non-null ads, subAd_<id> is still written as "[]". loadCacheFromSp therefore
            // takes the sub-ID branch and restores an empty list rather than reading this entry.
            if (count == 0) { // 保留旧的格式
                editor.putString("ad_" + adId, JSON.toJSONString(spAdInfo));
            }
        }

        // All keys for all IDs are committed together with one asynchronous apply.
        editor.apply();
    }

    public void updateAdsInstantSafe(List<String> adIds) {
        // Sends the same SDK request as requestAdsFromSdk, but without an Observable. Results are
        // persisted by saveAdsToSp, which also updates adCache; failures are only reported and
        // logged.
        if (CollectionUtils2.isEmpty2(adIds)) {
            Logger2.logErrorMessage(TAG, "updatePpsAdsInstant adIds is empty");
            return;
        }

        String[] adSize = new String[adIds.size()];
        adIds.toArray(adSize);
        final AnalyticsEvent analyticsEvent = new AnalyticsEvent();
        analyticsEvent.setCategory("topicCard");
        analyticsEvent.setAction(BANNER_ACTION);
        analyticsEvent.start();
        AdRequest request = new AdRequest();
        request.setLoadListener((NativeAdLoadListener) nativeAd -> {
            Logger2.logErrorMessage(TAG, "updatePpsAdsInstant Banner OK");
            Map<String, List<INativeAd>> result = nativeAd == null ? new HashMap<>() : nativeAd;
            // A null SDK result becomes an empty map, which saveAdsToSp ignores.
            saveAdsToSp(result);
            reportAdsShown(result);

            Bundle bundle = new Bundle();
            bundle.putString(RETURN_SIZE, String.valueOf(result.size()));
            analyticsEvent.attachParams(bundle);
            analyticsEvent.end();
        });

        request.setFailureListener((AdFailureListener) errorCode -> {
            ReporterManager.getInstance()
                    .reportAdEvent(TOPIC_TYPE, errorCode, "", "pps", 0);
            Logger2.logErrorMessage(TAG, "updatePpsAdsInstant onAdFailed errorCode:" + errorCode);
            analyticsEvent.setErrorCode(String.valueOf(errorCode));
        });

        request.setRetryCount(3);
        AdManager2.getInstance().loadAds(adSize, request, 4, 3);
        ReporterManager.getInstance().reportAdRequest(TOPIC_TYPE);
    }

    public void subscribeAdUpdates(TopicCard topicCard) {
        // Refreshes only a card whose IDs are all already cached.
        if (topicCard == null) {
            return;
        }
        List<String> adIds = getAdIds(topicCard);
        if (CollectionUtils2.isEmpty2(adIds)) {
            return;
        }
        if (!adCache.keySet().containsAll(adIds)) {
            return;
        }
        // The earlier refresh is disposed first, so only the latest subscription writes into
        // adCache.
        if (adSubscription != null) { // 取消订阅
            adSubscription.dispose();
        }

        // 使用sdk接口进行订阅
        adSubscription = requestAdsFromSdk(adIds, true).subscribe((map) -> {
            if (map == null) {
                return;
            }
            for (String key : map.keySet()) {
                // replace updates existing keys only, so an ID the SDK returns that is not cached
                // is ignored. cacheUpdated is still set for every returned key.
                adCache.replace(key, map.get(key));
                cacheUpdated = true;
            }
        });
    }

    public void saveAdShowList(Map<String, List<String>> adShowData) {
        try {
            // Writes the JSON to the same preference file that restoreCacheFromSp reads; the
            // in-memory adShowList is not changed here.
            SharedPrefsUtil.putString("TopicCardListInfo", "TopicCardPpsAdShowList",
                    JSON.toJSONString(adShowData));
        } catch (RuntimeException e) {
            Logger2.logErrorMessage(TAG, "savePpsAdsShowData Exception.");
        }
    }

    public Map<String, List<String>> getAdShowList() {
        return adShowList;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCacheUpdated(boolean cacheUpdated) {
        this.cacheUpdated = cacheUpdated;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isCacheUpdated() {
        return cacheUpdated;
    }

    /* 下面为适配海外的代码 */

    /**
     * 从Sp中恢复缓存的广告数据
     *
     * @return 是否成功
     */
    public final boolean restoreCacheFromSp() {
        // Reads three JSON blobs: TopicCardPpsAdList maps sub-ID to serialized ad,
        // TopicCardPpsAdInfo maps ad ID to a StatusInfo list whose value is the sub-ID, and
        // TopicCardPpsAdShowList restores adShowList. Returns true only when all three are present
        // and parse.
        String ppsAdsData;
        Map<String, String> mads;
        ppsAdsData = SharedPrefsUtil.getString("TopicCardListInfo", "TopicCardPpsAdList", "");
        String ppsAdsInfoData =
                SharedPrefsUtil.getString("TopicCardListInfo", "TopicCardPpsAdInfo", "");
        String ppsAdsShowData =
                SharedPrefsUtil.getString("TopicCardListInfo", "TopicCardPpsAdShowList", "");
        if (TextUtils.isEmpty(ppsAdsData)) {
            Logger2.logErrorMessage(TAG, "ppsAdsData is null");
            return false;
        } else {
            try {
                // The raw HashMap is used as Map<String, String> without a check; the values are
                // expected to be serialized ads.
                mads = JsonUtil.parseObject(ppsAdsData, HashMap.class);
            } catch (Exception e) {
                Logger2.logErrorMessage(TAG, "parse ppsAdsData Exception");
                return false;
            }
        }

        if (mads == null) {
            Logger2.logInfo(TAG, "pps Ad data in sp is empty");
            return false;
        }

        Map<String, List<StatusInfo>> madsinfo;
        if (TextUtils.isEmpty(ppsAdsInfoData)) {
            Logger2.logErrorMessage(TAG, "ppsAdsData is null");
            return false;
        } else {
            try {
                // 可能会扔异常
                madsinfo = JSON.parseObject(ppsAdsInfoData, new TypeReference<HashMap<String,
                        List<StatusInfo>>>() {
                });
            } catch (Exception e) {
                Logger2.logErrorMessage(TAG, "parse ppsAdsData Exception" + e);
                return false;
            }
        }

        for (Map.Entry<String, List<StatusInfo>> item : madsinfo.entrySet()) {
            if (item == null) {
                continue;
            }

            List<StatusInfo> itemslist = item.getValue();
            List<INativeAd> madslist = new ArrayList<>();
            String adid = item.getKey();
            for (StatusInfo spadinfo : itemslist) {
                String subadid = spadinfo.getValue(); // 子广告ID
                // A sub-ID missing from the ad-list blob gives a null value here. Whatever
                // deserialization returns is added without the expiry, validity or 11-hour checks
                // that getValidAdFromSp applies.
                String value = mads.get(subadid);
                madslist.add(INativeAd.Converter.deserialization(value));
                Logger2.logErrorMessage(TAG,
                        "madsMap subadid: " + subadid + " adid: " + adid);
            }

            // Overwrites any list already cached for this ID.
            adCache.put(adid, madslist); // 可能无效
            Logger2.logErrorMessage(TAG,
                    "madsMap adid: " + adid + " adlist size: " + madslist.size());
        }

        // 恢复广告曝光记录
        if (TextUtils.isEmpty(ppsAdsShowData)) {
            // Returning false here keeps the ads already put into adCache. loadCacheFromSp then
            // continues with the per-ID layout and replaces each ID it restores there.
            Logger2.logErrorMessage(TAG, "show ad info is null");
            return false;
        } else {
            try {
                // Replaces the adShowList map object instead of merging into it.
                adShowList = JSON.parseObject(ppsAdsShowData,
                        new TypeReference<HashMap<String, List<String>>>() {
                        });
            } catch (Exception e) {
                Logger2.logErrorMessage(TAG, "parse ppsAdsShowData Exception");
                return false;
            }
        }

        return true;
    }
}
