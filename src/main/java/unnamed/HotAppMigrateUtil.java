/*
 * Migrates hot-app data left by an older app version into the storage layout the current version
 * reads, at most once per version code. migrateHotAppData compares the version code saved in
 * HotDataCommonInfo with the installed one and stores the new code before copying anything. If
 * HotAppInfoFile holds the hotAppsDataExist key, it copies flags, timestamps, list items, cached
 * recommendation objects, DB templates and ppsAdStrList entries to their new stores. It then
 * clears the old file, both cache scenes and the template table. Otherwise it only rewrites
 * per-field legacy HotAppsItem keys in OuterHotAppsListInfo as JSON HotAppsItems keys, and deletes
 * the old keys on a worker thread.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.search.model.server.HotSearchAppTemplate;
import com.huawei.search.model.server.HotSearchAppTemplateRes;
import com.huawei.search.model.server.RecommendInfo;
import com.huawei.search.model.server.RedirectUrl;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONException;

/**
 *  热点数据迁移
 *
 */
public class HotAppMigrateUtil {
    private static final String TAG = "HotAppMigrateUtil";

    /**
     * 是否需要进行迁移
     */
    public static boolean isMigrationNeeded() {
        long currentVersion = PackageUtil.getVersionCode();
        // 上一版本搜索SP中保存的搜索版本号，初始化为-1
        long lastSaveVersion = getLastHiSearchVersionCode();
        // A missing saved code reads as -1, so with no stored value migration is always needed.
        // For example, saved 5 and current 6 returns true; once saveHiSearchVersionCode stores 6,
        // the same call returns false.
        return lastSaveVersion < currentVersion;
    }

    private static long getLastHiSearchVersionCode() {
        return SharedPrefsUtil.getLong("HotDataCommonInfo", "sp_key_last_hi_search_ver_code", -1L);
    }

    /**
     * 保存当前的搜索版本号
     */
    private static void saveHiSearchVersionCode() {
        long currentVersion = PackageUtil.getVersionCode();
        // Written under the same file and key that getLastHiSearchVersionCode reads, which makes
        // isMigrationNeeded false for the rest of this version.
        SharedPrefsUtil.putLong("HotDataCommonInfo", "sp_key_last_hi_search_ver_code", currentVersion);
    }

    /**
     * 迁移热点数据
     */
    public static void migrateHotAppData() {
        // Because the version is stored before any copy, a run that stops partway is not repeated
        // in this version; callers that skipped isMigrationNeeded still get at most one run.
        if (!isMigrationNeeded()) {
            HiSearchLog.logErrorMessage(TAG, "should not migrateHotAppData.");
            return;
        }
        // 1. 先更新SP中保存的搜索版本号
        saveHiSearchVersionCode();
        // 2. 判断HotAppInfoFile数据是否存在
        if (hasHotAppsData()) {
            // The full path takes priority: when HotAppInfoFile has its marker key, the legacy
            // OuterHotAppsListInfo keys are not checked in this run.
            migrateHotAppInfo();
        } else {
            // 将OuterHotAppsListInfo下的HotAppsItem历史数据迁移到HotAppsItems数据key上
            if (hasLegacyHotAppItems()) {
                migrateOuterHotAppItems();
            }
        }
    }

    /**
     * 清除旧的热点应用缓存数据
     */
    private static void clearHotAppCache() {
        // Must run last in migrateHotAppInfo. After it, everything read from HotAppInfoFile, both
        // cache scenes and the template rows loaded at 139 are gone.
        SharedPrefsUtil.clearPreferences("HotAppInfoFile");
        HotAppObjectCache.getInstance().clearScene("hotAppScene");
        HotAppObjectCache.getInstance().clearScene("hotAppCacheScene");
        GreenDaoManager.getInstance().getDaoSession().getHotSearchAppTemplateDao().deleteAll();
    }

    /**
     * 同步HotAppInfoFile
     * 迁移SP： hotAppMoreOpen， 刷新时间， hotAppsDataExist， HotAppsListSize， HotAppsItems
     * 以及 ppsAdStrList前缀的可能多个 到新SP中相应位置
     * 迁移DB： HotSearchAppTemplate 到新SP相应位置
     */
    private static void migrateHotAppInfo() {
        // Every read from HotAppInfoFile, the cache scenes and the template DAO happens before
        // migratePpsAdStrList and clearHotAppCache wipe those sources. The switch is copied only
        // if the old key exists, so an absent key leaves any existing HotAppsMoreOpen value
        // untouched.
        SharedPreferences hotAppInfo = SharedPrefsUtil.getDefaultSharedPreferences("HotAppInfoFile");
        // SP - 开关
        if ((null != hotAppInfo) && hotAppInfo.contains("hotAppMoreOpen")) {
            SharedPrefsUtil.putBoolean("com.huawei.search",
                    "HotAppsMoreOpen", hotAppInfo.getBoolean("hotAppMoreOpen", false));
        }
        // 删除旧的刷新时间
        if (null != hotAppInfo) {
            // The removal depends only on the old file being available, not on any key inside it.
            SharedPrefsUtil.removeDefaultPreference("com.huawei.search", "lastSaveHotAppsTime");
        }
        SharedPreferences.Editor commonSp = SharedPrefsUtil.getEditor("HotDataCommonInfo");
        // Missing old timestamps become 0. The second value is copied under a renamed key:
        // lastUpdateHotAppObjectsTime becomes LastTimeUpdateHotAppData.
        commonSp.putLong("NewLastTimeRequestHotData", SharedPrefsUtil.getDefaultLong("HotAppInfoFile", "NewLastTimeRequestHotData", 0L));
        commonSp.putLong("LastTimeUpdateHotAppData", SharedPrefsUtil.getDefaultLong("HotAppInfoFile", "lastUpdateHotAppObjectsTime", 0L));
        commonSp.apply();

        // 热点版块相关数据 - 开关
        List<RecommendInfo> hotAppsDataList = HotAppObjectCache.getInstance().getScene("hotAppScene");
        // The count comes from the in-memory hotAppScene, not a stored count, so a null scene
        // writes HotAppsListSize 0 and no items.
        int hotAppItemsSize = (null == hotAppsDataList) ? 0 : hotAppsDataList.size();
        SharedPreferences.Editor oldHotAppListEditor = SharedPrefsUtil.getEditor("OuterHotAppsListInfo");
        oldHotAppListEditor.putInt("HotAppsListSize", hotAppItemsSize);
        oldHotAppListEditor.putBoolean("IsHotAppsDataExist", SharedPrefsUtil.getDefaultBoolean("HotAppInfoFile", "hotAppsDataExist", false));
        boolean autoDownload = SharedPrefsUtil.getDefaultBoolean("HotAppInfoFile", "hotAppAutoDownload", false);
        // The boolean is stored as an int (true 1, false 0), both here and in the template
        // resource built at 145.
        int autoDownloadInt = autoDownload ? 1 : 0;
        oldHotAppListEditor.putInt("HotAppsAutoDownload", autoDownloadInt);
        // These removals take effect with the rest of this editor at 136.
        oldHotAppListEditor.remove("lastSaveHotAppsTime");
        oldHotAppListEditor.remove("hotAppChangeIndex");
        oldHotAppListEditor.remove("lastHotAppChangeIndex");
        HiSearchLog.logInfo(TAG, "hot app size is " + hotAppItemsSize);

        // 热点版块数据
        if (!CollectionUtils2.isEmpty2(hotAppsDataList)) {
            try {
                for (int i = 0; i < hotAppsDataList.size(); i++) {
                    String origitem = "HotAppsItems" + i;
                    RecommendInfo recommendInfo = hotAppsDataList.get(i);
                    // downloadParam中的转义引号需要再次转义
                    String downloadParam = recommendInfo.getDownloadParam();
                    if (!TextUtils.isEmpty(downloadParam)) {
                        // The regex matches a backslash followed by a quote, and the replacement
                        // writes two backslashes and a quote. So {\"a\":1} becomes {\\"a\":1},
                        // while values without escaped quotes pass unchanged.
                        downloadParam = downloadParam.replaceAll("\\\\\"","\\\\\\\\\"");
                    }
                    recommendInfo.setDownloadParam(downloadParam);
                    // Items are keyed by position in the scene list, HotAppsItems0 up to
                    // HotAppsItems(n-1), matching the count written at 108.
                    oldHotAppListEditor.putString(origitem, JsonUtil.toJson(recommendInfo));
                }
            } catch (JSONException e) {
                // Items put before the exception stay in the editor and are still applied at 136,
                // while the count at 108 keeps the full list size.
                HiSearchLog.logErrorMessage(TAG, "oldHotAppListEditor HotAppsItems migrate Exception.");
            }
        }
        oldHotAppListEditor.apply();

        // Both reads must precede clearHotAppCache, which empties the cache scenes and deletes all
        // template rows.
        List<RecommendInfo> allRecomInfoList = HotAppObjectCache.getInstance().getAllObjects();
        List<HotSearchAppTemplate> hotSearchAppTemplate = GreenDaoManager.getInstance().getDaoSession().getHotSearchAppTemplateDao().loadAll();

        SharedPreferences.Editor hotAppsCacheInfoEditor = SharedPrefsUtil.getEditor("HotSearchAppTemplateRes");
        // 移除废弃的key
        hotAppsCacheInfoEditor.remove("ppsAdAppStatusMap");
        // generateHotAppCacheList and generateTemplateResInfo return null for empty input or a
        // serialization error, and that null is what gets put for the key.
        hotAppsCacheInfoEditor.putString("hotAppObjects", generateHotAppCacheList(allRecomInfoList));
        hotAppsCacheInfoEditor.putString("hotSearchAppTemplateRes", generateTemplateResInfo(hotSearchAppTemplate, autoDownloadInt));
        hotAppsCacheInfoEditor.apply();
        // 迁移ppsAdStrList前缀数据
        migratePpsAdStrList();
        // 删除HotAppInfoFile中的旧数据
        clearHotAppCache();
    }

    /**
     * 迁移HotAppInfoFile中ppsAdStrList前缀的数据
     */
    private static void migratePpsAdStrList() {
        // Copies every HotAppInfoFile entry whose key starts with ppsAdStrList, whatever the
        // suffix, keeping the key name in HotSearchAppTemplateRes.
        SharedPreferences.Editor hotAppsCacheInfoEditor = SharedPrefsUtil.getEditor("HotSearchAppTemplateRes");
        SharedPreferences hotAppInfo = SharedPrefsUtil.getDefaultSharedPreferences("HotAppInfoFile");
        if (null == hotAppsCacheInfoEditor || null == hotAppInfo) {
            return;
        }
        Map<String, ?> objs = hotAppInfo.getAll();
        for (Map.Entry<String, ?> entry : objs.entrySet()){
            String entryKey = entry.getKey();
            if (!TextUtils.isEmpty(entryKey) && entryKey.startsWith("ppsAdStrList")) {
                // Values are stored in string form, so a non-string entry such as Integer 3 is
                // written as "3".
                hotAppsCacheInfoEditor.putString(entryKey, entry.getValue().toString());
            }
        }
        hotAppsCacheInfoEditor.apply();
    }

    /**
     * 是否存在HotAppInfoFile存储数据
     */
    private static boolean hasHotAppsData() {
        SharedPreferences sp = SharedPrefsUtil.getDefaultSharedPreferences("HotAppInfoFile");
        // Only the presence of the key counts, so a stored false still selects the full migration
        // path.
        return ((null != sp) && sp.contains("hotAppsDataExist"));
    }

    /**
     * OuterHotAppsListInfo中是否只有旧格式的HotAppsItem数据
     */
    private static boolean hasLegacyHotAppItems() {
        // Only index 0 is checked. Old data under HotAppsItem0 with no JSON entry under
        // HotAppsItems0 means the keys have not been converted yet.
        SharedPreferences oldHotAppListEditor = SharedPrefsUtil.getSharedPreferences("OuterHotAppsListInfo");
        if (null == oldHotAppListEditor) {
            return false;
        }
        return oldHotAppListEditor.contains("HotAppsItem0")
                && !oldHotAppListEditor.contains("HotAppsItems0");
    }

    /**
     * 迁移OuterHotAppsListInfo SP key： HotAppsItem - HotAppsItems
     */
    private static void migrateOuterHotAppItems() {
        // Writes each filtered legacy item as JSON under HotAppsItems<i> and applies the edit. It
        // then schedules removal of the old per-field keys on a thread pool, so the deletes run
        // off the calling thread.
        SharedPreferences.Editor oldHotAppListEditor = SharedPrefsUtil.getEditor("OuterHotAppsListInfo");
        if (null == oldHotAppListEditor) {
            return;
        }
        List<RecommendInfo> hotAppsDataList = getOuterHotAppList();
        int size = hotAppsDataList.size();
        HiSearchLog.logInfo(TAG, "master hot app size is " + size);
        if (!CollectionUtils2.isEmpty2(hotAppsDataList)) {
           try {
                // Indices follow the filtered list. When an item without a package name is
                // dropped, later items shift down, and the count can fall below HotAppsListSize,
                // which is left as stored.
                for (int i = 0; i < hotAppsDataList.size(); i++) {
                    String origItem = "HotAppsItems" + i;
                    oldHotAppListEditor.putString(origItem, JsonUtil.toJson(hotAppsDataList.get(i)));
                }
            } catch (JSONException e) {
                HiSearchLog.logErrorMessage(TAG, "oldHotAppListEditor HotAppsItems migrate Exception.");
           }
        }
        oldHotAppListEditor.apply();

        // 异步删除OuterHotAppsListInfo下的旧key
        ThreadPoolManager.getInstance().executeCalc(HotAppMigrateUtil::cleanOuterHotAppsKeys);
    }

    /**
     * 读取OuterHotAppsListInfo中旧格式的热点应用数据
     *
     * @return 包名不为空的热点应用数据
     */
    private static List<RecommendInfo> getOuterHotAppList() {
        SharedPreferences sp = SharedPrefsUtil.getSharedPreferences("OuterHotAppsListInfo");
        if (null == sp) {
            return Collections.emptyList();
        }
        // Rebuilds items from one key per field and index; for index 2 it reads HotAppsItemId2,
        // HotAppsItem2 (the name), HotAppsItemPicUrl2 and so on. Missing strings default to empty
        // and the type to 0, and a size of zero or less gives an immutable empty list.
        int hotAppObjListSize = sp.getInt("HotAppsListSize", 0);
        if (hotAppObjListSize <= 0) {
            return Collections.emptyList();
        }

        // 20 is only the starting capacity; the list grows past it for larger stored sizes.
        List<RecommendInfo> hotAppData  = new ArrayList<>(20);
        for (int i = 0; i < hotAppObjListSize; i++) {
            RecommendInfo data = new RecommendInfo();
            data.setId(sp.getString("HotAppsItemId" + i, ""));
            data.setName(sp.getString("HotAppsItem" + i, ""));
            data.setPictureUrl(sp.getString("HotAppsItemPicUrl" + i, ""));
            data.setPackageName(sp.getString("HotAppsItemPackageName" + i, ""));
            data.setWapUrl(sp.getString("HotAppsItemDownloadUrl" + i, ""));
            data.setType(sp.getInt("HotAppsItemType" + i, 0));
            String detailUrls = sp.getString("HotAppsItemUrls" + i, "");
            if (!StringUtils.isNullOrBlank(detailUrls)) {
                try {
                    // A parse failure leaves the detail URLs unset, and the item is still kept if
                    // it has a package name.
                    data.setDetailUrls(JSON.parseArray(detailUrls, RedirectUrl.class));
                } catch (com.alibaba.fastjson.JSONException e) {
                    HiSearchLog.logErrorMessage(TAG, "getSpMasterHotDataList error JSONException ");
                }
            }
            // Entries without a package name are dropped, which is how empty slots in the stored
            // range are skipped.
            if (!TextUtils.isEmpty(data.getPackageName())) {
                hotAppData.add(data);
            }
        }
        return hotAppData;
    }

    /**
     * 将热点应用数据序列化，含广告数据的项转换为广告对象
     */
    private static String generateHotAppCacheList(List<RecommendInfo> allRecomInfoList) {
        // Null or empty input yields null rather than an empty JSON array.
        if (CollectionUtils2.isEmpty2(allRecomInfoList)) {
            return null;
        }
        List<Object> objList = new ArrayList<>(allRecomInfoList.size());
        for (RecommendInfo objectRecomInfo : allRecomInfoList) {
            Object storedItem = objectRecomInfo;
            if (!TextUtils.isEmpty(objectRecomInfo.getNativeAdJson())) {
                // Items carrying native ad JSON are replaced by the deserialized ad object, so the
                // serialized list mixes plain recommendations and ad objects in their original
                // order.
                storedItem = INativeAd.Converter.deserialization(objectRecomInfo.getNativeAdJson());
            }
            objList.add(storedItem);
        }
        try{
            return JsonUtil.toJson(objList);
        } catch (JSONException e) {
            HiSearchLog.logErrorMessage(TAG, "generateHotAppCacheList oldCacheList migrate Exception.");
            return null;
        }
    }

    /**
     * 将数据库中的HotSearchAppTemplate封装为HotSearchAppTemplateRes并序列化
     */
    private static String generateTemplateResInfo(List<HotSearchAppTemplate> hotSearchAppTemplate, int autoDownload) {
        if (CollectionUtils2.isEmpty2(hotSearchAppTemplate)) {
            return null;
        }
        // The version is read from HotAppInfoFile with a fallback of "1", so this must run before
        // clearHotAppCache wipes that file.
        String version = SharedPrefsUtil.getString("HotAppInfoFile",
                "hotAppTemplateVersion", "1");
        HotSearchAppTemplateRes templateRes = new HotSearchAppTemplateRes();
        templateRes.setVersion(version);
        templateRes.setAutoDownload(autoDownload);
        // The total is the number of DB rows loaded; for example, 8 templates give totalNum 8.
        templateRes.setTotalNum(hotSearchAppTemplate.size());
        templateRes.setHotSearchAppTemplate(hotSearchAppTemplate);
        try{
            return JsonUtil.toJson(templateRes);
        } catch (JSONException e) {
            HiSearchLog.logErrorMessage(TAG, "generateTemplateResInfo templateRes migrate Exception.");
            return null;
        }
    }

    /**
     * 迁移完成后异步调用，清除OuterHotAppsListInfo中的旧key
     */
    public static void cleanOuterHotAppsKeys() {
        // MMKV-backed stores are enumerated through allKeys() and plain SharedPreferences through
        // getAll(). Both paths pass every key to cleanHotAppKey, which removes matching keys one
        // call at a time.
        SharedPreferences editor = SharedPrefsUtil.getSharedPreferences("OuterHotAppsListInfo");
        if (editor instanceof MMKV) {
            MMKV mmkv = (MMKV) editor;
            String[] mmkvallKeys = mmkv.allKeys();
            for (String ketKey : mmkvallKeys) {
                cleanHotAppKey(ketKey);
            }
        } else {
            Map<String, ?> allSpKeys = editor.getAll();
            for (String key : allSpKeys.keySet()) {
                cleanHotAppKey(key);
            }
        }
    }

    public static void cleanHotAppKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // The specific field prefixes are tested first because they all also start with
        // HotAppsItem. The else branch then removes bare name keys such as HotAppsItem3 but keeps
        // HotAppsItems3, the migrated JSON entry. Keys such as HotAppsListSize match neither
        // branch and stay.
        if (key.startsWith("HotAppsItemId")
                || key.startsWith("HotAppsItemPicUrl")
                || key.startsWith("HotAppsItemUrls")
                || key.startsWith("HotAppsItemPackageName")
                || key.startsWith("HotAppsItemDownloadUrl")
                || key.startsWith("HotAppsItemType")) {
            SharedPrefsUtil.removePreference("OuterHotAppsListInfo", key);
        } else if (key.startsWith("HotAppsItem")) {
            // 保留HotAppsItems前缀的新数据，只清除旧的HotAppsItem数据
            if (!key.startsWith("HotAppsItems")) {
                SharedPrefsUtil.removePreference("OuterHotAppsListInfo", key);
            }
        }
    }
}
