/*
 * Loads native ads for a configured list of ad-position ids, caches them per id and hands readers
 * one ad per id. refreshAd marks the load as in progress and sends the request. onAdsLoaded or
 * onAdFailed then records the result and wakes readers blocked in getAdList. Loaded ads pass
 * expiry and validity checks, get a template value through sTemplateMapping, and are appended to a
 * bounded HiAdQueue in mAdDataMap. Readers take the newest entry after a successful load and the
 * oldest otherwise, and discard any invalid entries they poll. The static DATA_LOCK guards cache
 * filling and reading, while mReadLock and mReadCdn carry the wait on the load state.
 */
package com.huawei.search.shortvideo.model;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.search.application.HwSearchApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.AdFailureListener;
import unnamed.AdManager2;
import unnamed.AdRequest;
import unnamed.CollectionUtils;
import unnamed.DeviceUtil;
import unnamed.HiSearchLog;
import unnamed.NativeAdLoadListener;
import unnamed.NewsReportHelper;
import unnamed.ReporterManager;

public abstract class HiAdBase {
    // 大图模板
    public static final int AD_BIG_IMG_TEMPLATE = 3;
    // 右图模板
    public static final int AD_RIGHT_IMG_TEMPLATE = 7;
    // 视频模板
    public static final int AD_VIDEO_TEMPLATE = 6;
    public static final int AD_THREE_IMG_TEMPLATE = 8;
    // 大图下载模板
    public static final int AD_BIG_IMG_DOWNLOAD_TEMPLATE = 103;
    // 视频下载模板
    public static final int AD_VIDEO_DOWNLOAD_TEMPLATE = 106;
    // 右图下载模板
    public static final int AD_RIGHT_IMG_DOWNLOAD_TEMPLATE = 107;
    // 三图下载模板
    public static final int AD_THREE_IMG_DOWNLOAD_TEMPLATE = 108;

    /**
     * Load states kept in mLoadState; getAdList blocks only while the state is STATE_AD_LOAD_ING.
     */
    public static final int STATE_AD_LOAD_FAIL = -1;
    public static final int STATE_AD_LOAD_ING = 1;
    public static final int STATE_AD_LOAD_OK = 2;
    public static final String TAG = "HiAdBase";
    /**
     * 毫秒转纳秒的倍数
     */
    public static final int AWAIT_AD_TIME = 1000000;
    /**
     * Per-id cap: HiAdQueue is created with this capacity, and addAdModel drops the oldest entry
     * before appending once a queue holds this many.
     */
    public static final int MAX_AD_CACHE_SIZE = 50;
    // 缓存锁
    public static final Object DATA_LOCK = new Object();
    /**
     * Written as the cp id of every model that addAdBean builds.
     */
    public static final String DEFAULT_CPID = "-1";
    /**
     * Maps the creative type reported by the ad object to the value stored as both type and
     * template on the model. A creative type missing from the map makes modelHandle drop the ad.
     * For example, 3 maps to 115 and 103 maps to 215.
     */
    public static Map<Integer, Integer> sTemplateMapping = new ConcurrentHashMap<>(16);

    static {
        sTemplateMapping.put(AD_BIG_IMG_TEMPLATE, 115);
        sTemplateMapping.put(AD_RIGHT_IMG_TEMPLATE, 102);
        sTemplateMapping.put(AD_VIDEO_TEMPLATE, 121);
        sTemplateMapping.put(AD_THREE_IMG_TEMPLATE, 103);
        sTemplateMapping.put(AD_BIG_IMG_DOWNLOAD_TEMPLATE, 215);
        sTemplateMapping.put(AD_VIDEO_DOWNLOAD_TEMPLATE, 221);
        sTemplateMapping.put(AD_RIGHT_IMG_DOWNLOAD_TEMPLATE, 202);
        sTemplateMapping.put(AD_THREE_IMG_DOWNLOAD_TEMPLATE, 203);
    }

    /**
     * 广告位id列表
     */
    public List<String> mAdIdList = new ArrayList<>(16);

    /**
     * 用于存储广告数据 key1:广告位id，value1:该广告位下所有广告原生对象
     */
    public Map<String, HiAdQueue<HiAdModel>> mAdDataMap = new ConcurrentHashMap<>(16);
    /**
     * Used only with mReadCdn; waits in getHiAdModels and wake-ups in signalCanRead both hold it.
     */
    public final ReentrantLock mReadLock = new ReentrantLock();
    public final Condition mReadCdn = mReadLock.newCondition();
    /**
     * Starts at -1, which equals STATE_AD_LOAD_FAIL, so before any refresh getAdList reads the
     * cache oldest-first without waiting. Volatile so that reading threads see the state written
     * by the load callbacks.
     */
    public volatile int mLoadState = -1;
    /**
     * Page value passed to every fill-failure report.
     */
    public String mPage;

    public HiAdBase() {
    }

    /**
     * Returns the live shared map, not a copy, so changes made through it affect every instance.
     */
    public static Map<Integer, Integer> getTemplateMapping() {
        return sTemplateMapping;
    }

    /**
     * 新闻广告加载成功初始化
     */
    private void adsLoadedHandle(Map<String, List<INativeAd>> adValuesMap) {
        HiSearchLog.logInfo(TAG, "adsLoadedHandle");
        // Walks the configured ids rather than the map keys, so ads returned under any other id
        // are ignored, and ids with a missing or empty list are skipped. Each non-null ad is
        // reported as one success, then filtered and cached by addAdBean.
        for (String adId : mAdIdList) {
            List<INativeAd> adValues = adValuesMap.get(adId);
            if (adValues == null || adValues.isEmpty()) {
                continue;
            }
            for (INativeAd ad : adValues) {
                if (ad == null) {
                    continue;
                }
                String location = "ShortVideo-\u77ed\u89c6\u9891";
                String value = "pps";
                int successCount = 1;
                ReporterManager.getInstance().reportAdLoad(location, successCount, adId, value, 0);
                addAdBean(adId, ad, ad.getCreativeType());
            }
        }
    }

    /**
     * Drops expired ads (report code 4) and video ads that the ad object rejects as invalid (code
     * 5). Otherwise it builds a model keyed by adId with the default cp id, the video download URL
     * when video info exists and the first image URL, then passes it on to get its template.
     */
    private void addAdBean(String adId, INativeAd iNativeAd, int adType) {
        HiSearchLog.logInfo(TAG, "addAdBean, adId=" + adId + " adType=" + adType + " adTitle:" + iNativeAd.getTitle());
        if (iNativeAd.isExpired()) {
            HiSearchLog.logWarn(TAG, "is expired");
            NewsReportHelper.getInstance().reportFillAdFailed(adId, 4, mPage);
            return;
        }
        // 无效的视频广告不显示
        if (iNativeAd.isVideoAd() && !iNativeAd.isValid(HwSearchApp.getInstance())) {
            HiSearchLog.logWarn(TAG, "invalid ad");
            NewsReportHelper.getInstance().reportFillAdFailed(adId, 5, mPage);
            return;
        }

        HiAdModel hiAdModel = new HiAdModel();
        hiAdModel.setAdId(adId);
        hiAdModel.setSytleAdid(adId);
        hiAdModel.setCpId(DEFAULT_CPID);
        if (iNativeAd.isVideoAd() && iNativeAd.getVideoInfo() != null) {
            hiAdModel.setVideoUrl(iNativeAd.getVideoInfo().getVideoDownloadUrl());
        }
        if (!CollectionUtils.isEmpty(iNativeAd.getImageInfos()) && iNativeAd.getImageInfos().get(0) != null) {
            hiAdModel.setPic1(iNativeAd.getImageInfos().get(0).getUrl());
        }

        modelHandle(iNativeAd, adType, hiAdModel);
    }

    /**
     * modelHandle
     *
     * @param iNativeAd  iNativeAd
     * @param adType     adType
     * @param hiAdModel hiAdModel
     */
    private void modelHandle(INativeAd iNativeAd, int adType, HiAdModel hiAdModel) {
        // A missing or zero mapping drops the model without caching it.
        final Integer valueType = sTemplateMapping.get(adType);
        if (valueType == null || valueType == 0) {
            HiSearchLog.logWarn(TAG, "template is null");
            return;
        }
        hiAdModel.setType(valueType);
        hiAdModel.setTemplate(valueType);
        hiAdModel.setNativeAd(iNativeAd);
        addAdModel(hiAdModel);
    }

    /**
     * Appends at the tail, so the tail is always the newest ad for that id. A full queue first
     * loses its head: with 50 cached, the 51st arrival removes the first and the size stays 50.
     * Without that step the bounded deque would not store the new entry. The queue is put back
     * under its id each time, which is also how an entry is created for a new id.
     */
    private synchronized void addAdModel(HiAdModel hiAdModel) {
        HiAdQueue<HiAdModel> queue = mAdDataMap.get(hiAdModel.getAdId());
        if (queue == null) {
            queue = new HiAdQueue<>(MAX_AD_CACHE_SIZE);
        }
        if (queue.size() >= MAX_AD_CACHE_SIZE) {
            queue.remHead();
        }
        queue.putTail(hiAdModel);
        mAdDataMap.put(hiAdModel.getAdId(), queue);
    }

    /**
     * 获取广告
     *
     * @param timeout 阻塞时间
     */
    public List<HiAdModel> getAdList(long timeout) {
        HiSearchLog.logInfo(TAG, "getAdList wait max time=" + timeout);
        // Reads the volatile state once, so every branch acts on the same value: a finished load
        // reads the newest entries, a failed load the oldest, and a load in progress waits.
        int loadState = mLoadState;
        if (loadState == STATE_AD_LOAD_OK) {
            return getAdListFromCache(true);
        }
        if (loadState == STATE_AD_LOAD_FAIL) {
            return getAdListFromCache(false);
        }
        return getHiAdModels(timeout);
    }

    /**
     * Reached only while loading. With a positive timeout it blocks until a callback changes the
     * state or the time runs out, then reads the cache newest-first only if the load succeeded. If
     * interrupted, it restores the interrupt flag and returns null. A timeout of zero or less
     * reports code 2 per id and reads oldest-first at once.
     */
    private List<HiAdModel> getHiAdModels(long timeout) {
        if (timeout > 0L) {
            mReadLock.lock();
            try {
                HiSearchLog.logInfo(TAG, "wait ad ...");
                // The timeout is in milliseconds. For example, 300 ms waits 300,000,000 ns. A
                // wait ends once the load state leaves loading or the time runs out.
                long nanos = timeout * AWAIT_AD_TIME;
                while (mLoadState == STATE_AD_LOAD_ING && nanos > 0L) {
                    // awaitNanos returns the time left, so an early wake-up loops again without
                    // stretching the total wait.
                    nanos = mReadCdn.awaitNanos(nanos);
                }
                boolean isSucceed = mLoadState == STATE_AD_LOAD_OK;
                HiSearchLog.logInfo(TAG, "wait ad isSucceed: " + isSucceed);
                // Code 3 is reported only when the whole wait ran out without success; a load that
                // fails in time is reported by onAdFailed instead.
                if (!isSucceed && nanos <= 0L) {
                    for (String adId : mAdIdList) {
                        NewsReportHelper.getInstance().reportFillAdFailed(adId, 3, mPage);
                    }
                }
                return getAdListFromCache(isSucceed);
            } catch (InterruptedException e) {
                HiSearchLog.logErrorMessage(TAG, "getAdList InterruptedException");
                Thread.currentThread().interrupt();
            } finally {
                mReadLock.unlock();
            }
            return null;
        } else {
            for (String adId : mAdIdList) {
                NewsReportHelper.getInstance().reportFillAdFailed(adId, 2, mPage);
            }
            return getAdListFromCache(false);
        }
    }

    /**
     * Takes at most one valid model per configured id, in id order, and reports code 6 for each id
     * that yields none. isLoaded picks the end of each queue: true takes the tail (newest), false
     * the head (oldest).
     */
    private List<HiAdModel> getAdListFromCache(boolean isLoaded) {
        HiSearchLog.logInfo(TAG, "getAdListFromCache isTail=" + isLoaded);
        // DATA_LOCK is static, so this also excludes cache work by every other instance.
        synchronized (DATA_LOCK) {
            List<HiAdModel> adList = new ArrayList<>(16);
            for (String adId : mAdIdList) {
                HiAdQueue<HiAdModel> modelQueue = mAdDataMap.get(adId);
                HiAdModel ad = getValidAd(modelQueue,isLoaded);
                if (ad != null) {
                    adList.add(ad);
                } else {
                    // 本地广告缓存为空
                    NewsReportHelper.getInstance().reportFillAdFailed(adId, 6, mPage);
                }
            }
            return adList;
        }
    }

    /**
     * Polls at most as many entries as the queue held on entry, and each polled entry is removed
     * whether or not it passes. For example, polling head-first over [expired a, b, c] drops a,
     * returns b and leaves c cached; polling tail-first would return c.
     */
    private HiAdModel getValidAd(HiAdQueue<HiAdModel> modelQueue,boolean isLoaded) {
        if (modelQueue == null) {
            return null;
        }
        HiAdModel hiAdModel = null;
        int len = modelQueue.size();
        while (len-- > 0) {
            hiAdModel = getModel(modelQueue,isLoaded);
            if (isModelValid(hiAdModel)) {
                return hiAdModel;
            }
        }
        return null;
    }

    private HiAdModel getModel(HiAdQueue<HiAdModel> modelQueue,boolean isLoaded) {
        return isLoaded ? modelQueue.pollTail() : modelQueue.pollHead();
    }

    private boolean isModelValid(HiAdModel hiAdModel) {
        // Passes only when the native ad reports itself valid and not expired.
        return hiAdModel != null && hiAdModel.isValid() && !hiAdModel.isExpired();
    }

    /**
     * 刷新广告
     */
    public void refreshAd() {
        HiSearchLog.logInfo(TAG, "refreshAd");
        // The id list is taken from the subclass on first use; if it is still empty, no request is
        // sent and the state stays as it was.
        if (CollectionUtils.isEmpty(mAdIdList)) {
            initAdIds();
        }
        if (CollectionUtils.isEmpty(mAdIdList)) {
            HiSearchLog.logErrorMessage(TAG, "refreshAd mAdIdList is empty");
            return;
        }
        String[] adIdArray = new String[mAdIdList.size()];
        mAdIdList.toArray(adIdArray);
        // The state switches to loading before the request goes out, so getAdList calls from here
        // on wait for a callback instead of reading a stale cache.
        mLoadState = STATE_AD_LOAD_ING;
        AdRequest request = new AdRequest();
        // Both callbacks are bound to this instance, and each ends the loading state through
        // signalCanRead.
        request.setLoadListener((NativeAdLoadListener) this::onAdsLoaded);
        request.setFailureListener((AdFailureListener) this::onAdFailed);
        int totalNum = 4;
        // Requests 5 ads when DeviceUtil.shouldLoadMoreAds() is true, otherwise 4.
        totalNum = DeviceUtil.shouldLoadMoreAds() ? 5 : totalNum;
        AdManager2.getInstance().loadAds(adIdArray, request, totalNum, 5);
        ReporterManager.getInstance().reportAdRequest("ShortVideo-\u77ed\u89c6\u9891");
    }

    private void signalCanRead(int loadState) {
        HiSearchLog.logInfo(TAG, "signalRead state=" + loadState);
        // The state is stored before the signal, so later getAdList calls skip the wait. signalAll()
        // wakes every waiting reader.
        mLoadState = loadState;
        // signalAll must be called while holding the lock that owns the condition.
        ReentrantLock locker = mReadLock;
        locker.lock();
        try {
            mReadCdn.signalAll();
        } finally {
            locker.unlock();
        }
    }

    public void onAdsLoaded(Map<String, List<INativeAd>> adValuesMap) {
        // The cache is filled under DATA_LOCK before readers are woken, so a woken reader sees the
        // new ads.
        synchronized (DATA_LOCK) {
            adsLoadedHandle(adValuesMap);
        }
        signalCanRead(STATE_AD_LOAD_OK);
    }

    public void onAdFailed(int reason) {
        // Readers are released before the failure reports are sent. Each id then gets code 1, and
        // the reason code is passed as the count of the load report.
        signalCanRead(STATE_AD_LOAD_FAIL);
        for (String adId : mAdIdList) {
            NewsReportHelper.getInstance().reportFillAdFailed(adId, 1, mPage);
        }
        HiSearchLog.logErrorMessage(TAG, "onAdFailed, errorCode:" + reason);
        ReporterManager.getInstance().reportAdLoad("ShortVideo-\u77ed\u89c6\u9891", reason, "",
                "pps", 0);
    }

    /**
     * 初始化广告位id
     */
    public void initAdIds() {
        HiSearchLog.logInfo(TAG, "initAdIds");
        // Replaces the list with whatever the subclass returns; refreshAd then checks it for
        // emptiness.
        mAdIdList = setLocalAdIds();
    }

    /**
     * Subclasses supply the ad-position ids used for requests, caching and reports.
     */
    public abstract List<String> setLocalAdIds();

    /**
     * 刷新广告位
     *
     * @param adIdList id
     */
    public void refreshAdIds(List<String> adIdList) {
        HiSearchLog.logInfo(TAG, "refreshAdIds");
        // An empty list is ignored, keeping the old ids and the cached ads.
        if (CollectionUtils.isEmpty(adIdList)) {
            HiSearchLog.logErrorMessage(TAG, "refreshAdIds adIdList is empty");
            return;
        }
        // Cached ads of every id are dropped. The new list is then swapped in under DATA_LOCK, the
        // lock that cache reads hold while walking the list.
        if (mAdDataMap != null) {
            mAdDataMap.clear();
        }
        synchronized (DATA_LOCK) {
            mAdIdList = adIdList;
        }
    }

    public boolean isAdLoading() {
        // True from refreshAd until a callback records a result.
        return mLoadState == STATE_AD_LOAD_ING;
    }

    public String getPage() {
        return mPage;
    }

    public void setPage(String page) {
        mPage = page;
    }

}
