/*
 * Receives the result of a native ad load, copies the first returned ad into a shared HiAdModel,
 * and then releases a waiting thread through a CountDownLatch. Both callbacks do their work in a
 * task passed to NewsUtil.runOnBackground. Each callback counts the latch down once, on success or
 * failure, so a caller waiting on the latch wakes whatever the outcome. The model's load-success
 * flag then tells the waiter whether the copied fields can be used.
 */
package unnamed;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;
import com.huawei.search.shortvideo.model.HiAdBase;
import com.huawei.search.shortvideo.model.HiAdModel;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class CloudAdParseListener implements NativeAdListener {
    public HiAdModel adModel;

    /**
     * Time the load started, used only to log the elapsed time when ads arrive.
     */
    public long startTimeMillis;

    /**
     * Counted down once per callback; when it is null, no thread is signalled.
     */
    public CountDownLatch latch;

    public CloudAdParseListener(long startTime, CountDownLatch countDownLatch, HiAdModel ad) {
        this.startTimeMillis = startTime;
        this.latch = countDownLatch;
        this.adModel = ad;
    }

    @Override
    public void onAdFailed(final int errCode) {
        AppLogger.warn("CloudAdParseListener", "onAdFailed " + errCode);
        NewsUtil.runOnBackground(
                () -> {
                    if (adModel != null) {
                        adModel.setIsLoadedSuccess(false);
                    }
                    if (latch != null) {
                        latch.countDown();
                    }
                });
    }

    @Override
    public void onAdsLoaded(final Map<String, List<INativeAd>> ads) {
        AppLogger.info(
                "CloudAdParseListener",
                "onAdsLoaded COST_TIME = " + (System.currentTimeMillis() - startTimeMillis));
        NewsUtil.runOnBackground(
                () -> {
                    // The latch is counted down only after the model is filled in below, so
                    // waiters see those fields.
                    try {
                    // A null model returns at once, and the finally block still releases the
                    // latch.
                    if (adModel == null) {
                        return;
                    }
                    if (ads == null) {
                        adModel.setIsLoadedSuccess(false);
                        AppLogger.warn("CloudAdParseListener", "onAdsLoaded: ads is null");
                        return;
                    }
                    // Only the first entry of the result map is used.
                    Iterator<Map.Entry<String, List<INativeAd>>> iterator = ads.entrySet().iterator();
                    if (iterator.hasNext()) {
                        Map.Entry<String, List<INativeAd>> entrySet = iterator.next();
                        String key = entrySet.getKey();
                        List<INativeAd> nativeAdList = entrySet.getValue();
                        if (CollectionUtils2.isEmpty2(nativeAdList)) {
                            adModel.setIsLoadedSuccess(false);
                            AppLogger.warn(
                                    "CloudAdParseListener", "onAdsLoaded: nativeAdList is empty");
                            return;
                        }
                        INativeAd nativeAd = nativeAdList.get(0);
                        if (nativeAd == null) {
                            adModel.setIsLoadedSuccess(false);
                            AppLogger.warn("CloudAdParseListener", "onAdsLoaded: nativeAd is null");
                            return;
                        }
                        adModel.setAdId(key);
                        adModel.setSytleAdid(key);
                        // The video URL is set only for video ads that carry video info; otherwise
                        // the model keeps whatever URL it had.
                        if (nativeAd.isVideoAd() && nativeAd.getVideoInfo() != null) {
                            adModel.setVideoUrl(nativeAd.getVideoInfo().getVideoDownloadUrl());
                        }
                        // The ad's creative type is mapped to a template number, and an unmapped
                        // type marks the load failed, so the ad is not attached.
                        Integer templateType =
                                HiAdBase.getTemplateMapping().get(nativeAd.getCreativeType());
                        if (templateType == null) {
                            adModel.setIsLoadedSuccess(false);
                            return;
                        }
                        // A model already on template 700 or 701 keeps it; any other template is
                        // replaced by the mapped one, which also becomes the type. For example, a
                        // model on 700 stays on 700 whatever the creative type.
                        if (adModel.getTemplate() != 700 && adModel.getTemplate() != 701) {
                            adModel.setType(templateType);
                            adModel.setTemplate(templateType);
                        }
                        adModel.setNativeAd(nativeAd);
                        adModel.setIsLoadedSuccess(true);
                    }
                    } finally {
                        if (latch != null) {
                            latch.countDown();
                        }
                    }
                });
    }
}
