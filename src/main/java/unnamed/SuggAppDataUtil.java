/*
 * Turns two recommendation responses into shared static lists. An agd flatbuffer response fills
 * agdRecommendInfos and agdInteractiveInfos, and pps content run through the ad parser fills
 * ppsAds and ppsInteractiveAds. Both paths skip empty or already seen package names using two
 * concurrent flag maps, which last until clearCaches. They then sort kept items by interaction
 * type into plain or interactive lists, leaving out blocked packages. In either order the pps item
 * wins a shared package: the agd path skips packages pps already flagged, and the pps path removes
 * its packages from the agd lists. Each path reports success or failure per sub-type through
 * ReporterManager.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.flatbuffers.appsugg.AgdResponseFb;
import com.huawei.flatbuffers.appsugg.AppInfoFb;
import com.huawei.flatbuffers.appsugg.DownloadParamFb;
import com.huawei.flatbuffers.appsugg.MaterialFb;
import com.huawei.flatbuffers.appsugg.PpsResponseFb;
import com.huawei.openalliance.ad.inter.AdContentResponseParser;
import com.huawei.openalliance.ad.inter.data.AppInfo;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.RecommendInfo;
import com.huawei.search.model.server.RedirectUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * 推荐应用相关处理的工具类
 */

public class SuggAppDataUtil {
    /**
     * Reported for a missing or empty response, and for a sub-type list left empty.
     */
    private static final int AD_FAILED = 700;

    /**
     * Session of the last pps call, set even when that call yields nothing.
     */
    public static String ppsSessionId;

    public static String agdSessionId;

    // 存放应用市场反查结果
    public static final List<RecommendInfo> agdRecommendInfos = new CopyOnWriteArrayList<>();

    // 存放可交互应用
    public static final List<RecommendInfo> agdInteractiveInfos = new CopyOnWriteArrayList<>();

    // 存放pps反查结果
    public static final List<INativeAd> ppsAds = new CopyOnWriteArrayList<>();

    // 存放可交互应用
    public static final List<INativeAd> ppsInteractiveAds = new CopyOnWriteArrayList<>();

    // pps应用软件包去重，线程安全
    public static final Map<String, Boolean> ppsPackageFlags = new ConcurrentHashMap<>(6);

    // 应用市场软件包去重，线程安全
    public static final Map<String, Boolean> agdPackageFlags = new ConcurrentHashMap<>(6);

    /**
     * Only written and read through setPendingRefresh and isPendingRefresh here.
     */
    public static boolean pendingRefresh;

    public static List<RecommendInfo> getAgdRecommendInfos() {
        return agdRecommendInfos;
    }

    public static List<RecommendInfo> getAgdInteractiveInfos() {
        return agdInteractiveInfos;
    }

    public static List<INativeAd> getPpsAds() {
        return ppsAds;
    }

    public static String getAgdSessionId() {
        return agdSessionId;
    }

    public static String getPpsSessionId() {
        return ppsSessionId;
    }

    public static List<INativeAd> getPpsInteractiveAds() {
        return ppsInteractiveAds;
    }

    /**
     * 设置是否待刷新
     *
     * @param pendingRefresh 是否待刷新
     */
    public static void setPendingRefresh(boolean pendingRefresh) {
        SuggAppDataUtil.pendingRefresh = pendingRefresh;
    }

    /** Query and typed text the recommendations were asked for; null until one is recorded. */
    public static String query;
    public static String searchText;

    public static String getQuery() {
        return query;
    }

    public static String getSearchText() {
        return searchText;
    }

    public static boolean isPendingRefresh() {
        return pendingRefresh;
    }

    /**
     * 清除应用软件包去重标识Map
     */
    public static void clearCaches() {
        // Only these flags outlive a response; while they are set, a package already seen is
        // skipped in every later response of that path.
        ppsPackageFlags.clear();
        agdPackageFlags.clear();
    }


    /**
     * Both agd lists are cleared and the session stored before any check, so a null or empty
     * response leaves them empty. A null response reports with sub-type 0.
     */
    public static void dealAgAdData(AgdResponseFb agdResponseFb, int errorCode, String sessionId) {
        agdRecommendInfos.clear();
        agdInteractiveInfos.clear();
        agdSessionId = sessionId;
        if (agdResponseFb == null) {
            // A given code of 0 becomes AD_FAILED, so 0 reports 700 while 5 reports 5.
            int reportErrorCode = errorCode != 0 ? errorCode : AD_FAILED;
            reportAgd(reportErrorCode, sessionId, 0);
            return;
        }
        if (agdResponseFb.adInfosLength() <= 0) {
            reportAgd(AD_FAILED, sessionId, 0);
            return;
        }
        try {
            // Items go into local lists and reach the shared ones only after the loop, so an
            // exception midway leaves the shared lists empty, not half filled.
            List<RecommendInfo> recommendInfos = new ArrayList<>(3);
            List<RecommendInfo> interactionInfos = new ArrayList<>(3);
            List<RecommendInfo> allInfos = new ArrayList<>(3);
            for (int i = 0; i < agdResponseFb.adInfosLength(); i++) {
                MaterialFb material = agdResponseFb.adInfos(i).material();
                // An entry without material, app info or download parameters is skipped without
                // being flagged.
                if (material == null) {
                    continue;
                }
                AppInfoFb appInfoFb = material.appInfo();
                if (appInfoFb == null) {
                    continue;
                }
                DownloadParamFb downloadParamFb = appInfoFb.downloadParam();
                if (downloadParamFb == null) {
                    continue;
                }
                String packageName = appInfoFb.packageName();
                // Skips a package already taken by pps or by an earlier agd entry; getOrDefault
                // treats an unseen name as false.
                if (TextUtils.isEmpty(packageName)
                        || ppsPackageFlags.getOrDefault(packageName, false)
                        || agdPackageFlags.getOrDefault(packageName, false)) {
                    continue;
                }
                // Flagged before the block check, so even a package later dropped as blocked is
                // skipped by later agd entries.
                agdPackageFlags.put(packageName, true);
                RecommendInfo recommendInfo = new RecommendInfo();
                recommendInfo.setPackageName(packageName);
                recommendInfo.setSize(String.valueOf(appInfoFb.size()));
                recommendInfo.setDetailId(downloadParamFb.detailId());
                recommendInfo.setMDescription(appInfoFb.description());
                recommendInfo.setName(appInfoFb.appName());
                recommendInfo.setPictureUrl(appInfoFb.icon());
                // packageType 3 sets type 2; other package types keep RecommendInfo's default
                // type.
                if (appInfoFb.packageType() == 3) {
                    recommendInfo.setType(2);
                }
                recommendInfo.setWapUrl(appInfoFb.clickWapUrl());
                recommendInfo.setClickUrl(material.clickUrl());
                recommendInfo.setShowUrl(material.showUrl());
                // Only quotes in the detail id are escaped, through buildDownloadParam.
                recommendInfo.setDownloadParam(buildDownloadParam(downloadParamFb.detailId(), downloadParamFb.partnerId()));
                RedirectUrl redirectUrl = new RedirectUrl();
                redirectUrl.setUrl(appInfoFb.clickDeepLink());
                List<RedirectUrl> detailUrls = new ArrayList<>(1);
                detailUrls.add(redirectUrl);
                recommendInfo.setDetailUrls(detailUrls);
                // Non-ad items (adFlag 0) that are not blocked go to the interactive list. Ads are
                // sorted by their interactType.
                if (material.adFlag() == 0) {
                    // 非广告
                    addIfNotBlocked(allInfos, recommendInfo, packageName);
                } else {
                    // 广告，进一步判断
                    classifyAd(recommendInfos, interactionInfos, recommendInfo, packageName, material.interactType());
                }
            }
            // Non-ad items are appended after the interactive ads, so those ads come first in
            // agdInteractiveInfos.
            interactionInfos.addAll(allInfos);
            agdRecommendInfos.addAll(recommendInfos);
            agdInteractiveInfos.addAll(interactionInfos);
        } catch (Exception e) {
            HiSearchLog.logError("SuggAppDataUtil", "dealAgAdData", "Exception");
        }


        // Sub-type 1 reports the plain list and sub-type 2 the interactive list, each 1 when
        // non-empty and AD_FAILED otherwise. Both run even after a caught exception.
        if (CollectionUtils2.isEmpty2(agdRecommendInfos)) {
            reportAgd(AD_FAILED, sessionId, 1);
        } else {
            reportAgd(1, sessionId, 1);
        }

        if (CollectionUtils2.isEmpty2(agdInteractiveInfos)) {
            reportAgd(AD_FAILED, sessionId, 2);
        } else {
            reportAgd(1, sessionId, 2);
        }

    }

    /**
     * Builds the JSON text by concatenation, with each quote in detailId escaped; detailId a"b and
     * partnerId p give {"detailId":"a\"b","partnerId":"p"}.
     */
    public static String buildDownloadParam(String detailId, String partnerId) {
        detailId = detailId.replaceAll("\"", "\\\\\"");
        return "{\"detailId\":\"" + detailId + "\",\"partnerId\":\"" + partnerId + "\"}";
    }

    /**
     * Sent as event sugg_appADS with source tag ag. Sub-type 0 is used for a missing or empty
     * response, 1 for the plain list and 2 for the interactive list.
     */
    public static void reportAgd(int errorCode, String sessionId, int subType) {
        ReporterManager.getInstance().reportAdEvent("sugg_appADS", errorCode, sessionId, "ag", subType);
    }

    public static void reportAdFailure(int errorCode, String sessionId) {
        reportPpsFailure(errorCode, sessionId);
    }

    /**
     * Clears the pps lists and stores the session, then passes the raw content to the ad parser.
     * The latch, when given, is counted down in each listener callback, or at once for blank
     * content, so a thread waiting on it is released.
     */
    public static void dealPpsAdData(PpsResponseFb ppsResponseFb, String originalContent, CountDownLatch countDownLatch, String sessionId) {
        ppsAds.clear();
        ppsInteractiveAds.clear();
        ppsSessionId = sessionId;

        // Blank or "{}" content counts down and returns without sending any pps event.
        if (StringUtils.isNullOrBlankText(originalContent) || "{}".equals(originalContent)) {
            if (countDownLatch != null) {
                countDownLatch.countDown();
            }
            return;
        }

        // Both callbacks finish their handling before counting the latch down, so a waiter sees
        // the lists already filled.
        AdContentResponseParser adContentResponseParser = new AdContentResponseParser.Builder(HwSearchApp.getInstance())
                .setNativeAdListener(new NativeAdListener() {
                    @Override
                    public void onAdFailed(int failReason) {
                        reportAdFailure(failReason, sessionId);
                        if (countDownLatch != null) {
                            countDownLatch.countDown();
                        }
                    }

                    /**
                     * 解析完成的广告类
                     *
                     * @param adconent 加载的广告内容Map
                     */
                    @Override
                    public void onAdsLoaded(Map<String, List<INativeAd>> adconent) {
                        handlePpsAds(adconent, sessionId, ppsResponseFb);
                        if (countDownLatch != null) {
                            countDownLatch.countDown();
                        }
                    }
                }).build();
        adContentResponseParser.processAdResponse(originalContent);
    }

    public static void handlePpsAds(Map<String, List<INativeAd>> adconent, String sessionId, PpsResponseFb ppsResponseFb) {
        processPpsAds(adconent, sessionId, ppsResponseFb);
    }


    /**
     * A null or empty result map reports AD_FAILED with sub-type 0 and leaves the pps lists empty.
     */
    public static void processPpsAds(Map<String, List<INativeAd>> adconent, String sessionId, PpsResponseFb ppsResponseFb) {
        // pps没有反查回数据
        if (CollectionUtils2.isEmpty(adconent)) {
            reportPps(AD_FAILED, sessionId, 0);
            return;
        }


        // A key set with no entries is reported like an empty map.
        Set<String> slotIds = adconent.keySet();
        if (CollectionUtils2.isEmpty2(slotIds)) {
            reportPps(AD_FAILED, sessionId, 0);
            return;
        }

        // Maps package name to interaction type from the response's self-defined JSON. A package
        // absent from it gets type 0, which classifyAd drops.
        Map<String, Integer> interactionTypeInfo = new HashMap<>(3);
        parseInteractionTypes(interactionTypeInfo, ppsResponseFb);

        // 遍历广告位
        for (String slotId : slotIds) {
            List<INativeAd> iAds = adconent.getOrDefault(slotId, null);
            if (CollectionUtils2.isEmpty2(iAds)) {
                continue;
            }

            List<INativeAd> iAdsToHandle = new ArrayList<>(3);
            List<INativeAd> iAdsToInteractive = new ArrayList<>(3);

            for (INativeAd iNativeAd : iAds) {
                if (iNativeAd == null) {
                    continue;
                }
                AppInfo appInfo = iNativeAd.getAppInfo();

                if (appInfo == null) {
                    continue;
                }

                String packageName = appInfo.getPackageName();

                // 包名为空或重复
                if (TextUtils.isEmpty(packageName) || ppsPackageFlags.getOrDefault(packageName, false)) {
                    continue;
                }
                // Flagged before classification, so a package dropped as blocked or as type 0
                // still counts as seen for later entries in any slot.
                ppsPackageFlags.put(packageName, true);

                // 从agd结果中移除当前应用
                removeAppRecommendations(packageName);

                // 按交互类型分类
                classifyAd(iAdsToHandle, iAdsToInteractive, iNativeAd, packageName, interactionTypeInfo.getOrDefault(packageName, 0));
            }

            // Each slot's results are appended in the key set's iteration order.
            ppsAds.addAll(iAdsToHandle);
            ppsInteractiveAds.addAll(iAdsToInteractive);
        }

        // As in the agd path, sub-type 1 covers the plain list and sub-type 2 the interactive
        // list.
        if (CollectionUtils2.isEmpty2(ppsAds)) {
            reportPps(AD_FAILED, sessionId, 1);
        } else {
            reportPps(1, sessionId, 1);
        }

        if (CollectionUtils2.isEmpty2(ppsInteractiveAds)) {
            reportPps(AD_FAILED, sessionId, 2);
        } else {
            reportPps(1, sessionId, 2);
        }

    }

    /**
     * Removes every entry with this package from both agd lists, keeping null entries.
     */
    public static void removeAppRecommendations(String packageName) {
        // CopyOnWriteArrayList的迭代器不支持remove
        agdRecommendInfos.removeIf(recommendInfo -> recommendInfo != null
                && packageName.equals(recommendInfo.getPackageName()));

        agdInteractiveInfos.removeIf(recommendInfo -> recommendInfo != null
                && packageName.equals(recommendInfo.getPackageName()));

    }

    /**
     * Logs the code, then reports it as given with sub-type 0.
     */
    public static void reportPpsFailure(int errorCode, String sessionId) {
        HiSearchLog.logError("SuggAppDataUtil", "onAdFailed", "errorCode is " + errorCode);
        reportPps(errorCode, sessionId, 0);
    }

    public static void reportPps(int errorCode, String sessionId, int subType) {
        ReporterManager.getInstance().reportAdEvent("sugg_appADS", errorCode, sessionId, "pps", subType);
    }

    /**
     * Reads selfDefJson as an object holding an interactionTypeInfo array of packageName and
     * interactiontype entries. An entry that is not an object or lacks either field is skipped,
     * and a later entry for the same package overwrites an earlier one. A parse error is logged
     * and keeps what was already put in the map.
     */
    public static void parseInteractionTypes(Map<String, Integer> interactionTypeInfo, PpsResponseFb ppsResponseFb) {
        if (ppsResponseFb == null || StringUtils.isNullOrBlankText(ppsResponseFb.selfDefJson())) {
            return;
        }

        try {
            JSONObject adJsonObject = JSON.parseObject(ppsResponseFb.selfDefJson());
            if (adJsonObject == null) {
                return;
            }
            List<Object> interactionObjList = adJsonObject.getJSONArray("interactionTypeInfo");
            if (interactionObjList == null) {
                return;
            }
            interactionObjList.forEach(interactionObj -> {
                if (interactionObj instanceof JSONObject) {
                    JSONObject interactionJson = (JSONObject) interactionObj;
                    String packageName = interactionJson.getString("packageName");
                    Integer interactType = interactionJson.getInteger("interactiontype");
                    if (packageName != null && interactType != null) {
                        interactionTypeInfo.put(packageName, interactType);
                    }
                }
            });
        } catch (Exception e) {
            HiSearchLog.logError("SuggAppDataUtil", "parseInteractionTypes", "Exception");
        }

    }

    /**
     * Types 1 and 2 go to the interactive list and type 3 to the plain list, in both cases only
     * when not blocked. Type 5 keeps every item, with blocked ones as plain and the rest as
     * interactive; for example, a blocked type-5 item lands in iAdsToHandle. Any other type, 0
     * included, drops the item.
     */
    public static <T> void classifyAd(List<T> iAdsToHandle, List<T> iAdsToInteractive, T iNativeAd, String packageName, int interactiveType) {
        switch (interactiveType) {
            case 1:
            case 2:
                addIfNotBlocked(iAdsToInteractive, iNativeAd, packageName);
                break;
            case 3:
                addIfNotBlocked(iAdsToHandle, iNativeAd, packageName);
                break;
            case 5:
                if (PackageUtil.isBlockedPackage(packageName)) {
                    iAdsToHandle.add(iNativeAd);
                } else {
                    iAdsToInteractive.add(iNativeAd);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Used by both paths; a blocked package is dropped without logging.
     */
    public static <T> void addIfNotBlocked(List<T> iAdsToHandle, T iNativeAd, String packageName) {
        if (!PackageUtil.isBlockedPackage(packageName)) {
            iAdsToHandle.add(iNativeAd);
        }
    }
}
