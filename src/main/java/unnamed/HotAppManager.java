/*
 * Turns server hot-word and scene responses into RecommendInfo lists, stores them, reads them back
 * for display, and opens the app a user picks. The legacy path runs saveHotAppsFromResponse or
 * saveHotAppsFromResults, then parseHotResults and extractRecommendInfos, then saveAllHotApps,
 * which writes numbered JSON items to SharedPreferences that loadHotAppsFromPrefs reads back. The
 * scene path runs saveHotAppScene, which stores the serialized SceneData as an A/B record and
 * sends its ad slots to processAdContent. Static fields are shared by all callers:
 * autoDownloadFlag and hasHotAppData are set while parsing and only written to storage afterwards
 * by saveAllHotApps, so a parse must come before a save. Many settings are kept twice, once per
 * rule set, and a boolean argument selects the preferences file.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.huawei.hms.searchopenness.seadhub.bean.AppInfo;
import com.huawei.openalliance.ad.inter.AdContentResponseParser;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.openalliance.ad.inter.listeners.NativeAdListener;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.HotAppSuggestRsp;
import com.huawei.search.model.server.HotResult;
import com.huawei.search.model.server.HotSearchAppSource;
import com.huawei.search.model.server.HotSearchTab;
import com.huawei.search.model.server.HotWordsRsp;
import com.huawei.search.model.server.RecommendInfo;
import com.huawei.search.model.server.RecommendResult;
import com.huawei.search.model.server.RedirectUrl;
import com.huawei.search.model.server.SceneData;
import com.huawei.search.model.server.SlotProperties;
import com.huawei.search.model.server.SuggestedDataSource;
import com.huawei.search.utils.UiUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/**
 * Every member is static, so all callers in the process share one set of flags, caches and the
 * hidden-package set.
 */
public class HotAppManager {

    private static final String HOT_APP_TAG = "HotApps";

    /**
     * Preferences file for the legacy list: item JSON, list size, auto-download value, data-exist
     * flag, legacy change indices and the local-cache-changed flag. saveAllHotApps clears the
     * whole file before it rewrites it.
     */
    private static final String HOT_SEARCH_APP_INFO = "OuterHotAppsListInfo";

    /**
     * Fixed key used to read the scene record. saveSceneRecord stores the record under the
     * response's own scene name, so reads find it only when that name equals this value.
     */
    private static final String HOT_APP_SCENE = "hot_app_suggest";

    /**
     * 用于保存搜索热点应用列表转换成的 List<RecommendInfo> 对象
     */
    public static List<RecommendInfo> hotAppCache;


    /**
     * Overseas, only the isNewHotAppInterface flag counts. Elsewhere, either that flag or
     * newHotAppSwitch set to "1" turns the new interface on. Here both default to "0", while
     * isNewHotAppSwitchOn treats a missing newHotAppSwitch as on.
     */
    public static boolean isNewHotAppInterface(){
        String interfaceSwitch = SharedPrefsUtil.getString("SysParamConfig", "isNewHotAppInterface", "0");

        if(Utilities.isOverseas()){
            return TextUtils.equals(interfaceSwitch, "1");
        }
        String newHotAppSwitch = SharedPrefsUtil.getString("SysParamConfig", "newHotAppSwitch", "0");
        return TextUtils.equals(newHotAppSwitch, "1") || TextUtils.equals(interfaceSwitch, "1");
    }

    public static boolean isHotAppsMoreOpen() {
        return SharedPrefsUtil.getBoolean("com.huawei.search", "HotAppsMoreOpen", false);
    }

    /**
     * True only when the hide-icon switch is on and the device is not in restricted mode. The
     * switch is read when the class loads and can later be changed through setHideIconSwitch.
     */
    public static boolean isHideIconActive(){
        if(!hideIconSwitch){
            return false;
        }
        return !DeviceUtil3.isRestrictedMode(HwSearchApp.getInstance()) ? true : false;
    }


    /*
    热点应用显示逻辑开关
     */
    public static String getHotAppKeyValue() {
        // Outside overseas builds the new switch counts as off, so the result there is always "0".
        // Overseas the result is "1" only when hot_app_key is true (its default) and
        // newHotAppSwitch is not "0"; for example, a stored hot_app_key of false gives "0"
        // whatever the switch says.
        boolean isNewHotAppOn = Utilities.isOverseas() ? isNewHotAppSwitchOn()
                : false;
        return !SharedPrefsUtil.getBoolean("com.huawei.search", "hot_app_key", true) || !isNewHotAppOn ? "0" : "1";
    }



    /**
     * Setting the list to null makes the next loadHotAppCache rebuild it from preferences.
     */
    public static void clearHotAppCache(){
        hotAppCache = null;
    }

    public static void loadHotAppCache(){
        // The cache is filled only when it is null, so a list already set by saveAllHotApps is
        // kept. The list read from preferences excludes hidden and installed packages.
        if (hotAppCache == null) {
            hotAppCache = new ArrayList<>(10);
            hotAppCache = loadHotAppsFromPrefs();
        }
    }

    // 同一天且本地缓存有效时不刷新
    public static void refreshStaleHotApps() {
        // Asks the local cache to update with a null argument when the last save was on a
        // different calendar day or the cache reports itself invalid. On the same day with a valid
        // cache it does nothing. saveAllHotApps calls this as its last step.
        long lastSaveHotAppsTime = HotAppLocalCache.getLastSaveTime();
        boolean sameDay = TimeUtil.isSameDay(System.currentTimeMillis(), lastSaveHotAppsTime);
        boolean isCacheValid = HotAppLocalCache.isCacheValid();

        if (!sameDay || !isCacheValid) {
            HotAppLocalCache.updateCache(null);
        } else {
            return;
        }
    }
    /**
     * Auto-download value taken from the type-1 RecommendResult by extractRecommendInfos.
     * saveAllHotApps writes it as an int, so a parse has to set it before any save.
     */
    public static Integer autoDownloadFlag;

    /**
     * Number of items to show. It is 4 until setDisplayCount changes it.
     */
    public static int displayCount = 4;

    /*入口开关*/
    public static boolean showEntry;
    public static boolean hotAppVisible;
    public static boolean autoDownloadEnabled;
    public static boolean hideIconSwitch;
    public static boolean hotAppEnabled;
    /**
     * Set by parseHotResults when any result has type 4 or 7. saveAllHotApps then stores it as
     * IsHotAppsDataExist.
     */
    public static boolean hasHotAppData;


    /*
    隐藏相关应用
     */
    public static final HashSet<String> hiddenPackages = new HashSet<>(8);

    static {
        showEntry = true;
        hotAppEnabled = false;
        // The stored switch is read once, when the class loads. Later changes to the stored value
        // take effect only through setHideIconSwitch.
        hideIconSwitch = "1".equals(SharedPrefsUtil.getString("SysParamConfig", "hotSearchAppHideIconSwitch", "0"));
        hasHotAppData = false;
        autoDownloadEnabled = false;
    }


    /**
     * 将单个 AppInfo 转换为 RecommendInfo。
     */
    public static RecommendInfo toRecommendInfo(AppInfo app) {
        // Entries with no package name are rejected with null, so callers must skip null results.
        if (app == null || TextUtils.isEmpty(app.getPackageName())) {
            return null;
        }

        RecommendInfo info = new RecommendInfo();
        // The tag "sead" and type 0, the app-store type, send this entry through the
        // app-market-or-browser branch of presentHotApp.
        info.setSource("sead");
        info.setType(0);
        info.setName(app.getAppName());
        info.setPackageName(app.getPackageName());
        info.setPictureUrl(app.getIconUrl());
        info.setWapUrl(app.getWebUrl());
        info.setSeadJson(SeadHubManager2.getInstance().getSavedAppJson(1));

        return info;
    }

    /**
     * 将 HotSearchAppSource 转换为 RecommendInfo 对象。
     */

    public static RecommendInfo sourceToRecommendInfo(HotSearchAppSource source) {
        // The ad id fills both the id and the detail id. The link URL fills the H5 URL, the wap
        // URL and a single redirect entry whose version code is left unset.
        RecommendInfo info = new RecommendInfo();
        String adId = source.getAdId();
        String linkUrl = source.getLinkUrl();
        String type = source.getType();

        info.setPackageName(source.getPackageName());
        info.setDetailId(adId);
        info.setDetailH5Url(linkUrl);
        info.setId(adId);
        info.setName(source.getName());
        info.setPictureUrl(source.getIconUrl());
        info.setWapUrl(linkUrl);

        int typeCode = 0; // 默认应用商店

        // "applink" becomes 3 only overseas, so the same source gives type 0 elsewhere; unknown
        // strings also stay 0. The raw type string is kept as the source.
        if ("rpk".equals(type)) {
            typeCode = 2; // 快应用
        } else if ("h5".equals(type)) {
            typeCode = 1; // H5
        } else if ("applink".equals(type) && Utilities.isOverseas()) {
            typeCode = 3; // App Link
        }

        info.setType(typeCode);
        info.setSource(type);

        RedirectUrl redirectUrl = new RedirectUrl();
        redirectUrl.setUrl(linkUrl);

        List<RedirectUrl> detailUrls = new ArrayList<>();
        detailUrls.add(redirectUrl);
        info.setDetailUrls(detailUrls);

        return info;
    }


    /**
     * Reverses the type codes set in sourceToRecommendInfo to get a display label. Null and
     * unknown codes fall back to "app". Type 2 reads as "fast_app" even though its source string
     * is "rpk".
     */
    public static String getPresentType(RecommendInfo app) {
        if (app == null) {
            return "app";
        }
        switch (app.getType()) {
            case 1:
                return "h5";

            case 2:
                return "fast_app";

            case 3:
                return "applink";
            default:
                return "app";
        }
    }

    public static String getAbInfo(boolean newRule) {
        // New-rule data lives in HotAppNewRuleConfig. Legacy A/B info and slot properties use
        // HotSearchAppTemplateRes, not the legacy list file, so they survive when saveAllHotApps
        // clears that file.
        String spName = newRule ? "HotAppNewRuleConfig" : "HotSearchAppTemplateRes";
        return SharedPrefsUtil.getString(spName, "abInfo", "");
    }

    public static void setHotAppEnabled(boolean enabled) {
        hotAppEnabled = enabled;
    }
    public static boolean isNewHotAppSwitchDisabled() {
        // Non-overseas builds always report the switch as enabled here. Overseas, only an explicit
        // "0" counts as disabled, because a missing value defaults to "1".
        if (!Utilities.isOverseas()) {
            return false;
        }
        String newHotAppSwitch = SharedPrefsUtil.getString("SysParamConfig", "newHotAppSwitch", "1");
        return newHotAppSwitch.equals("0");
    }

    /**
     * Crosstown results take their candidates from the first hot-search tab with display style 3;
     * other results use their own list. Example: results [type 2, type 1 with three apps, type 1
     * with five apps] return the three apps. With no type-1 entry, or an empty one, a new empty
     * list comes back.
     */
    public static List<RecommendInfo> extractRecommendInfos(HotResult asset, boolean isCrosstown) {
        List<RecommendResult> recommendResults;
        final List<RecommendInfo> ret = new ArrayList<RecommendInfo>(10);
        List<RecommendInfo> recommendInfos = null;
        if (isCrosstown) {
            recommendResults = findHotSearchApps(asset.getHotSearchTabs());
        } else {
            recommendResults = asset.getRecommendInfos();
        }
        if (recommendResults == null || recommendResults.isEmpty()) {
            HiSearchLog.logErrorMessage(HOT_APP_TAG, " recommendResults is null");
            return ret;
        }
        for (int i = 0; i < recommendResults.size(); i++) {
            RecommendResult recommend = recommendResults.get(i);
            if (recommend == null) {
                continue;
            }
            // Only the first non-null type-1 entry is used. Its auto-download value becomes
            // autoDownloadFlag and its list is returned as is, not copied.
            if (recommend.getType() == 1) {
                autoDownloadFlag = recommend.getAutoDownload();
                recommendInfos = recommend.getRecommendInfos();
                if (recommendInfos == null || recommendInfos.isEmpty()) {
                    HiSearchLog.logErrorMessage(HOT_APP_TAG, "recommendInfos is null");
                    return ret;
                }
                return recommendInfos;
            }
        }
        return ret;
    }

    /**
     * For each suggested source in each data-source list, gathers the package names of its app
     * entry, ad entry and three operation entries. Duplicates are kept in order. A null sceneData
     * gives an empty list.
     */
    public static List<String> collectPackageNames(SceneData sceneData) {
        List<String> packageList = new LinkedList<>();
        if (sceneData == null) {
            return packageList;
        }

        sceneData.getDataSources().entrySet().forEach(entry -> {
            List<SuggestedDataSource> list = entry.getValue();
            if (list != null && list.size() > 0) {
                for (SuggestedDataSource s : list) {
                    // Optional.map stops at a null source, entry or package name, so nulls are
                    // skipped. The final map(packageList::add) is used only to add the name; its
                    // boolean result is thrown away.
                    Optional.ofNullable(s).map(SuggestedDataSource::getAppAg)
                            .map(app -> app.getPackageName()).map(packageList::add);
                    Optional.ofNullable(s).map(SuggestedDataSource::getAdAg)
                            .map(app -> app.getPackageName()).map(packageList::add);
                    Optional.ofNullable(s).map(SuggestedDataSource::getOperationApk)
                            .map(operation -> operation.getPackageName()).map(packageList::add);
                    Optional.ofNullable(s).map(SuggestedDataSource::getOperationH5)
                            .map(operation -> operation.getPackageName()).map(packageList::add);
                    Optional.ofNullable(s).map(SuggestedDataSource::getOperationRpk)
                            .map(operation -> operation.getPackageName()).map(packageList::add);
                }
            }
        });
        return packageList;
    }

    /**
     * Returns the apps of the first style-3 tab that has any. If no style-3 tab has apps, the
     * value from the last style-3 tab seen is returned, which may be empty or null. With no
     * style-3 tab, or an empty input, the result is null. Tabs with a null style are logged and
     * passed over.
     */
    public static List<RecommendResult> findHotSearchApps(List<HotSearchTab> list) {
        if (CollectionUtils2.isEmpty2(list)) {
            HiSearchLog.logErrorMessage(HOT_APP_TAG, "saveHotListDisplayStyleIdByApps, list is empty");
            return null;
        }
        List<RecommendResult> hotSearchApp = null;
        for (HotSearchTab hotSearchTab : list) {
            Integer hotStyle = hotSearchTab.getHotListDisplayStyleId();
            if (hotStyle == null) {
                HiSearchLog.logErrorMessage(HOT_APP_TAG, "saveHotListDisplayStyleIdByApps, hotStyle is empty");
            } else if (hotStyle == 3) {
                hotSearchApp = hotSearchTab.getHotSearchApp();
                if (!CollectionUtils2.isEmpty2(hotSearchApp)) {
                    break;
                }
            }
        }
        return hotSearchApp;
    }

    /**
     * Returns the list from the last type-4 or type-7 result whose extraction is non-empty, or an
     * empty list. An empty input returns before hasHotAppData is reset, so the previous value
     * stays.
     */
    public static List<RecommendInfo> parseHotResults(List<HotResult> hotResultList, String prefsName,
            boolean isCrosstown) {
        List<RecommendInfo> emptyList = new ArrayList<>(10);
        if (hotResultList == null || hotResultList.isEmpty()) {
            HiSearchLog.logErrorMessage(HOT_APP_TAG, " hotResultList is null");
            return emptyList;
        }
        hasHotAppData = false;
        List<RecommendInfo> hotApps = null;
        for (int i = 0; i < hotResultList.size(); i++) {
            HotResult hotResult = hotResultList.get(i);
            // 类型 4 和 7 为热点应用数据
            if (hotResult != null && (hotResult.getType() == 4 || hotResult.getType() == 7)) {
                hasHotAppData = true;
                List<RecommendInfo> recommendInfos = extractRecommendInfos(hotResult, isCrosstown);
                if (recommendInfos != null && !recommendInfos.isEmpty()) {
                    hotApps = recommendInfos;
                }
            }
        }
        // Only the absence of any type-4 or type-7 result clears the given file. A type-4 result
        // that holds no apps clears nothing.
        if (!hasHotAppData) {
            HiSearchLog.logInfo(HOT_APP_TAG, "no hotApp type", new Object[0]);
            SharedPrefsUtil.clearPreferences(prefsName);
            ReporterManager.getInstance().onHotAppDataCleared();
        }
        return hotApps != null ? hotApps : emptyList;
    }

    public static void setHotAppsMoreOpen(boolean isOpen) {
        SharedPrefsUtil.putBoolean("com.huawei.search", "HotAppsMoreOpen", isOpen);
    }

    public static void setAutoDownloadEnabled(boolean isNewRule) {
        // Enabled only when the stored value is exactly 1. Any other value, including the default
        // 0, disables auto-download.
        autoDownloadEnabled = getAutoDownloadValue(isNewRule) == 1;
    }

    public static void setShowEntry(boolean isVisible) {
        showEntry = isVisible;
    }

    public static void setHideIconSwitch(boolean hide) {
        hideIconSwitch = hide;
    }

    public static boolean isNewHotAppSwitchOn() {
        // A missing value counts as on; only an explicit "0" turns it off.
        return !SharedPrefsUtil.getString("SysParamConfig", "newHotAppSwitch", "1").equals("0");
    }

    public static boolean isHotAppEnabled() {
        return hotAppEnabled;
    }

    public static boolean isAutoDownloadEnabled() {
        return autoDownloadEnabled;
    }

    public static boolean isHotAppVisible() {
        return hotAppVisible;
    }

    public static boolean isShowEntry() {
        return showEntry;
    }

    public static boolean isHotAppSupported() {
        // In mock mode the feature checks are skipped.
        if (DeviceUtil3.isMockMode()) {
            return true;
        }
        return Utilities.isFeatureSupported() && DeviceFeatures.isFeatureEnabled();
    }

    public static boolean isHotAppsEmpty(boolean isNewRule) {
        // Legacy emptiness means a stored list size of 0. Under the new rule a stored scene record
        // overrides this: when the record exists the result is false, even if the legacy list is
        // empty.
        boolean scene = getHotAppsListSize() == 0;
        if (isNewRule) {
            scene = AbTestManager.getInstance()
                    .getRecord(HOT_APP_SCENE) == null ? scene : false;
        }
        return scene;
    }

    public static int getHotAppChangeIndex(boolean isNewRule) {
        // When nothing is stored, the value defaults to the corrected column count. That is the
        // same value saveAllHotApps writes for the legacy rule.
        String spName = isNewRule ? "HotAppNewRuleConfig" : HOT_SEARCH_APP_INFO;
        return SharedPrefsUtil.getInt(spName, "hotAppChangeIndex",
                UiUtil.getCorrectedColumnCount());
    }

    public static void setHotAppVisible(boolean isVisible) {
        hotAppVisible = isVisible;
    }

    public static int getAutoDownloadValue(boolean isUseNewRules) {
        // The legacy value comes from the file saveAllHotApps writes. Without an application
        // instance it is 0.
        if (isUseNewRules) {
            return SharedPrefsUtil.getInt("HotAppNewRuleConfig", "HotAppsAutoDownload", 0);
        }
        if (HwSearchApp.getInstance() != null) {
            return SharedPrefsUtil.getSharedPreferences(HOT_SEARCH_APP_INFO)
                    .getInt("HotAppsAutoDownload", 0);
        }
        return 0;
    }

    public static void clearHiddenPackages() {
        getHiddenPackages().clear();
    }

    public static void addHiddenPackage(String packageName) {
        getHiddenPackages().add(packageName);
    }

    /**
     * Returns the shared static set itself, not a copy, so changes made through it affect later
     * isHiddenPackage and loadHotAppsFromPrefs calls.
     */
    public static HashSet<String> getHiddenPackages() {
        return hiddenPackages;
    }

    public static boolean isHiddenPackage(String packageName) {
        HashSet<String> hiddenPackages;
        // An empty name or an empty hidden set both answer false before any lookup.
        if (TextUtils.isEmpty(packageName) || CollectionUtils2.isEmpty2(hiddenPackages = getHiddenPackages())) {
            return false;
        }
        return hiddenPackages.contains(packageName);
    }

    /**
     * Unlike saveHotAppsFromResponse, this path reports nothing and records no timing. When there
     * is no hot-app data, parseHotResults still clears the legacy file.
     */
    public static void saveHotAppsFromResults(List<HotResult> hotResultList, boolean isSceneVersion) {
        if (HwSearchApp.getInstance() == null) {
            return;
        }
        SharedPreferences hotAppsSharedPreferences = SharedPrefsUtil.getSharedPreferences(HOT_SEARCH_APP_INFO);
        boolean isEmpty = hotAppsSharedPreferences == null;
        if (isEmpty) {
            HiSearchLog.logInfo(HOT_APP_TAG, "hotAppsSharedPreferences is null", new Object[0]);
            return;
        }
        List<RecommendInfo> hotApps = parseHotResults(hotResultList, HOT_SEARCH_APP_INFO, isSceneVersion);
        if (hotApps.isEmpty()) {
            HiSearchLog.logInfo(HOT_APP_TAG, "hotApps list data is null",
                    new Object[0]);
            return;
        }
        saveAllHotApps(hotAppsSharedPreferences, hotApps);
    }

    public static void saveHotAppsFromResponse(HotWordsRsp hotWordsRsp) {
        if (HwSearchApp.getInstance() == null) {
            return;
        }
        // A null response or a return code of 1 is reported as a failed request ("0"). A response
        // with no results clears the stored list, then reports success with zero apps.
        if (hotWordsRsp == null || hotWordsRsp.getRtnCode() == 1) {
            HiSearchLog.logErrorMessage(HOT_APP_TAG, "HotApp request error");
            ReporterManager.getInstance().reportHotAppRequest("0", 0, Collections.emptyList(), 0L, 0);
            return;
        }
        SharedPreferences hotAppsSharedPreferences = SharedPrefsUtil.getSharedPreferences(HOT_SEARCH_APP_INFO);
        if (hotAppsSharedPreferences == null) {
            HiSearchLog.logErrorMessage(HOT_APP_TAG, "hotAppsSharedPreferences is null");
            return;
        }
        List<HotResult> hotResultList = hotWordsRsp.getHotResult();
        if (hotResultList == null || hotResultList.isEmpty()) {
            HiSearchLog.logInfo(HOT_APP_TAG, "no hotData return", new Object[0]);
            SharedPrefsUtil.clearPreferences(HOT_SEARCH_APP_INFO);
            ReporterManager.getInstance().onHotAppDataCleared();
            ReporterManager.getInstance().reportHotAppRequest("1", 0, Collections.emptyList(), 0L, 0);
            return;
        }
        // Results here are always parsed as non-crosstown.
        List<RecommendInfo> hotApps = parseHotResults(hotResultList, HOT_SEARCH_APP_INFO, false);
        if (hotApps.isEmpty()) {
            HiSearchLog.logInfo(HOT_APP_TAG, "hotApps list data is null", new Object[0]);
            ReporterManager.getInstance().reportHotAppRequest("1", hotApps.size(), Collections.emptyList(), 0L, 0);
            return;
        }
        // The old package names are read before saveAllHotApps overwrites the file; that order is
        // what lets the report count new apps. They come from loadHotAppsFromPrefs, so hidden and
        // installed packages are not among them. The last save time defaults to now, so a first
        // save reports 0 ms elapsed. Example: stored [a, b] and new [b, c, d] report size 3 with 2
        // new.
        long currentTime = System.currentTimeMillis();
        long lastSaveTime = SharedPrefsUtil.getLong("com.huawei.search", "lastSaveHotAppsTime", currentTime);
        List<String> oldPackages = getPackageNames(loadHotAppsFromPrefs());
        List<String> newPackages = getPackageNames(hotApps);
        // 上报新增应用个数：本次结果中不在旧缓存里的包名
        ReporterManager.getInstance().reportHotAppRequest("1", hotApps.size(), newPackages,
                currentTime - lastSaveTime,
                (int) newPackages.stream().filter(pkg -> !oldPackages.contains(pkg)).count());
        saveAllHotApps(hotAppsSharedPreferences, hotApps);
        HiSearchLog.logInfo(HOT_APP_TAG, " The request new hot apps result is " + hotApps.size(),
                new Object[0]);
    }

    /**
     * Replaces hotAppCache with the entries that are not installed before any instance checks, so
     * the in-memory list changes even when writing is skipped.
     */
    public static void saveAllHotApps(SharedPreferences pref, List<RecommendInfo> hotApps) {
        if (hotApps == null || hotApps.isEmpty()) {
            HiSearchLog.logError(HOT_APP_TAG, "saveAllHotAppsList",
                    "hotAppList is empty");
            return;
        }

        hotAppCache = filterInstalled(hotApps);

        HwSearchApp appInstance = HwSearchApp.getInstance();
        if (appInstance == null) {
            return;
        }
        ImageLoader2 imageLoader = appInstance.getEngineConfig();
        if (imageLoader == null) {
            return;
        }

        // Clearing the editor first drops the old items and the legacy change indices, so no item
        // from a longer previous list is left behind.
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();

        // The size includes null entries, which leave gaps that loadHotAppsFromPrefs skips.
        // Example: [a, null, c] stores size 3 with keys 0 and 2.
        int itemCount = hotApps.size();
        HiSearchLog.logInfo(HOT_APP_TAG, "saveAllHotAppsList: dataSize=" + itemCount,
                new Object[0]);
        editor.putInt("HotAppsListSize", itemCount);
        // This is the value extractRecommendInfos stored during the preceding parse.
        editor.putInt("HotAppsAutoDownload", autoDownloadFlag);
        editor.putBoolean("IsHotAppsDataExist", hasHotAppData);

        for (int i = 0; i < itemCount; i++) {
            RecommendInfo app = hotApps.get(i);
            if (app != null) {
                try {
                    // A failed serialization leaves this index with no key, but the icon is still
                    // preloaded.
                    editor.putString("HotAppsItems" + i, JSON.toJSONString(app));
                } catch (Exception e) {
                    HiSearchLog.logErrorMessage(HOT_APP_TAG, "RecommendInfo fromJson error");
                }
                imageLoader.preload2(app.getPictureUrl());
            }
        }

        editor.apply();
        // These steps run after apply, each as a separate edit: mark the local cache as changed,
        // reset the display index to the column count and the last index to 0, then stamp the save
        // time. isHotAppsRefreshDue, isHotAppsStale and the request report all read that time.
        saveLocalCacheChanged(true);
        saveChangeIndex(UiUtil.getCorrectedColumnCount(), false);
        saveLastChangeIndex(0, false);
        SharedPrefsUtil.putLong("com.huawei.search", "lastSaveHotAppsTime", System.currentTimeMillis());
        refreshStaleHotApps();
    }


    /**
     * A null response is reported as a failed request. Missing sources or rules are reported as an
     * empty response, and the method stops.
     */
    public static void saveHotAppScene(HotAppSuggestRsp hotAppSuggestRsp) {
        if (HwSearchApp.getInstance() == null) {
            return;
        }
        if (hotAppSuggestRsp == null) {
            HiSearchLog.logErrorMessage(HOT_APP_TAG,
                    "saveHotAppSceneToLocal request error");
            ReporterManager.getInstance().reportHotAppSceneRequest("0", 0, Collections.emptyList());
            return;
        }

        SceneData sceneData = hotAppSuggestRsp.getSceneData();
        if (sceneData == null || CollectionUtils2.isEmpty(sceneData.getDataSources())
                || CollectionUtils2.isEmpty2(sceneData.getSuggestedRules())) {
            HiSearchLog.logInfo(HOT_APP_TAG,
                    "saveHotAppSceneToLocal no hot app or rule. return",
                    new Object[0]);
            ReporterManager.getInstance().onHotAppSceneEmpty();
            ReporterManager.getInstance().reportHotAppSceneRequest("1", 0, Collections.emptyList());
            return;
        }

        // Runs in order: hand the scene to the data factory, parse its ad slots, store the slot
        // count and the scene record, reset the new-rule last index, stamp the save time, then
        // report the package names. A JSONException skips the remaining steps, but the closing log
        // line runs either way.
        try {
            HotAppDataFactory.getInstance().addItem(sceneData);
            parsePpsData(sceneData);  //hot parse pps ads
            saveNewRuleSlotNum(sceneData.getSlotNum());
            String scene = JSON.toJSONString(hotAppSuggestRsp.getSceneData());
            saveSceneRecord(hotAppSuggestRsp.getSceneName(), scene);
            saveLastChangeIndex(0, true);
            SharedPrefsUtil.putLong("com.huawei.search", "lastSaveHotAppsTime", System.currentTimeMillis());

            List<String> pkgList = collectPackageNames(sceneData);
            ReporterManager.getInstance().reportHotAppSceneRequest("1", pkgList.size(), pkgList);

        } catch (JSONException e) {
            HiSearchLog.logError(HOT_APP_TAG, "saveHotAppSceneToLocal",
                    "JSONException");
        }
        HiSearchLog.logInfo(HOT_APP_TAG, "saveHotAppSceneToLocal save rules to db",
                new Object[0]);

    }

    /**
     * The record is keyed by the scene name and spans from the package start time to the moment of
     * saving.
     */
    public static void saveSceneRecord(String sceneName, String scene) {
        TimedKeyValue timedKeyValue = new TimedKeyValue();
        timedKeyValue.setKey(sceneName);
        timedKeyValue.setValue(scene);
        timedKeyValue.setStartTime(PackageUtil.getStartTime());
        timedKeyValue.setEndTime(System.currentTimeMillis());
        AbTestManager.getInstance().saveRecord(timedKeyValue);
    }

    public static SceneData getHotAppScene() {
        // Reads only the record under the fixed hot_app_suggest key and parses it back into
        // SceneData. A missing record or a JSONException gives null.
        TimedKeyValue dbRecord = AbTestManager.getInstance().getRecord(HOT_APP_SCENE);
        if (dbRecord == null) {
            return null;
        }
        try {
            return JSON.parseObject(dbRecord.getValue(), SceneData.class);
        } catch (JSONException e) {
            HiSearchLog.logError(HOT_APP_TAG, "getHotAppSceneFromDb",
                    "JSONException");
            return null;
        }
    }

    public static void saveNewRuleSlotNum(String slotNum) {
        // Integer.parseInt throws NumberFormatException for null or non-numeric text.
        SharedPrefsUtil.putInt("HotAppNewRuleConfig", "hotAppNewRuleSlotNum",
                Integer.parseInt(slotNum));
    }

    public static int getNewRuleSlotNum() {
        return SharedPrefsUtil.getInt("HotAppNewRuleConfig", "hotAppNewRuleSlotNum",
                0);
    }

    public static void setAbInfo(String abInfo, boolean newRule) {
        String spName = newRule ? "HotAppNewRuleConfig" : "HotSearchAppTemplateRes";
        SharedPrefsUtil.putString(spName, "abInfo", abInfo);
    }

    public static boolean hasHotAppsOrScene() {
        TimedKeyValue dbRecord = AbTestManager.getInstance().getRecord(HOT_APP_SCENE);
        // True when either the scene record or a non-empty legacy list exists.
        return dbRecord != null || getHotAppsListSize() > 0;
    }

    public static int getLastChangeIndex(boolean isNewRule) {
        String prefsName = isNewRule ? "HotAppNewRuleConfig" : HOT_SEARCH_APP_INFO;
        return SharedPrefsUtil.getInt(prefsName, "lastHotAppChangeIndex", 0);
    }

    public static void saveSlotProperties(Map<Integer, SlotProperties> map, boolean isTrue) {
        String prefsName = isTrue ? "HotAppNewRuleConfig" : "HotSearchAppTemplateRes";
        SharedPrefsUtil.putString(prefsName, "slotProperties", JSON.toJSONString(map));
    }

    public static Map<Integer, SlotProperties> parseSlotProperties(boolean isNewRule) {
        TypeReference<Map<Integer, SlotProperties>> typeReference =
                new TypeReference<Map<Integer, SlotProperties>>() {
                };
        String prefsName = isNewRule ? "HotAppNewRuleConfig" : "HotSearchAppTemplateRes";
        Map<Integer, SlotProperties> parseObject = JSON.parseObject(SharedPrefsUtil.getString(prefsName, "slotProperties", ""), typeReference);
        // When nothing was saved, or parsing yields null, an empty HashMap is returned, so callers
        // always get a map.
        if (parseObject == null) {
            parseObject = new HashMap<Integer, SlotProperties>();
        }
        return parseObject;
    }

    public static boolean hasHotAppScene() {
        return AbTestManager.getInstance().getRecord(HOT_APP_SCENE) != null;
    }

    /**
     * Passes a raw ad response to the ad SDK parser; the outcome arrives in the listener below.
     * Both outcomes report load timing measured from startTime.
     */
    public static void processAdContent(String slotId, String adContent) {
        HiSearchLog.logVerbose(HOT_APP_TAG, "processAdContent soltId:" + slotId,
                new Object[0]);
        long startTime = System.currentTimeMillis();
        new AdContentResponseParser.Builder(HwSearchApp.getInstance())
                .setNativeAdListener(new NativeAdListener() {
                    @Override
                    public void onAdsLoaded(Map<String, List<INativeAd>> adsMap) {
                        HiSearchLog.logInfo(HOT_APP_TAG, "processAdContent onAdsLoaded soltId:" + slotId, new Object[0]);
                        // isKeyChanged runs before updatePpsData stores the new ads, so it sees
                        // the cache as it was before this load. The local cache is marked changed
                        // when the keys changed or cache updates are enabled.
                        boolean isKeyLocalCacheChanged = AdCacheManager.getInstance().isKeyChanged(adsMap.keySet());
                        AdCacheManager.getInstance().updatePpsData(adsMap, true);
                        boolean shouldUpdate = isKeyLocalCacheChanged || HotAppLocalCache.isCacheUpdateEnabled(true);
                        HotAppLocalCache.setAdsLoaded(true);
                        if (shouldUpdate) {
                            HotAppLocalCache.setLocalCacheChanged(true);
                        }
                        HotAppLocalCache.saveAds(adsMap, true);

                        int size = 0;
                        if (adsMap != null) {
                            size = adsMap.size();
                        }
                        ReporterManager.getInstance().reportAdLoad(0, 0, 8, System.currentTimeMillis() - startTime, size);
                    }

                    @Override
                    public void onAdFailed(int errorCode) {
                        ReporterManager instance = ReporterManager.getInstance();
                        // A failure reports status 1 with the error code and size -1.
                        instance.reportAdLoad(1, errorCode, 8,
                                System.currentTimeMillis() - startTime, -1);
                        HiSearchLog.logErrorMessage(HOT_APP_TAG,
                                "processAdContent fail to load ad, errorCode is:" + errorCode);
                    }
                })
                .build().processAdResponse(adContent);
    }

    public static void parsePpsData(SceneData sceneData) {
        HiSearchLog.logErrorMessage(HOT_APP_TAG, "parsePpsData start");
        if (sceneData == null || CollectionUtils2.isEmpty(sceneData.getDataSources())) {
            HiSearchLog.logErrorMessage(HOT_APP_TAG, "parsePpsData data is null");
            return;
        }
        // Only the first data-source entry, in the map's iteration order, whose key starts with
        // "AdPps" is used. Each source in that entry sends its ad content to processAdContent,
        // with the key as the slot id. All other keys are ignored.
        sceneData.getDataSources().entrySet().stream()
                .filter(Objects::nonNull)
                .filter(entry -> entry.getKey().startsWith("AdPps"))
                .findFirst()
                .ifPresent(entry -> entry.getValue()
                        .forEach(source -> processAdContent(entry.getKey(),
                                source.getAdPps())));
    }

    public static void saveChangeIndex(int changeIndex, boolean isNewRule) {
        // Legacy indices live in the list file that saveAllHotApps clears; new-rule indices live
        // in HotAppNewRuleConfig.
        String prefsName = isNewRule ? "HotAppNewRuleConfig" : HOT_SEARCH_APP_INFO;
        SharedPrefsUtil.putInt(prefsName, "hotAppChangeIndex", changeIndex);
    }

    public static void saveLastChangeIndex(int changeIndex, boolean isNewRule) {
        String prefsName = isNewRule ? "HotAppNewRuleConfig" : HOT_SEARCH_APP_INFO;
        SharedPrefsUtil.putInt(prefsName, "lastHotAppChangeIndex", changeIndex);
    }

    public static void setDisplayCount(int count) {
        displayCount = count;
    }

    /**
     * The cache for this uid is cleared first, so a null or empty list leaves it empty.
     */
    public static void saveHotAppObjects(List<Object> objectList, String hotAppUid) {
        HotAppObjectCache.getInstance().clearCache(hotAppUid);

        if (CollectionUtils2.isEmpty2(objectList)) {
            HiSearchLog.logInfo(HOT_APP_TAG, "saveHotAppObjects list is empty",
                    new Object[0]);
            return;
        }

        List<RecommendInfo> caches = new ArrayList<>(objectList.size());
        // Native ads are serialized into a new RecommendInfo, and RecommendInfo items are stored
        // as themselves. Other types are dropped but still use up an index. Example: [ad, info,
        // text, info] stores positions 0, 1 and 3.
        for (int i = 0; i < objectList.size(); i++) {
            Object element = objectList.get(i);
            if (element instanceof INativeAd) {
                INativeAd nativeAd = (INativeAd) element;
                RecommendInfo item = new RecommendInfo();
                item.setNativeAdJson(INativeAd.Converter.serialization(nativeAd));
                item.setCachePosition(i);
                caches.add(item);
            } else if (element instanceof RecommendInfo) {
                RecommendInfo item = (RecommendInfo) element;
                item.setCachePosition(i);
                caches.add(item);
            }
        }
        HotAppObjectCache.getInstance().saveCache(caches, hotAppUid);
    }

    /**
     * No cache gives an immutable empty list.
     */
    public static List<Object> loadHotAppShowObjects(String hotAppUid) {
        List<RecommendInfo> allCaches = HotAppObjectCache.getInstance().loadCache(hotAppUid);

        if (CollectionUtils2.isEmpty2(allCaches)) {
            HiSearchLog.logInfo(HOT_APP_TAG, "loadHotAppShowObjects no cache.",
                    new Object[0]);
            return Collections.emptyList();
        }
        // Sorting by the saved positions restores the original order. Gaps left by dropped
        // elements close up, so positions 0, 1, 3 become indices 0, 1, 2.
        allCaches.sort((o1, o2) -> o1.getCachePosition() - o2.getCachePosition());
        List<Object> result = new ArrayList<Object>(allCaches.size());
        for (RecommendInfo tmp : allCaches) {
            Object showObj = tmp;
            // Items that hold native-ad JSON are turned back into INativeAd objects; all others
            // are returned as RecommendInfo.
            if (!TextUtils.isEmpty(tmp.getNativeAdJson())) {
                showObj = INativeAd.Converter.deserialization(tmp.getNativeAdJson());
            }
            result.add(showObj);
        }
        HiSearchLog.logInfo(HOT_APP_TAG, "loadHotAppShowObjects cache size: " + result.size(), new Object[0]);
        return result;
    }

    /**
     * Reads the size saved by saveAllHotApps, or 0 when nothing was saved or no application
     * instance exists. The size counts null slots too, so loadHotAppsFromPrefs may return fewer
     * items.
     */
    public static int getHotAppsListSize() {
        if (HwSearchApp.getInstance() == null) {
            return 0;
        }
        SharedPreferences hotAppsSharedPreferences = SharedPrefsUtil.getSharedPreferences(HOT_SEARCH_APP_INFO);
        return hotAppsSharedPreferences.getInt("HotAppsListSize", 0);
    }

    public static Boolean isHotAppsDataExist() {
        SharedPreferences hotAppsSharedPreferences = SharedPrefsUtil.getSharedPreferences(HOT_SEARCH_APP_INFO);
        if (hotAppsSharedPreferences == null) {
            return false;
        }

        return hotAppsSharedPreferences.getBoolean("IsHotAppsDataExist", false);
    }

    public static int getHotAppsColumnCount() {
        // Three columns when the big-screen maximum font is active, otherwise four.
        if (UiUtil.isBigScreenMaxFont()) {
            return 3;
        } else {
            return 4;
        }
    }


    public static int getHotAppSlotCount() {
        int hotAppSlotCount;
        // Seven slots when getHotAppKeyValue gives "0", which it always does outside overseas
        // builds. Otherwise the corrected column count is used.
        if (getHotAppKeyValue().equals("0")) {
            hotAppSlotCount = 7;
        } else {
            hotAppSlotCount = UiUtil.getCorrectedColumnCount();
        }
        return hotAppSlotCount;
    }

    /**
     * Returns false without writing when no application instance exists. Otherwise it writes
     * asynchronously through apply and returns true.
     */
    public static boolean saveLocalCacheChanged(boolean isChanged) {
        if (HwSearchApp.getInstance() == null) {
            return false;
        }

        SharedPreferences hotAppsSharedPreferences = SharedPrefsUtil.getSharedPreferences(HOT_SEARCH_APP_INFO);
        SharedPreferences.Editor editor = hotAppsSharedPreferences.edit();
        editor.putBoolean("localCacheIsChanged", isChanged);
        editor.apply();
        return true;
    }

    public static int getDisplayCount() {
        return displayCount;
    }

    public static boolean isPpsComRequestEnabled() {
        // True when the switch is "0" or missing; any other value, such as "1", turns it off.
        return TextUtils.equals(SharedPrefsUtil.getString("SysParamConfig",
                "hotAppPpsComReqSwitch", "0"), "0");
    }

    public static boolean isAsyncFetchEnabled() {
        // On only for an explicit "1".
        return TextUtils.equals(SharedPrefsUtil.getString("SysParamConfig",
                "hotappDataFetchUsingAsyncThread", "0"), "1");
    }

    public static boolean isShowHotAppSwitchOn() {
        // On when the value is missing or "1".
        return TextUtils.equals(SharedPrefsUtil.getString("SysParamConfig",
                "showHotAppSwitch", "1"), "1");
    }

    public static boolean isHotAppsReady() {
        return ConfigManager.getInstance().isHotAppReady();
    }

    public static boolean isHotAppsRefreshDue() {
        long currentTime = System.currentTimeMillis();
        long tsLastSave = SharedPrefsUtil.getLong("com.huawei.search",
                "lastSaveHotAppsTime", currentTime);
        // 82,800,000 ms is 23 hours. A missing save time defaults to now, so a list that was never
        // saved is never due.
        return currentTime - tsLastSave > 82800000L;
    }

    public static boolean isHotAppsStale() {
        long currentTime = System.currentTimeMillis();
        long tsLastSave = SharedPrefsUtil.getLong("com.huawei.search",
                "lastSaveHotAppsTime", currentTime);
        // A missing save time defaults to now, so a list that was never saved never counts as
        // stale.
        return currentTime - tsLastSave > 1296000000L;  // 15天
    }

    public static List<RecommendInfo> getHotApps() {
        return loadHotAppsFromPrefs();
    }

    /**
     * Builds a new list on each call by walking indices 0 to the stored size minus one. Missing
     * keys, unparsable JSON, empty package names, hidden packages and installed apps are all
     * skipped. Example: size 4 with a, b (hidden), c (installed) and a missing index 3 gives [a].
     */
    public static List<RecommendInfo> loadHotAppsFromPrefs() {
        List<RecommendInfo> hotApps = new ArrayList<>(10);
        if (HwSearchApp.getInstance() == null) {
            HiSearchLog.logErrorMessage(HOT_APP_TAG, "getHotKeysFromSharedPreferences appContext is null");
            return hotApps;
        }
        SharedPreferences hotAppsSharedPreferences = SharedPrefsUtil.getSharedPreferences(HOT_SEARCH_APP_INFO);
        int hotAppSize = getHotAppsListSize();
        for (int i = 0; i < hotAppSize; i++) {
            String jsonString = hotAppsSharedPreferences.getString("HotAppsItems" + i, "");
            if (!TextUtils.isEmpty(jsonString)) {
                RecommendInfo recommendInfo = null;
                try {
                    recommendInfo = JSON.parseObject(jsonString, RecommendInfo.class);
                } catch (Exception e) {
                    HiSearchLog.logErrorMessage(HOT_APP_TAG, "RecommendInfo fromJson error");
                }

                if (recommendInfo != null) {
                    String pkgName = recommendInfo.getPackageName();
                    if (TextUtils.isEmpty(pkgName)) {
                        continue;
                    }
                    if (isHiddenPackage(pkgName)) {
                        continue;
                    }
                    if (PackageUtil.isAppInstalled(pkgName)) {
                        continue;
                    }
                    hotApps.add(recommendInfo);
                }
            }
        }
        return hotApps;
    }

    /**
     * Keeps, in order, the entries that have a package name and are not installed. The result is a
     * CopyOnWriteArrayList, which saveAllHotApps stores as hotAppCache.
     */
    public static List<RecommendInfo> filterInstalled(List<RecommendInfo> list) {
        List<RecommendInfo> recommend = new CopyOnWriteArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            RecommendInfo entity = list.get(i);
            String pkgName = list.get(i).getPackageName();
            if (!TextUtils.isEmpty(pkgName) && !PackageUtil.isAppInstalled(pkgName)) {
                recommend.add(entity);
            }
        }
        return recommend;
    }

    public static List<String> getPackageNames(List<RecommendInfo> list) {
        // Null package names stay in the result as null elements, and order matches the input.
        return list.stream().map(RecommendInfo::getPackageName).collect(Collectors.toList());
    }

    public static void presentHotApp(RecommendInfo app) {
        HwSearchApp appInstance = HwSearchApp.getInstance();
        if (appInstance == null) {
            HiSearchLog.logErrorMessage(HOT_APP_TAG, "context is null");
            return;
        }
        if (app == null) {
            HiSearchLog.logErrorMessage(HOT_APP_TAG, "app is null");
            return;
        }
        // Types 0 and 1 go to the app-market flow when the app market package is installed,
        // otherwise to the wap URL in a browser. Type 2 opens a quick app by package name. Type 3
        // opens an app link with the package name and wap URL. Other types do nothing.
        switch (app.getType()) {
            case 0:
            case 1:
                if (!PackageUtil.isAppInstalled("com.huawei.appmarket")) {
                    Open3rdUtil.openUrlByBrowser(appInstance, app.getWapUrl());
                    return;
                } else {
                    presentToAppMarket(appInstance, app);
                    return;
                }
            case 2:
                Open3rdUtil.openRpk(app.getPackageName());
                return;
            case 3:
                AppLinkHelper.openAppLink(appInstance, app.getPackageName(), app.getWapUrl());
                return;
            default:
                return;
        }
    }

    private static void presentToAppMarket(HwSearchApp context, RecommendInfo app) {
        List<RedirectUrl> urlList = app.getDetailUrls();
        // With no redirect URLs, only type 0 opens the market detail page by package name; type 1
        // does nothing.
        if (urlList == null || app.getDetailUrls().isEmpty()) {
            HiSearchLog.logInfo(HOT_APP_TAG, "presentToAppMarket: app.getDetailUrls() empty", new Object[0]);
            if (app.getType() == 0) {
                Open3rdUtil.openAppMarketDetailPage(context, app.getPackageName());
            }
            return;
        }
        // 取版本号最高的跳转地址
        int version = 0;
        String appMarketUrl = "";
        // The highest version code wins, and ties go to the later entry because only strictly
        // lower codes are skipped. Null entries and negative codes are passed over. Example: codes
        // 3, 5, 5 pick the second 5.
        for (RedirectUrl item : app.getDetailUrls()) {
            if (item == null) {
                continue;
            }
            if (item.getVersionCode() < version) {
                continue;
            }
            version = item.getVersionCode();
            appMarketUrl = item.getUrl();
        }
        // A channelId parameter is appended only when the chosen URL does not already contain one.
        if (!appMarketUrl.contains("channelId")) {
            appMarketUrl = appMarketUrl.concat("&channelId=300100");
        }
        Open3rdUtil.openAppMarketOrBrowser(context, appMarketUrl);
    }

    /**
     * Four cases. With neither a scene record nor a legacy list, returns isBigDataSuggest. With
     * only the legacy list, returns false. With only the scene record, returns true. With both,
     * returns true when the request time read with argument true is later than the one read with
     * false.
     */
    public static boolean hasNewHotAppData(boolean isBigDataSuggest) {
        TimedKeyValue bigDataValue = AbTestManager.getInstance().getRecord(HOT_APP_SCENE);
        if (bigDataValue == null && getHotAppsListSize() == 0) {
            return isBigDataSuggest;
        }
        if (bigDataValue == null || getHotAppsListSize() != 0) {
            if (bigDataValue == null && getHotAppsListSize() > 0) {
                return false;
            }
            long hotTs = HotRequestUtil.getNewLastRequestTime(true);
            long normalTs = HotRequestUtil.getNewLastRequestTime(false);
            return hotTs > normalTs;
        }
        return true;
    }

}
