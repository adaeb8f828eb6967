/*
 * Keeps a process-wide cache of native ads keyed by ad position, held in one lazily created shared
 * instance. loadLocalPps clears the cache and refills it from HotAppLocalCache. With two or more
 * positions it splits the work over two IO-pool tasks and waits up to 3000 ms for both. Each task
 * runs parsePpsList, which deserializes the stored strings and adds a position only if it is not
 * already present. updatePpsData reloads from local storage when the cache is empty, overwrites
 * positions with fresh lists and preloads the first image of each ad.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.data.ImageInfo;
import com.huawei.search.application.HwSearchApp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 广告管理类
 */
public class AdCacheManager {
    /**
     * 单例对象
     */
    public volatile static AdCacheManager instance;

    /**
     * 广告缓存
     */
    public Map<String, List<INativeAd>> adCache = Collections.synchronizedMap(new HashMap<>(6));

    /**
     * 获取adManager单例
     *
     * @return 单例对象
     */
    public static AdCacheManager getInstance() {
        // Double-checked locking: the unlocked check skips the lock once the instance exists. The
        // second check inside the lock stops two threads that both saw null from each creating
        // one, and the volatile field publishes the finished object.
        if (instance == null) {
            synchronized (AdCacheManager.class) {
                if (instance == null) {
                    instance = new AdCacheManager();
                }
            }
        }

        return instance;
    }

    /**
     * 获取广告
     *
     * @param position 广告位
     * @return 广告数据
     */
    public List<INativeAd> getAds(String position) {
        // An empty position, or a cache that CollectionUtils2 reports empty, yields an immutable
        // empty list. Otherwise the list stored for the position is returned, or an empty list
        // when the position has no entry.
        if (TextUtils.isEmpty(position) || CollectionUtils2.isEmpty(adCache)) {
            return Collections.emptyList();
        }
        return adCache.getOrDefault(position, Collections.emptyList());
    }

    /**
     * 获取所有广告
     *
     * @return 所有广告
     */
    /** Whether the positions differ from those in the cache. */
    public boolean isKeyChanged(Set<String> positions) {
        // Set equality ignores order, so the result is false only when both sets hold exactly the
        // same strings: cached {a, b} against {b, a} gives false, against {a} gives true.
        return !adCache.keySet().equals(positions);
    }

    /**
     * Returns the synchronized map field itself, so callers read and can change the live cache
     * directly.
     */
    public Map<String, List<INativeAd>> getAllAds() {
        return adCache;
    }

    /**
     * 更新ad缓存
     *
     * @param adPosition  广告位
     * @param iAdResponse 广告内容
     */
    public final void putAds(String adPosition, List<INativeAd> iAdResponse) {
        // Replaces any list already stored under the position, unlike parsePpsList, which keeps an
        // existing entry.
        adCache.put(adPosition, iAdResponse);
    }

    /**
     * 解析广告数据
     *
     * @param ppsInfo  广告位列表
     * @param isLocale 传给本地缓存的标志
     */
    public final void parsePpsList(List<String> ppsInfo, boolean isLocale) {
        if (CollectionUtils2.isEmpty2(ppsInfo)) {
            return;
        }
        Logger2.logInfo("PpsDataManager", "parsePpsMultiThread pps size = " + ppsInfo.size());

        // Each position is read from local storage independently; a position with no stored
        // strings is skipped and leaves the cache untouched.
        for (String adPosition : ppsInfo) {
            List<String> ppsListStr = HotAppLocalCache.getPpsList(adPosition, isLocale);
            if (DeviceUtil5.isEmptyList(ppsListStr)) {
                continue;
            }
            List<INativeAd> adList = new ArrayList<>();
            // Set when at least one deserialized ad at this position passes isValid; it drives
            // only the log below and filters nothing.
            boolean isValid = false;
            for (String adStr : ppsListStr) {
                if (TextUtils.isEmpty(adStr)) {
                    continue;
                }
                INativeAd adData = INativeAd.Converter.deserialization(adStr);
                if (adData == null) {
                    continue;
                }
                if (adData.isValid(HwSearchApp.getInstance())) {
                    isValid = true;
                }
                // Only ads that carry app info are cached: a valid ad without app info is dropped,
                // while an invalid ad with app info is kept.
                if (adData.getAppInfo() == null) {
                    continue;
                }
                adList.add(adData);
            }
            if (!CollectionUtils2.isEmpty2(adList)) {
                // putIfAbsent keeps whatever is already stored for this position, so a half that
                // finishes after the 3000 ms wait in loadLocalPps does not overwrite lists that
                // updatePpsData put in the meantime.
                adCache.putIfAbsent(adPosition, adList);
            }

            // 广告全部无效，打印日志
            if (!isValid) {
                Logger2.logInfo("PpsDataManager",
                        "parsePpsMulti pps in vaild " + adPosition);
            }
        }
    }


    /**
     * 更新数据
     *
     * @param imgAdsMap 广告数据
     * @param isLocale  传给本地缓存的标志
     */
    public void updatePpsData(Map<String, List<INativeAd>> imgAdsMap, boolean isLocale) {
        Logger2.logInfo("PpsDataManager", "updatePpsData start");
        synchronized (AdCacheManager.class) {
            // An empty cache is first refilled from local storage, so positions missing from
            // imgAdsMap still keep their locally saved ads. The class lock is reentrant, so the
            // nested synchronized block in loadLocalPps does not deadlock.
            if (CollectionUtils2.isEmpty(adCache)) {
                loadLocalPps(isLocale);
            }
            Collection<String> adCaches = imgAdsMap.keySet();
            if (adCaches.isEmpty()) {
                return;
            }
            // Empty position names and empty lists are skipped, so an empty incoming list never
            // erases a cached one.
            for (String adPos : adCaches) {
                if (TextUtils.isEmpty(adPos)) {
                    continue;
                }
                List<INativeAd> adList = imgAdsMap.get(adPos);
                if (CollectionUtils2.isEmpty2(adList)) {
                    continue;
                }
                putAds(adPos, adList);

                for (INativeAd adData : adList) {
                    if (adData == null) {
                        continue;
                    }
                    List<ImageInfo> imageInfos = adData.getImageInfos();
                    if (CollectionUtils2.isEmpty2(imageInfos)) {
                        continue;
                    }
                    // Only the first image of each ad is preloaded; ads without images are passed
                    // over.
                    ImageInfo imageInfo = imageInfos.get(0);
                    if (imageInfo != null) {
                        HwSearchApp.getInstance().getEngineConfig().preload2(imageInfo.getUrl());
                    }
                }
            }
        }
        Logger2.logInfo("PpsDataManager", "updatePpsData end "
                + "size = " + adCache.size());
    }

    /**
     * 从本地加载广告数据
     *
     * @param isLocale 传给本地缓存的标志
     */
    public void loadLocalPps(boolean isLocale) {
        long startTime = System.currentTimeMillis();
        Logger2.logInfo("PpsDataManager", "getPpsFromLocal start");

        synchronized (AdCacheManager.class) {
            // Clearing first means positions no longer stored locally drop out of the cache.
            adCache.clear();
            Set<String> ppsSet = HotAppLocalCache.getPpsPositions(isLocale);
            List<String> ppsInfo = ppsSet == null ? new ArrayList<>() : new ArrayList<>(ppsSet);
            // With two or more positions, the list is split at size / 2: for 5 positions the first
            // task parses indices 0–1 and the second 2–4. A single or empty list is parsed on the
            // calling thread.
            if (ppsSet != null && ppsSet.size() > 1) {
                CountDownLatch countDownLatch = new CountDownLatch(2);
                ThreadPoolManager.getInstance().executeIo(
                        () -> {
                            parsePpsList(ppsInfo.subList(0, ppsInfo.size() / 2), isLocale);
                            countDownLatch.countDown();
                        }
                );
                ThreadPoolManager.getInstance().executeIo(
                        () -> {
                            parsePpsList(ppsInfo.subList(ppsInfo.size() / 2, ppsInfo.size()),
                                    isLocale);
                            countDownLatch.countDown();
                        }
                );
                try {
                    // After 3000 ms the method continues even if a half is still parsing. That
                    // half's results then land later, without replacing entries already present.
                    countDownLatch.await(3000, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    // On interruption the method only logs and returns, and the parsing tasks keep
                    // filling the cache in the background.
                    Logger2.logErrorMessage("PpsDataManager", "getPpsFromLocal InterruptedException");
                }
            } else {
                parsePpsList(ppsInfo, isLocale);
            }
        }
        long cost = System.currentTimeMillis() - startTime;
        Logger2.logInfo("PpsDataManager", "getPpsFromLocal end. cost:" + cost);
    }

    /**
     * 判断是否有缓存的失效广告 缓存数据为0，说明需要预加载数据
     *
     * @param adPosSet 广告位
     * @return 状态
     */
    public boolean hasInvalidAds(Set<String> adPosSet) {
        // An empty position set or empty cache returns true, meaning data must be preloaded.
        // Otherwise true comes at the first cached ad that is expired or fails isValid. Positions
        // with no cache entry contribute no ads, so they alone never make the result true.
        if (CollectionUtils2.isEmpty2(adPosSet) || CollectionUtils2.isEmpty(adCache)) {
            return true;
        }

        for (String adPos : adPosSet) {
            for (INativeAd iAdResponse : adCache.getOrDefault(adPos, Collections.emptyList())) {
                if (iAdResponse.isExpired()
                        || !iAdResponse.isValid(HwSearchApp.getInstance())) {
                    return true;
                }
            }
        }

        return false;
    }

}
