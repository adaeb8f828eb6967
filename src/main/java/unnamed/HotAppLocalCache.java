package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.search.model.server.CommonConfigRsp;
import com.huawei.search.model.server.HotSearchAppSource;
import com.huawei.search.model.server.HotSearchAppTemplate;
import com.huawei.search.model.server.HotSearchAppTemplateRes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The local hot-app cache: the shown list with its save time, the PPS ads by position (one store
 * per rule), and the ads already shown. Disabled on the legacy hot-data path, reset when the rule
 * changes.
 */
public final class HotAppLocalCache {
    private static volatile boolean cacheEnabled = true;
    private static volatile boolean newRule;
    private static volatile boolean adsLoaded;
    private static volatile boolean localCacheChanged;
    private static final Set<String> SHOWN_ADS = ConcurrentHashMap.newKeySet();
    private static final String SP_NAME = "HotAppLocalCache";
    private static final String CACHE_UID = "hotAppViewCacheLocal";

    private HotAppLocalCache() {
    }

    public static void setCacheEnabled(boolean enabled) {
        cacheEnabled = enabled;
    }

    public static void onRuleChanged(boolean isNewRule) {
        if (newRule != isNewRule) {
            newRule = isNewRule;
            cacheEnabled = true;
        }
    }

    /**
     * Stores the hot-search-app template of a config answer as JSON; an answer without one keeps
     * the stored template.
     */
    public static void saveHotSearchAppConfig(CommonConfigRsp rsp) {
        HotSearchAppTemplateRes res = rsp.getHotSearchAppTemplateRes();
        if (res != null) {
            SharedPrefsUtil.putString("HotSearchAppTemplateRes", "hotSearchAppTemplateRes", JsonUtil.toJson(res));
        }
    }

    /** The stored template, or null when none is stored or it does not parse. */
    public static HotSearchAppTemplateRes getHotSearchAppTemplate() {
        String json = SharedPrefsUtil.getString("HotSearchAppTemplateRes", "hotSearchAppTemplateRes", "");
        try {
            return TextUtils.isEmpty(json) ? null : JsonUtil.fromJson(json, HotSearchAppTemplateRes.class);
        } catch (JSONException e) {
            return null;
        }
    }

    /** Saves the shown list as the local cache and stamps the save time. */
    public static void saveHotApps(List<Object> objects) {
        HotAppManager.saveHotAppObjects(objects, CACHE_UID);
        SharedPrefsUtil.putLong(SP_NAME, "saveTime", System.currentTimeMillis());
        localCacheChanged = false;
    }

    /** Replaces the local cache; null empties it. */
    public static void updateCache(List<Object> objects) {
        saveHotApps(objects);
    }

    public static long getLastSaveTime() {
        return SharedPrefsUtil.getLong(SP_NAME, "saveTime", 0L);
    }

    /** Valid while enabled, not marked changed since the save, and not empty. */
    public static boolean isCacheValid() {
        return cacheEnabled && !localCacheChanged && !HotAppManager.loadHotAppShowObjects(CACHE_UID).isEmpty();
    }

    public static boolean isCacheUpdateEnabled(boolean isNewRule) {
        return cacheEnabled && newRule == isNewRule;
    }

    public static void setAdsLoaded(boolean loaded) {
        adsLoaded = loaded;
    }

    public static void setLocalCacheChanged(boolean changed) {
        localCacheChanged = changed;
    }

    /** Stores the ads of each position, serialized, in the store of the rule. */
    public static void saveAds(Map<String, List<INativeAd>> adsMap, boolean isNewRule) {
        if (adsMap == null) {
            return;
        }
        String name = ppsStore(isNewRule);
        Set<String> positions = new HashSet<>(getPpsPositions(isNewRule));
        for (Map.Entry<String, List<INativeAd>> entry : adsMap.entrySet()) {
            List<String> ads = new ArrayList<>();
            for (INativeAd ad : entry.getValue() == null ? Collections.<INativeAd>emptyList() : entry.getValue()) {
                ads.add(INativeAd.Converter.serialization(ad));
            }
            positions.add(entry.getKey());
            SharedPrefsUtil.putString(name, entry.getKey(), JsonUtil.toJson(ads));
        }
        SharedPrefsUtil.putString(name, "positions", JsonUtil.toJson(positions));
    }

    public static Set<String> getPpsPositions(boolean isNewRule) {
        List<String> list = parse(SharedPrefsUtil.getString(ppsStore(isNewRule), "positions", ""));
        return new HashSet<>(list);
    }

    public static List<String> getPpsList(String position, boolean isNewRule) {
        return parse(SharedPrefsUtil.getString(ppsStore(isNewRule), position, ""));
    }

    /** Marks the ads among the shown items. */
    public static void recordDisplayedItems(List<Object> items) {
        for (Object item : items == null ? Collections.emptyList() : items) {
            if (item instanceof INativeAd) {
                SHOWN_ADS.add(((INativeAd) item).getUniqueId());
            }
        }
    }

    /** An ad counts as exposed once shown, or always when the server counts exposures. */
    public static boolean isExposed(INativeAd ad, boolean serverExposure) {
        return serverExposure || ad != null && SHOWN_ADS.contains(ad.getUniqueId());
    }

    /**
     * Source configured for display slot index (0-based): the first source of the template whose
     * order is index + 1. Null when no template or source is configured for the slot.
     */
    public static HotSearchAppSource getAppSource(int index) {
        HotSearchAppTemplateRes res = getHotSearchAppTemplate();
        if (res == null || res.getHotSearchAppTemplate() == null) {
            return null;
        }
        for (HotSearchAppTemplate template : res.getHotSearchAppTemplate()) {
            if (template != null && template.getOrder() == index + 1
                    && template.getHotSearchAppSources() != null && !template.getHotSearchAppSources().isEmpty()) {
                return template.getHotSearchAppSources().get(0);
            }
        }
        return null;
    }

    /** First cached ad of the slot's ad position whose app is not among reportedPackages. */
    public static INativeAd getNativeAd(int index, List<String> reportedPackages) {
        HotSearchAppSource source = getAppSource(index);
        if (source == null) {
            return null;
        }
        for (INativeAd ad : AdCacheManager.getInstance().getAds(source.getAdId())) {
            if (ad != null && ad.getAppInfo() != null && !reportedPackages.contains(ad.getAppInfo().getPackageName())) {
                return ad;
            }
        }
        return null;
    }

    private static String ppsStore(boolean isNewRule) {
        return isNewRule ? "HotAppPpsNewRule" : "HotAppPps";
    }

    private static List<String> parse(String json) {
        try {
            return TextUtils.isEmpty(json) ? Collections.emptyList() : JsonUtil.parseList(json, String.class);
        } catch (JSONException e) {
            return Collections.emptyList();
        }
    }
}
