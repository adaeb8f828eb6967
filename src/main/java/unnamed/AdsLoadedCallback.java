/*
 * Files native ad results in the ad cache for one slot after a load request for a list of ad
 * entries finishes. On success, onAdsLoaded passes the adId-to-ads map to handlerNativePPSAd. That
 * method caches each entry and builds a JSON summary of how many ads each adId returned. It then
 * sends the summary to the analytics callback, persists the cache once and notifies the finish
 * listener. On failure, only the analytics callback and the log are told. setCallback must have
 * been called before either listener method runs, because both use callback without a null check.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.hms.common.util.Logger;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;
import com.huawei.search.feed.ads.cache.CacheAds;
import com.huawei.search.feed.model.response.ExploreAds;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理广告加载后的数据
 *
 */
public class AdsLoadedCallback implements NativeAdListener {
    public int position;

    /**
     * 广告源数据集
     */
    public List<ExploreAds> exploreAds;

    public ApiAnalytics callback;

    /**
     * 加载广告起始时间
     */
    public long startTime;

    /**
     * 广告加载结束回调监听
     */
    public NewsBoxViewModel finishListener;

    public String adSlotId;

    public AdsLoadedCallback(List<ExploreAds> exploreAds, int position, long startTime,
            NewsBoxViewModel finishListener) {
        this.exploreAds = exploreAds;
        this.position = position;
        this.startTime = startTime;
        this.finishListener = finishListener;
    }

    public AdsLoadedCallback setCallback(ApiAnalytics callback) {
        this.callback = callback;
        return this;
    }

    public AdsLoadedCallback setAdSlotId(String adSlotId) {
        this.adSlotId = adSlotId;
        return this;
    }

    public final void handlerNativePPSAd(Map<String, List<INativeAd>> adsMap) {
        if (exploreAds == null || exploreAds.isEmpty()) {
            Logger.e("AdsLoadedCallback", "handlerNativePPSAd: NULL exploreAd list");
            return;
        }

        // The cache comes from ObjectCache2 keyed by adSlotId, so the slot id should be set
        // through setAdSlotId before a load completes.
        AdsCache mAdsCache = ObjectCache2.getOrCreate(adSlotId);
        JSONArray jsonArray = new JSONArray();
        for (ExploreAds exploreAd : exploreAds) {
            JSONObject jsonObject = new JSONObject();
            String adId = exploreAd.getAdid();
            // Entries without an adId appear neither in the JSON summary nor in the cache.
            if (TextUtils.isEmpty(adId)) {
                continue;
            }
            List<INativeAd> ads = adsMap.get(adId);
            try {
                jsonObject.put("adId", adId);
                // size stays "0" when the map has no list, or an empty list, for this adId; three
                // returned ads give "3".
                String size = "0";
                if (ads != null && !ads.isEmpty()) {
                    size = String.valueOf(ads.size());
                }
                jsonObject.put("size", size);
                jsonArray.put(jsonObject);
            } catch (JSONException exception) {
                HiSearchLog.logErrorMessage("AdsLoadedCallback",
                        "extraInfo JSONException : " + exception.getMessage());
            }
            // An entry whose ads did not load is still cached, with no native ad attached and
            // stamped with the current time.
            if (ads == null || ads.isEmpty()) {
                Logger.e("AdsLoadedCallback",
                        "[NewsBox]" + "handlerNativePPSAd: not loaded with adId : " + adId);
                CacheAds.Builder builder = new CacheAds.Builder();
                builder.setExploreAds(exploreAd);
                builder.setSaveAdTime(System.currentTimeMillis());
                mAdsCache.saveAd(builder.build());
            } else {
                Logger.i("AdsLoadedCallback", "[NewsBox]" + "handlerNativePPSAd: ad loaded with adId : "
                        + adId + " && return size = " + ads.size());
                // Each returned ad becomes its own cache entry sharing the same ExploreAds source,
                // so two ads for one adId give two entries.
                for (INativeAd ad : ads) {
                    CacheAds.Builder builder = new CacheAds.Builder();
                    builder.setExploreAds(exploreAd);
                    builder.setNativeAd(ad);
                    builder.setSaveAdTime(System.currentTimeMillis());
                    mAdsCache.saveAd(builder.build());
                }
            }
        }
        // The summary looks like [{"adId":"x","size":"2"}], one object per adId that had text.
        callback.setExtraInfo(jsonArray.toString());
        // The save runs once, after every adId has been added.
        mAdsCache.savePpsAds();
        if (finishListener != null) {
            finishListener.onAdsLoaded();
        }
    }

    @Override
    public void onAdFailed(int errorCode) {
        // The numeric error code is reported to analytics as a string.
        callback.finish(String.valueOf(errorCode));
        Logger.e("AdsLoadedCallback",
                adSlotId + "" + "_" + position + " [NewsBox] Ads load failed." + errorCode);
    }

    @Override
    public void onAdsLoaded(Map<String, List<INativeAd>> ads) {
        Logger.i("AdsLoadedCallback", adSlotId + "_" + position + " [NewsBox] Ads load success.");
        // markSuccess runs after caching and the finish notification, and it also runs when
        // handlerNativePPSAd returns early on an empty entry list.
        handlerNativePPSAd(ads);
        callback.markSuccess();
        // The elapsed time is logged as an absolute value, so a startTime later than now still
        // prints a positive number.
        HiSearchLog.logInfo("AdsLoadedCallback", "[NewsBox] "
                + "Ads load pos time = " + Math.abs(System.currentTimeMillis() - startTime));
    }
}
