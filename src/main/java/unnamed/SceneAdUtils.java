/*
 * Builds the ranked scene-ad suggestion list from four sources: PPS native ads, AG suggestions,
 * 360 ads and HBM ads parsed from a stored JSON map. Each source becomes RankedAds with a position
 * score and is filtered. All of them are then merged by display name into one map whose per-ad
 * flag and score arrays gain source slots 6 to 9, a download slot 10 and feature slots 0 to 5
 * drawn from SceneRcmDataManager's usage lists and filter tables. A dot product with the business
 * recall weights gives each ad a vector score, and cloud aggregation scores override it per key.
 * The chosen score map is sorted descending and turned back into SuggestApps stamped with a
 * request id. getSceneAdList guards the pipeline and resortAdList fixes its call order.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.huawei.android.launcher.globalsearch.SuggestApp;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.search.hbm.bean.HbmAction;
import com.huawei.search.hbm.bean.HbmAd;
import com.huawei.search.hbm.bean.HbmCardInfo;
import com.huawei.search.hbm.bean.HbmLink;
import com.huawei.search.hbm.bean.HbmMaterial;
import com.huawei.search.model.server.Ad360;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SceneAdUtils {

    private static final String TAG = "SceneAdUtils";

    /**
     * 按阈值表查找对应分数，未命中任何阈值时返回0
     */
    public static float downloadScore(long timestamp) {
        // Walks the time-weight map in its iteration order and returns the value of the first key
        // at or below timestamp, so that order decides which threshold wins. With entries 1000→0.9
        // then 100→0.5, a timestamp of 500 skips 1000 and returns 0.5, and a timestamp below every
        // key returns 0.
        for (Map.Entry<Long, Float> entry : SceneRcmDataManager.getInstance().getTimeWeights().entrySet()) {
            if (timestamp >= entry.getKey()) {
                return entry.getValue();
            }
        }
        return 0.0f;
    }


    /**
     * 从两个Map中查询某个key的分数，主Map中没有时取备用Map的分数减100
     */
    public static float lookupScore(String key, Map<String, Float> mainMap, Map<String, Float> backupMap) {
        // A key present in mainMap keeps its value as is. Otherwise the backupMap score, or 0 when
        // it is absent there too, is shifted down by 100, so backup 0.7 gives -99.3 and a key in
        // neither map gives -100.
        if (mainMap.containsKey(key)) {
            return mainMap.get(key);
        } else {
            return backupMap.getOrDefault(key, 0.0f) + -100.0f;
        }
    }

    /**
     * 重叠率计算 没做加权处理
     */
    public static float overlapRatio(List<String> source, List<ScoredItem> target) {
        // The source list is copied into a fresh set, so the retainAll below never touches the
        // caller's list.
        Set<String> set = toSet(source);
        Set<String> toSet = itemIds(target);
        // The denominator is the number of distinct target ids, taken before intersecting. Source
        // {a,b,c} against target ids {b,c,d,e} gives 2/4 = 0.5, and an empty target gives 0.
        int totalSize = toSet.size();
        set.retainAll(toSet);
        int matchSize = set.size();
        return totalSize > 0 ? (float) matchSize / (float) totalSize : 0.0f;
    }

    /**
     * 两个向量的点积
     */
    public static float dotProduct(float[] vec1, float[] vec2) {
        float result = 0;
        // Vectors of different lengths, or empty ones, score 0 rather than failing.
        if (vec1.length > 0 && vec1.length == vec2.length) {
            for (int i = 0; i < vec1.length; i++) {
                result += vec1[i] * vec2[i];
            }
        }
        return result;
    }


    /**
     * 封装为RankedAd，并从推荐项中填充类别和下载量
     */
    public static RankedAd buildRankedAd(SuggestApp suggestApp, float baseRankingScore, int flag) {
        RankedAd rankedAd = new RankedAd();
        rankedAd.setRcmAdType(flag);
        rankedAd.setOriginOrder(baseRankingScore);
        rankedAd.setSuggestApp(suggestApp);

        // The app map is keyed by display name. When it has no entry, kind name and downloads stay
        // as RankedAd left them and only a warning is logged.
        if (!SceneRcmDataManager.getInstance().getAppItemMap().containsKey(suggestApp.getDisplayName())) {
            HiSearchLog.logWarn(TAG, "throughTheFilter ad " + suggestApp.getDisplayName() + " is not in rcmItemMap");
        } else {
            RcmItem rcmItem = SceneRcmDataManager.getInstance().getAppItemMap().get(suggestApp.getDisplayName());
            rankedAd.setKindName(rcmItem.getExtraData());
            rankedAd.setDownloads(rcmItem.getTimestamp());
        }

        return rankedAd;
    }

    /**
     * 获取 360 产品广告,并封装为suggestApp对象
     */
    public static List<RankedAd> get360Ads() {
        List<RankedAd> ad360Items = new ArrayList<>();
        // Returns an empty list whenever needRefreshAd360 reports true, before any ad is read.
        if (SuggestAppDao.needRefreshAd360()) {
            return ad360Items;
        }

        List<Ad360> ad360List = SuggestAppDao.getAd360List();
        if (CollectionUtils2.isEmpty(ad360List)) {
            return ad360Items;
        }
        Set<String> ad360PackageNameSet = new HashSet<>();
        // i counts every raw entry, skipped ones included, so the position score below reflects
        // the entry's place in the stored list.
        for (int i = 0; i < ad360List.size(); i++) {
            Ad360 ad360 = ad360List.get(i);
            if (ad360 == null) {
                HiSearchLog.logError(TAG, "get360Ads", "get360Ads ad360 is null");
                continue;
            }

            SuggestApp suggestApp = new SuggestApp();
            suggestApp.setPriority(2);
            String aimPackageName = ad360.getApp_pkg_name();
            if (TextUtils.isEmpty(aimPackageName)) {
                continue;
            }
            // 直接在这里过滤没有安装过的应用,并且过滤掉名字相同的(说明之前进来过)
            if (!PackageUtil.isInstalled(aimPackageName) ||
                    ad360PackageNameSet.contains(aimPackageName)) {
                continue;
            }
            suggestApp.setDisplayName(aimPackageName);
            // Dropped when fillAppIconTitle reports failure.
            if (!SuggestAppDao.fillAppIconTitle(suggestApp)) {
                continue;
            }
            suggestApp.setAd(ad360);
            suggestApp.setWeight(System.currentTimeMillis());
            // The position score falls linearly from 1: with four stored ads, index 0 gives 1.0,
            // index 1 gives 0.75 and index 3 gives 0.25.
            float originScore = 1.0f - 1.0f / ad360List.size() * i;
            RankedAd rankedAdAd360 = buildRankedAd(suggestApp, originScore, 4);
            ad360Items.add(rankedAdAd360);

            // A package is recorded only after its ad is accepted, so a later duplicate of a
            // rejected entry still gets its own check.
            if (!TextUtils.isEmpty(aimPackageName)) {
                ad360PackageNameSet.add(aimPackageName);
            }
        }
        HiSearchLog.logInfo(TAG, "get360Ads size : " + CollectionUtils2.getSize(ad360Items));
        return ad360Items;
    }

    /**
     * 应用类型频次统计
     */
    public static Map<String, Integer> countKinds(List<String> topPackages) {

        Map<String, Integer> kindCountMap = new HashMap<>();
        for (String pkg : topPackages) {
            // Packages missing from the app map, or whose kind trims to fewer than two characters,
            // are not counted.
            if (!SceneRcmDataManager.getInstance().getAppItemMap().containsKey(pkg)) {
                continue;
            }
            RcmItem rcmItem= SceneRcmDataManager.getInstance().getAppItemMap().get(pkg);
            String kind = rcmItem.getExtraData();
            if (kind == null || kind.trim().length() < 2) {
                continue;
            }
            // The map doubles as a running maximum under the key maxCount; for kinds game, game,
            // tool the result is game→2, tool→1, maxCount→2.
            if (kindCountMap.containsKey(kind)) {
                kindCountMap.put(kind, kindCountMap.getOrDefault(kind, 1) + 1);
                int max = Math.max(kindCountMap.getOrDefault(kind, 1), kindCountMap.getOrDefault("maxCount", 0));
                kindCountMap.put("maxCount", max);
            } else {
                kindCountMap.put(kind, 1);
                int max = Math.max(1, kindCountMap.getOrDefault("maxCount", 0));
                kindCountMap.put("maxCount", max);
            }
        }
        // With nothing counted, maxCount is still 1, so callers dividing by it never divide by
        // zero.
        if (!kindCountMap.containsKey("maxCount")) {
            kindCountMap.put("maxCount", 1);
        }
        return kindCountMap;
    }


    /**
     * 将各来源广告（PPS、AG、360、HBM）按键合并到一个 Map 中，
     * 同时记录每个应用在各来源中是否出现（0/1）以及对应的排序分数。
     */
    public static Map<String, RankedAd> mergeAdLists(List<RankedAd> ppsAds, List<RankedAd> agAds,
            List<RankedAd> ad360Ads, List<RankedAd> hbmAds) {
        HiSearchLog.logInfo(TAG, "mergeTheAdList");
        Map<String, RankedAd> mergedMap = new HashMap<>();
        // HBM is merged first, so for an app found in several sources the HBM RankedAd becomes the
        // map value and later sources only mark their own slot on it. Slots 9, 6, 7 and 8 record
        // HBM, PPS, AG and 360.
        fillSource(hbmAds, mergedMap, 9);
        fillSource(ppsAds, mergedMap, 6);
        fillSource(agAds, mergedMap, 7);
        fillSource(ad360Ads, mergedMap, 8);
        // Slot 10 holds the download score; addTrendingScores then fills the feature slots 0 to 5.
        fillDownloadScore(mergedMap, 10);
        addTrendingScores(mergedMap);
        return mergedMap;
    }

    /**
     * 为每个广告取云侧聚合分数，没有时用向量分数减100补齐。
     */
    public static Map<String, Float> scoreAds(Map<String, RankedAd> mergedMap, Map<String, Float> vectorScoreTable) {
        // Cloud aggregation scores take priority, and keys missing there fall back to their vector
        // score less 100 through lookupScore.
        Map<String, Float> cloudScores = SceneRcmDataManager.getInstance().getRecommendData().getFilter().getCloudAggregationScore();
        // 补齐分数
        Map<String, Float> scores = new HashMap<>();
        for (Map.Entry<String, RankedAd> entry : mergedMap.entrySet()) {
            String key = entry.getKey();
            scores.put(key, lookupScore(key, cloudScores, vectorScoreTable));
        }
        return scores;
    }

    /**
     * 本方法用于根据原始来源融合广告列表，若应用己存在，则更新其字段，若应用不存在，则添加新的应用与字段到字段中。
     * 字段编号由参数指定。
     */
    public static void fillSource(List<RankedAd> items, Map<String, RankedAd> mergedMap, int idx) {
        // Keyed by display name, the first RankedAd for a name is stored. Any later one with the
        // same name, from this list or another, only writes flag 1 and its originOrder into slot
        // idx of the stored object, overwriting an earlier value in that slot.
        for (RankedAd rankedAd : items) {
            String displayName = rankedAd.getSuggestApp().getDisplayName();
            if (mergedMap.containsKey(displayName)) {
                mergedMap.get(displayName).getSourceArr()[idx] = 1;
                mergedMap.get(displayName).getSegScoreArr()[idx] = rankedAd.getOriginOrder();
            } else {
                rankedAd.getSourceArr()[idx] = 1;
                rankedAd.getSegScoreArr()[idx] = rankedAd.getOriginOrder();
                mergedMap.put(displayName, rankedAd);
            }
        }
    }

    /**
     * 为每个广告填充下载量、常用类别、热点类别以及频繁项、向量、点击查询等特征分数。
     */
    public static void addTrendingScores(Map<String, RankedAd> mergedMap) {
        List<String> recentAllApps = SceneRcmDataManager.getInstance().getRecentUseAppList();
        List<String> mostUseCountAppList= SceneRcmDataManager.getInstance().getMostUseCountAppList();
        List<String> mostUseTimeApps = SceneRcmDataManager.getInstance().getMostUseTimeAppList();
        //热点应用列表
        List<String> trendingApps = SceneRcmDataManager.getInstance().getTrendingApps();


        Map<String, List<ScoredItem>> frequentItems = SceneRcmDataManager.getInstance().getRecommendData().getFilter().getFrequentItems();
        Map<String, List<ScoredItem>> itemToVecItems = SceneRcmDataManager.getInstance().getRecommendData().getFilter().getItemToVec();
        Map<String, List<ScoredItem>> clickQueryItems = SceneRcmDataManager.getInstance().getRecommendData().getFilter().getClickQuery();

        HiSearchLog.logInfo(TAG, "addOdmfAndTrendingParam"
                + " frequentItems size : " + frequentItems.size()
                + " ,itemToVecItems size : " + itemToVecItems.size()
                + " ,clickQueryItems size : " + clickQueryItems.size());

        // 优先使用时长列表，其次使用次数列表，都为空时使用最近使用列表
        List<String> lastWeekMostUserTimeApps = CollectionUtils2.isEmpty(mostUseTimeApps) ? (
                CollectionUtils2.isEmpty(mostUseCountAppList) ? recentAllApps : mostUseCountAppList
        ) : mostUseTimeApps;

        // Both maps hold kind counts plus maxCount, so each kind score below is a count divided by
        // the largest count.
        Map<String, Integer> topKinds = countKinds(lastWeekMostUserTimeApps);

        Map<String, Integer> trendingKinds = countKinds(trendingApps);
        // A miss sets the slot's score to 0 but leaves its source flag untouched.
        for (Map.Entry<String, RankedAd> entry : mergedMap.entrySet()) {
            RankedAd rankedAd = entry.getValue();
            String pkg = entry.getKey();

            // 下载量分数
            rankedAd.getSourceArr()[10] = 1;
            rankedAd.getSegScoreArr()[10] = downloadScore(rankedAd.getDownloads());

            // 常用应用类别分数
            if (topKinds.containsKey(rankedAd.getKindName())) {
                rankedAd.getSourceArr()[0] = 1;
                // For example, a kind seen 2 times where maxCount is 4 scores 0.5.
                rankedAd.getSegScoreArr()[0] =
                        ((float) topKinds.get(rankedAd.getKindName())) / ((float) topKinds.get("maxCount"));
            } else {
                rankedAd.getSegScoreArr()[0] = 0.0f;
            }

            // 是否在常用应用列表中
            if (lastWeekMostUserTimeApps.contains(pkg)) {
                // Membership is an exact package match and gives a flat 1.0.
                rankedAd.getSourceArr()[5] = 1;
                rankedAd.getSegScoreArr()[5] = 1.0f;
            } else {
                rankedAd.getSegScoreArr()[5] = 0.0f;
            }


            // 热点应用类别分数：相同类别的应用数量/最大数量
            if (trendingKinds.containsKey(rankedAd.getKindName())) {
                rankedAd.getSourceArr()[1] = 1;
                rankedAd.getSegScoreArr()[1] =
                        ((float)trendingKinds.get(rankedAd.getKindName())) / ((float)trendingKinds.get("maxCount"));
            } else {
                rankedAd.getSegScoreArr()[1] = 0.0f;
            }

            // 频繁项重叠率
            if (frequentItems.containsKey(pkg)) {
                // Slots 2, 3 and 4 each measure the share of related item ids in the filter table
                // for this package that also appear in the usage list chosen above.
                float score = overlapRatio(lastWeekMostUserTimeApps, frequentItems.get(pkg));
                rankedAd.getSourceArr()[2] = 1;
                rankedAd.getSegScoreArr()[2] = score;
            } else {
                rankedAd.getSegScoreArr()[2] = 0.0f;
            }
            // 向量相似项重叠率
            if (itemToVecItems.containsKey(pkg)) {
                float score = overlapRatio(lastWeekMostUserTimeApps, itemToVecItems.get(pkg));
                rankedAd.getSourceArr()[3] = 1;
                rankedAd.getSegScoreArr()[3] = score;
            } else {
                rankedAd.getSegScoreArr()[3] = 0.0f;
            }

            // 点击查询重叠率
            if (clickQueryItems.containsKey(pkg)) {
                float score = overlapRatio(lastWeekMostUserTimeApps, clickQueryItems.get(pkg));
                rankedAd.getSourceArr()[4] = 1;
                rankedAd.getSegScoreArr()[4] = score;
            } else {
                rankedAd.getSegScoreArr()[4] = 0.0f;
            }
        }
    }

    /**
     * 为所有广告设置指定字段的来源标记及下载量分数。
     */
    public static void fillDownloadScore(Map<String, RankedAd> items, int flag) {
        // Marks slot flag as present for every merged ad and stores its download score there.
        for (Map.Entry<String, RankedAd> entry : items.entrySet()) {
            RankedAd rankedAd = entry.getValue();
            rankedAd.getSourceArr()[flag] = 1;
            rankedAd.getSegScoreArr()[flag] = downloadScore(rankedAd.getDownloads());
        }
    }


    /**
     * 获取AG广告，并封装为RankedAd对象
     */
    public static List<RankedAd> getAgAds() {
        List<RankedAd> googleAdsItems = new ArrayList<>();
        // Returns an empty list whenever needSaveAgAdSugApps reports true, and also when no AG
        // suggestions come back.
        if (SuggestAppDao.needSaveAgAdSugApps()) {
            return googleAdsItems;
        }

        List<SuggestApp> googleAdsSuggestApps = HotRequestUtil.getAgAdSuggestApps();
        if (googleAdsSuggestApps == null) {
            return googleAdsItems;
        }

        Set<String> googlePackageNameSet = new HashSet<>();
        for (int i = 0; i < googleAdsSuggestApps.size(); i++) {
            SuggestApp suggestApp = googleAdsSuggestApps.get(i);
            if (suggestApp == null) {
                continue;
            }
            // Entries with an empty display name are never treated as duplicates, since only
            // non-empty names enter the set.
            if (!TextUtils.isEmpty(suggestApp.getDisplayName())
                    && googlePackageNameSet.contains(suggestApp.getDisplayName())) {
                continue;
            }
            suggestApp.setPriority(2);
            // Uses the same linear position score as the other sources: five suggestions give 1.0,
            // 0.8, 0.6, 0.4 and 0.2 by index.
            float originScore = 1.0f - 1.0f / googleAdsSuggestApps.size() * i;
            RankedAd rankedAdGoogle = buildRankedAd(suggestApp, originScore, 3);
            googleAdsItems.add(rankedAdGoogle);

            if (!TextUtils.isEmpty(suggestApp.getDisplayName())) {
                googlePackageNameSet.add(suggestApp.getDisplayName());
            }
        }
        HiSearchLog.logInfo(TAG, "getAgAds size : " + CollectionUtils2.getSize(googleAdsItems));
        return googleAdsItems;
    }

    /**
     * 按排序后的分数顺序，为每个广告生成请求ID并提取对应的SuggestApp列表。
     */
    public static List<SuggestApp> toSuggestApps(Map<String, Float> sortedScores, Map<String, RankedAd> mergedMap) {
        HiSearchLog.logInfo(TAG, "extractSortedSuggestAd");
        List<SuggestApp> ret = new ArrayList<>();
        String requestId = SceneRcmDataManager.getInstance().getRecommendData().getRequestId();
        for (Map.Entry<String, Float> entry : sortedScores.entrySet()) {
            // The output order follows the iteration order of sortedScores, so it needs the
            // LinkedHashMap from sortMapByValues to stay ranked.
            RankedAd rankedAd = mergedMap.get(entry.getKey());
            String packageName = rankedAd.buildRequestId(SceneRcmDataManager.getInstance().getBusinessRecallWeights(), SceneRcmDataManager.getInstance().getBusinessCrowdType(), entry.getValue(), requestId);
            SuggestApp suggestApp = rankedAd.getSuggestApp();
            // The SuggestApp's packageName is overwritten with the string that buildRequestId
            // builds from the recall weights, crowd type, final score and request id.
            suggestApp.setPackageName(packageName);

            ret.add(suggestApp);
        }

        return ret;
    }

    /**
     * 用召回权重向量与各广告的分段分数做点积，得到向量分数表。
     */
    public static Map<String, Float> computeVecScores(Map<String, RankedAd> mergedMap) {
        HiSearchLog.logInfo(TAG, "extractSortedSuggestAd");
        Map<String, Float> vectorScoreTable = new HashMap<>();

        for (Map.Entry<String, RankedAd> entry : mergedMap.entrySet()) {
            RankedAd rankedAd = entry.getValue();
            String key = entry.getKey();
            // The same recall-weight vector applies to every ad; if its length differs from the
            // score array, dotProduct yields 0 for that ad.
            float[] recallWeightVec = SceneRcmDataManager.getInstance().getBusinessRecallWeights();
            vectorScoreTable.put(key, dotProduct(rankedAd.getSegScoreArr(), recallWeightVec));
        }

        return vectorScoreTable;
    }

    /**
     * ItemId提取
     */
    public static Set<String> itemIds(List<ScoredItem> items) {
        // Duplicate item ids collapse, so overlapRatio divides by the count of distinct ids.
        Set<String> itemIds = new HashSet<>();
        for (ScoredItem item : items) {
            itemIds.add(item.getItemId());
        }
        return itemIds;
    }

    /**
     * 获取HBM Ad广告，并封装到SuggestApp对象中
     */
    public static List<RankedAd> getHbmAds() {
        List<RankedAd> hbmAdsItems = new ArrayList<>();
        // Returns an empty list whenever needRequestHbm reports true.
        if (SuggestAppDao.needRequestHbm()) {
            return hbmAdsItems;
        }

        Map<String, HbmAd> hbmAdHashMap = null;
        String temp = SharedPrefsUtil.getString("SuggestedRule", "hbmAds", null);
        if (TextUtils.isEmpty(temp)) {
            // A missing or empty stored value returns null rather than an empty list; filterAds
            // turns that null into an empty list.
            return null;
        }

        try {
            hbmAdHashMap = JSON.parseObject(temp, new TypeReference<Map<String, HbmAd>>() {
            });
        } catch (Exception exception) {
            // A parse failure is only logged, and the null map then leads to the empty-list return
            // below.
            HiSearchLog.logError(TAG, "getHbmAds", "getHbmAds Exception");
        }

        if (hbmAdHashMap == null || hbmAdHashMap.size() == 0) {
            return hbmAdsItems;
        }


        // Each slot id maps to one HbmAd, and a slot needs card info and at least one material to
        // produce anything.
        for (String slotId : hbmAdHashMap.keySet()) {
            HbmAd hbmAd = hbmAdHashMap.get(slotId);
            if (hbmAd == null) {
                continue;
            }
            HbmCardInfo cardInfo = hbmAd.getCardInfo();
            if (cardInfo == null) {
                continue;
            }

            List<HbmMaterial> materials = hbmAd.getMaterials();
            if (CollectionUtils2.isEmpty(materials)) {
                continue;
            }

            SuggestApp suggestApp = new SuggestApp();
            for (HbmMaterial material : materials) {
                if (material == null) {
                    continue;
                }
                HbmAction action = material.getAction();
                if (action == null) {
                    continue;
                }

                HbmLink link = action.getLink();
                if (link == null) {
                    continue;
                }

                List<Integer> linkExecOrder = action.getLinkExecOrder();
                if (CollectionUtils2.isEmpty(linkExecOrder)) {
                    continue;
                }

                // Link kinds are tried in the material's execution order: 0 is a web URL, 1 a
                // native app only if installed, 2 a quick app only if the quick app center is
                // installed, and 3 a kit link only with a package name. Every kind that qualifies
                // adds its own ranked ad, not just the first.
                for (int priority : linkExecOrder) {
                    boolean getHbmAdItem = false;
                    // 根据优先级设置每个应用的信息
                    if (priority == 0
                            && link.getWebURL() != null
                            && link.getWebURL().getUrl() != null) {
                        suggestApp.setWebUrl(link.getWebURL());
                        getHbmAdItem = true;
                    } else if (priority == 1
                            && link.getNativeApp() != null
                            && link.getNativeApp().getUrl() != null) {
                        String aimPackageName = link.getNativeApp().getAppPackage();
                        if (PackageUtil.isInstalled(aimPackageName) && !TextUtils.isEmpty(aimPackageName)) {
                            suggestApp.setNativeAppLink(link.getNativeApp());
                            suggestApp.setDisplayName(aimPackageName);
                            getHbmAdItem = true;
                        }
                    } else if (priority == 2
                            && link.getQuickApp() != null
                            && link.getQuickApp().getUrl() != null) {
                        // 快应用中心未安装的情况，则不进行处理
                        if (!PackageUtil.isInstalled("com.huawei.fastapp")) {
                            // Skips only this priority; the loop goes on with the next one.
                            continue;
                        }
                        suggestApp.setQuickAppLink(link.getQuickApp());
                        getHbmAdItem = true;
                    } else if (priority == 3
                            && link.getKitLink() != null
                            && link.getKitLink().getUrl() != null) {
                        String kitPackageName = link.getKitLink().getAppPackage();
                        if (TextUtils.isEmpty(kitPackageName)) {
                            continue;
                        }
                        suggestApp.setSecondaryNativeLink(link.getKitLink());
                        suggestApp.setDisplayName(kitPackageName);
                        getHbmAdItem = true;
                    }

                    // Title, slot id, logo URL, ad text and card request id are copied onto the
                    // suggestion, and the logo URL, stored as summary, is also loaded as the icon.
                    if (getHbmAdItem) {
                        suggestApp.setPkgName(material.getTitle());
                        suggestApp.setDescription(slotId);
                        suggestApp.setSummary(material.getPartnerLogoUrl());
                        suggestApp.setPriority(2);
                        suggestApp.setKeyword(material.getAd());
                        suggestApp.setTagLine(cardInfo.getSlotId());
                        suggestApp.setSource(cardInfo.getRequestId());

                        suggestApp.setIcon(UrlIconCache.loadBitmap(suggestApp.getSummary()));
                        // The score comes from how many HBM ads are already collected, not from
                        // the slot index: with four slots and two ads already added it is 0.5.
                        float originScore = 1.0f - 1.0f / hbmAdHashMap.size() * hbmAdsItems.size();
                        RankedAd rankedAdHbm = buildRankedAd(suggestApp, originScore, 2);
                        hbmAdsItems.add(rankedAdHbm);
                    }
                }
            }
        }
        HiSearchLog.logInfo(TAG, "getHbmAds size : " + CollectionUtils2.getSize(hbmAdsItems));
        return hbmAdsItems;
    }


    /**
     * 过滤不在类别白名单中、在黑名单中或下载量低于阈值的广告
     */
    public static List<RankedAd> filterAds(List<RankedAd> ads) {
        List<RankedAd> filterdAds = new ArrayList<>();
        // Null or empty input gives an empty list, which also absorbs the null from getHbmAds.
        if (ads == null || ads.size() == 0) {
            return filterdAds;
        }

        List<String> crowdRecallAppCatalog = SceneRcmDataManager.getInstance().getCrowdRecallApps();
        List<String> businessRecallApps = SceneRcmDataManager.getInstance().getRecallApps();
        long refreshTime = SceneRcmDataManager.getInstance().getRefreshTime();

        for (int i = 0; i < ads.size(); i++) {
            RankedAd rankedAd = ads.get(i);
            boolean flag = true;
            // Checks run in the order kind whitelist, name blacklist, download threshold, and only
            // the first failing reason is logged.
            if (!crowdRecallAppCatalog.contains(rankedAd.getKindName())) {
                HiSearchLog.logWarn(TAG, "throughTheFilter ad "
                        + rankedAd.getSuggestApp().getDisplayName() + " not in kindWhiteList");
                flag = false;
            } else if (businessRecallApps.contains(rankedAd.getSuggestApp().getDisplayName())) {
                HiSearchLog.logWarn(TAG, "throughTheFilter ad "
                        + rankedAd.getSuggestApp().getDisplayName() + " is in blackList");
                flag = false;
            } else if (rankedAd.getDownloads() < refreshTime) {
                HiSearchLog.logWarn(TAG, "throughTheFilter ad "
                        + rankedAd.getSuggestApp().getDisplayName() + " is under downloadThreshold");
                flag = false;
            }
            // 如果flag为true则说明该rcm推荐item满足过滤条件，允许添加
            if (flag) {
                filterdAds.add(rankedAd);
            }
        }

        return filterdAds;
    }

    /**
     * 按值从大到小排序，返回保持该顺序的Map
     */
    public static <K extends Comparable, V extends Comparable> Map<K, V> sortMapByValues(Map<K, V> map) {
        HiSearchLog.logInfo(TAG, "sortMapByValues");
        List<Map.Entry<K, V>> entryList = new ArrayList<>(map.entrySet());
        // Sorts descending by value. List.sort is stable, so equal values keep the input map's
        // iteration order.
        entryList.sort((o1, o2) -> o2.getValue().compareTo(o1.getValue())); // 从大到小排序

        Map<K, V> sortedMap = new LinkedHashMap<>();
        entryList.forEach(item -> sortedMap.put(item.getKey(), item.getValue()));
        return sortedMap;
    }


    /**
     * 从Sp中获取对应的ppsAd并且封装为RankedAd对象
     */
    public static List<RankedAd> getPpsAds() {
        List<RankedAd> ppsAds = new ArrayList<>();
        // Child mode returns no PPS ads.
        if (ChildModeUtil.isEnabled()) {
            return ppsAds;
        }

        List<SuggestApp> adInfoSuggestApps = SuggestAppDao.getAdInfoBySp();
        if (adInfoSuggestApps == null) {
            return ppsAds;
        }
        Set<String> ppsPackageNameSet = new HashSet<>();
        for (int i = 0; i < adInfoSuggestApps.size(); i++) {
            SuggestApp suggestApp = adInfoSuggestApps.get(i);
            if (suggestApp == null) {
                continue;
            }
            // 直接在这里过滤名字相同的(说明之前进来过)
            if ((!TextUtils.isEmpty(suggestApp.getDisplayName())
                    && ppsPackageNameSet.contains(suggestApp.getDisplayName()))) {
                continue;
            }
            // Installed apps take their title and icon from the local package. Otherwise, or if no
            // icon results, the icon is loaded through UrlIconCache using the title string.
            if (PackageUtil.isInstalled(suggestApp.getDisplayName())) {
                // 从本地应用获取标题及图标
                SuggestAppDao.fillAppIconTitle(suggestApp);
            }
            if (suggestApp.getIcon() == null) {
                suggestApp.setIcon(UrlIconCache.loadBitmap(suggestApp.getTitle()));
            }

            // A cached native ad is used first. Otherwise one is rebuilt from the suggestion's tag
            // and cached, and the entry is skipped when neither yields an ad.
            INativeAd nativeAd = SuggestAppDao.getNativeAd(suggestApp.getAppName(), suggestApp.getDisplayName());
            if (nativeAd == null) {
                nativeAd = INativeAd.Converter.deserialization(suggestApp.getTag());
                if (nativeAd == null) {
                    continue;
                }
                SuggestAppDao.cacheNativeAd(suggestApp.getAppName(), suggestApp.getDisplayName(), nativeAd);
            }
            suggestApp.setNativeAd(nativeAd);
            suggestApp.setPriority(2);
            // The position score again uses the raw index: three stored suggestions give 1.0,
            // about 0.67 and about 0.33.
            float originScore = 1.0f - 1.0f / adInfoSuggestApps.size() * i;
            RankedAd rankedAdFolder = buildRankedAd(suggestApp, originScore, 1);
            ppsAds.add(rankedAdFolder);

            if (!TextUtils.isEmpty(suggestApp.getDisplayName())) {
                ppsPackageNameSet.add(suggestApp.getDisplayName());
            }
        }
        HiSearchLog.logInfo(TAG, "getPpsAds size : " + CollectionUtils2.getSize(ppsAds));
        return ppsAds;
    }

    /**
     * 把字符串数据封装为一个set对象
     */
    public static Set<String> toSet(List<String> source) {
        // Duplicates collapse, and the returned set is new, so callers may change it.
        Set<String> result = new HashSet<>();
        for (String item : source) {
            result.add(item);
        }

        return result;
    }


    /**
     * 获取排序后的场景广告列表，不支持或出错时返回空列表
     */
    public static List<SuggestApp> getSceneAdList() {
        List<SuggestApp> sortedAdList = new ArrayList<>();
        try {
            // The whole pipeline is skipped when the feature flag is off.
            if (!SceneRcmDataManager.getInstance().isFeatureEnabled()) {
                HiSearchLog.logInfo(TAG, "getSceneAdList not support");
                return sortedAdList;
            }

            sortedAdList = resortAdList();
        } catch (Exception e) {
            // Any exception from the pipeline is logged and the still-empty list is returned, so
            // callers never see a partial result.
            HiSearchLog.logError(TAG, "getSceneAdList", "getSceneAdList error");
        }

        return sortedAdList;
    }

    public static List<SuggestApp> resortAdList() {
        HiSearchLog.logInfo(TAG, "resortAdList");

        // Each source is fetched and filtered separately; get360Ads, getAgAds and getPpsAds each
        // deduplicate by display name only within their own list.
        List<RankedAd> ppsAds = filterAds(getPpsAds());
        List<RankedAd> agAds = filterAds(getAgAds());
        List<RankedAd> ad360Ads = filterAds(get360Ads());
        List<RankedAd> hbmAds = filterAds(getHbmAds());
        HiSearchLog.logInfo(TAG, "resortAdList " + "ppsAds size : " + CollectionUtils2.getSize(ppsAds)
                + ", agAds size : " + CollectionUtils2.getSize(agAds)
                + ", ad360Ads size : " + CollectionUtils2.getSize(ad360Ads)
                + ", hbmAds size : " + CollectionUtils2.getSize(hbmAds));

        // Merging also computes all the feature slots, which computeVecScores then needs.
        Map<String, RankedAd> mergedMap = mergeAdLists(ppsAds, agAds, ad360Ads, hbmAds);
        Map<String, Float> vectorScoreTable = computeVecScores(mergedMap);
        // scoreAds needs the vector table as its fallback, so it must follow computeVecScores.
        Map<String, Float> scores = scoreAds(mergedMap, vectorScoreTable);
        // Non-default crowd types rank by the pure vector score; the default crowd ranks by cloud
        // scores with the vector fallback.
        List<SuggestApp> sortedAdList = toSuggestApps(
                SceneRcmDataManager.getInstance().getBusinessCrowdType() != CrowdType.DEFAULT
                        ? sortMapByValues(vectorScoreTable)
                        : sortMapByValues(scores),
                mergedMap);
        HiSearchLog.logInfo(TAG, "resortAdList end : " + CollectionUtils2.getSize(sortedAdList));
        return sortedAdList;
    }
}
