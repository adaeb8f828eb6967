/*
 * Caches shortcut data for local app search in two maps and persists each one. mCache is keyed by
 * a composite of package, activity, sub-shortcut and shortcut id and is stored as one JSON string
 * in a SharedPreferences table. mLauncherCache is keyed by shortcut id and is stored in MMKV as a
 * Parcelable CacheData. getShortcutFromCache copies cached pinyin and icon data into a freshly
 * built shortcut when its id and label still match. updateLauncherCache rebuilds the launcher map
 * by querying the local search service with letters, digits and every indexed package name. All
 * callers share the single INSTANCE.
 */
package com.huawei.search.searching.appsearcher;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.huawei.search.model.ShortcutInfo;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.CollectionUtils;
import unnamed.HiSearchLog;
import unnamed.SharedPrefsUtil;

/**
 * LocalAppSearchDiskOperator.
 *
 */
public class LocalAppSearchDiskOperator {

    public static final String TAG = "LocalAppSearchDiskOperator";

    /**
     * Created eagerly; every caller of getInstance shares these maps.
     */
    public static final LocalAppSearchDiskOperator INSTANCE = new LocalAppSearchDiskOperator();

    public static final String LOCAL_APP_SEARCH_TABLE = "localAppSearchTable";

    public static final String MMKV_LOCAL_APP_SEARCH_TABLE = "mmkvLocalAppSearchTable";

    public static final String LOCAL_APP_SEARCH_PMS_NAME_MAPPING_KEY = "localAppSearchPmsNameMappingKey";

    public static final String LAUNCHER_CACHE_DATA_KEY = "launcherCacheDataKey";

    public static final String LOCAL_CACHE_DATA_KEY = "localCacheDataKey";

    /**
     * Labels containing this separator are dropped when the launcher cache is built.
     */
    public static final String SHORTCUT_SPLIT = "-";

    /**
     * Joins the four fields of the mCache key.
     */
    public static final String NAME_SPLIT = "_";

    public final Object mLock = new Object();

    /**
     * Starts as a ConcurrentHashMap, but loadCache replaces it with whatever map fastjson builds
     * from the stored JSON.
     */
    public Map<String, ShortcutInfo> mCache = new ConcurrentHashMap<>();

    /**
     * Keyed by shortcut id; cleared and refilled by updateLauncherCache, replaced wholesale by
     * loadLauncherCache.
     */
    public Map<String, ShortcutInfo> mLauncherCache = new HashMap<>();

    /**
     * Joins four fields with "_": package "com.a", activity "Main", sub-shortcut "x" and id "7"
     * give "com.a_Main_x_7"; a null field is appended as the text "null".
     */
    private String generateShortcutKey(ShortcutInfo shortcutnfo) {
        return new StringBuffer()
            .append(shortcutnfo.getPackageName())
            .append(NAME_SPLIT)
            .append(shortcutnfo.getActiveName())
            .append(NAME_SPLIT)
            .append(shortcutnfo.getSubShortcutName())
            .append(NAME_SPLIT)
            .append(shortcutnfo.getShortcutId())
            .toString();
    }

    /**
     * get LocalAppSearchDiskOperator.
     *
     * @return LocalAppSearchDiskOperator
     */
    public static LocalAppSearchDiskOperator getInstance() {
        return INSTANCE;
    }

    /**
     * flush the cache list to disk.
     *
     * @param cacheList caches list
     */
    public void flushCache(List<ShortcutInfo> cacheList) {
        // Clearing first makes the map hold exactly the given list; shortcuts producing the same
        // key keep the last one in list order.
        mCache.clear();
        cacheList.forEach(shortcutnfo -> {
            String key = generateShortcutKey(shortcutnfo);
            mCache.put(key, shortcutnfo);
        });

        String dataString = JSON.toJSONString(mCache);
        // If serialization yields an empty string, the stored table is left untouched even though
        // mCache already holds the new list.
        if (TextUtils.isEmpty(dataString)) {
            return;
        }

        //clear the old and then put the new
        SharedPrefsUtil.clearPreferences(LOCAL_APP_SEARCH_TABLE);
        // Because the whole table was just cleared, this key is the only entry left in it.
        SharedPrefsUtil.putString(LOCAL_APP_SEARCH_TABLE, LOCAL_APP_SEARCH_PMS_NAME_MAPPING_KEY, dataString);
    }

    /**
     * flush the launcher cache data
     */
    public void flushLauncherCache() {
        // Nothing is written unless the preferences object is backed by MMKV.
        SharedPreferences prefs = SharedPrefsUtil.getSharedPreferences(MMKV_LOCAL_APP_SEARCH_TABLE);
        if (prefs instanceof MMKV) {
            MMKV mmkv = (MMKV) prefs;
            CacheData cacheData = new CacheData(mLauncherCache);
            // Written under the same key and as the same class that loadLauncherCache decodes.
            mmkv.removeValueForKey(LAUNCHER_CACHE_DATA_KEY);
            mmkv.encode(LAUNCHER_CACHE_DATA_KEY, cacheData);
        }
    }

    /**
     * get the query words
     */
    public HashSet<String> generateQueryList(char leftValue, char rightValue) {
        // Both ends are inclusive: ('a', 'z') gives 26 one-character strings, ('0', '9') gives 10,
        // and a left value above the right gives an empty set.
        HashSet<String> queryList = new HashSet<>();
        for (char current = leftValue; current <= rightValue; current++) {
            queryList.add(String.valueOf(current));
        }

        return queryList;
    }

    /**
     * get shortcut from cache.
     */
    public void getShortcutFromCache(ShortcutInfo shortcutnfo) {
        // Uses the same composite key as flushCache, so a lookup hits only when all four fields
        // match.
        String key = generateShortcutKey(shortcutnfo);

        if (!mCache.containsKey(key) || mCache.get(key) == null) {
            return;
        }

        ShortcutInfo dataValue = mCache.get(key);

        //reuse the cached data only when the shortcutId and the label are unchanged
        if (!shortcutnfo.getShortcutId().equals(dataValue.getShortcutId())) {
            return;
        }

        // equals is called on the incoming shortcut's id and label, so both must be non-null here.
        if (!shortcutnfo.getLabelName().equals(dataValue.getLabelName())) {
            return;
        }

        // Each field is copied only when the cached one is non-empty, so a missing cached value
        // leaves the incoming one unchanged.
        if (!TextUtils.isEmpty(dataValue.getPinyinTitile())) {
            shortcutnfo.setPinyinTitile(dataValue.getPinyinTitile());
        }

        if (!CollectionUtils.isEmpty(dataValue.getMultiPinyinsTitle())) {
            shortcutnfo.setMultiPinyinsTitle(dataValue.getMultiPinyinsTitle());
        }

        if (dataValue.getIconDatas() != null && dataValue.getIconDatas().length > 0) {
            shortcutnfo.setIconDatas(dataValue.getIconDatas());
        }
    }

    /**
     * get launcher cache
     */
    public Map<String, ShortcutInfo> getmLauncherCache() {
        // Returns the live map, not a copy.
        return mLauncherCache;
    }

    /**
     * get cache from disk.
     *
     * @return number of shortcut in cache
     */
    public int loadCache() {
        try {
            // A missing key reads as null and returns 0, leaving mCache unchanged.
            String value = SharedPrefsUtil.getString(LOCAL_APP_SEARCH_TABLE,
                LOCAL_APP_SEARCH_PMS_NAME_MAPPING_KEY, null);

            if (TextUtils.isEmpty(value)) {
                return 0;
            }

            // The TypeReference subclass keeps the generic types, so values are parsed as
            // ShortcutInfo rather than plain JSON objects.
            mCache = JSON.parseObject(value, new TypeReference<Map<String, ShortcutInfo>>() {
            });

            // A null or empty parse result returns 0, although mCache now holds that result.
            if (!CollectionUtils.isEmpty(mCache)) {
                return mCache.size();
            }

            return 0;
        } catch (Throwable exception) {
            // Any Throwable, including a parse error, is logged and reported as 0; if parsing
            // threw, mCache keeps its previous map.
            HiSearchLog.logErrorMessage(TAG, "loadCache fail");
        }

        return 0;
    }

    /**
     * get launcher cache from disk.
     *
     * @return number of shortcut in cache
     */
    public int loadLauncherCache() {
        try {
            // Only MMKV-backed preferences are read; any other kind returns 0.
            SharedPreferences prefs = SharedPrefsUtil.getSharedPreferences(MMKV_LOCAL_APP_SEARCH_TABLE);
            if (prefs instanceof MMKV) {
                MMKV mmkv = (MMKV) prefs;
                // Null when the key was never written, which returns 0 and keeps the current map.
                CacheData cacheData = mmkv.decodeParcelable(LAUNCHER_CACHE_DATA_KEY, CacheData.class);
                if (cacheData == null) {
                    return 0;
                }

                // Replaces the whole map with the HashMap that CacheData's parcel constructor
                // filled.
                mLauncherCache = cacheData.getCache();
                return mLauncherCache.size();
            }
        } catch (Throwable exception) {
            HiSearchLog.logErrorMessage(TAG, String.format("keypoint loadLauncherCache fail"));
        }

        return 0;
    }

    /**
     * parse content values to create launcher cache.
     *
     * @param list ContentValues list
     */
    public void parseContentForLauncherCache(List<ContentValues> list) {
        // A row is skipped when its label is empty, the converter maps it to an empty name, it has
        // no intent data, the name contains "-", or it has no shortcut id.
        for (ContentValues values : list) {
            String label = values.getAsString("suggest_text_1");

            if (TextUtils.isEmpty(label)) {
                continue;
            }

            String name = label;
            // to check if in the apps name conv map
            if (LocalAppSearcher.getInstance().getmAppNameConverter().containsKey(label)) {
                if (TextUtils.isEmpty(LocalAppSearcher.getInstance().getmAppNameConverter().get(label))) {
                    continue;
                }

                name = LocalAppSearcher.getInstance().getmAppNameConverter().get(label);
            }

            if (TextUtils.isEmpty(values.getAsString("suggest_intent_data"))) {
                HiSearchLog.logErrorMessage(TAG, "updateIndexFromLauncher not contain suggestIntentData:" + values.toString());
                continue;
            }

            // split takes a regex and drops trailing empty parts: "Mail-Work" gives two parts and
            // is skipped, while "Mail" and "Mail-" give one and are kept.
            String[] splitStr = name.split(SHORTCUT_SPLIT);
            if (splitStr.length > 1) {
                continue;
            }

            String shortCut = values.getAsString("suggest_shortcut_id");
            if (TextUtils.isEmpty(shortCut)) {
                HiSearchLog.logErrorMessage(TAG, "updateIndexFromLauncher not contain shortcut");
                continue;
            }

            // Only the id and name are stored; a later row with the same shortcut id overwrites
            // the earlier one.
            ShortcutInfo shortcutInfo = new ShortcutInfo();
            shortcutInfo.setShortcutId(shortCut);
            shortcutInfo.setLabelName(name);
            mLauncherCache.put(shortCut, shortcutInfo);
        }
    }

    /**
     * query the launcher info.
     *
     * @param query the query list
     */
    public void queryLauncherInfo(HashSet<String> query) {
        // Each term is queried on its own; a failure is logged and the loop moves on to the next
        // term.
        for (String key : query) {
            try {
                List<ContentValues> datas = LocalAppSearcher.getInstance().getmLocalSearchService()
                    .querySuggestions(
                        LocalAppSearcher.getInstance().getmAppShortCutSearchable(), key);
                parseContentForLauncherCache(datas);
            } catch (Throwable exception) {
                HiSearchLog.logErrorMessage(TAG, "queryLauncherInfo fail");
            }
        }
    }

    /**
     * update the launcher cache.
     * updateIndexFromLauncher
     */
    public void updateLauncherCache() {
        // clear the content and then update
        mLauncherCache.clear();

        final HashSet<String> pkgQueryList = new HashSet<>();
        // Walks the three-level index and adds a package only if it has at least one entry at the
        // innermost level; the set removes repeats.
        LocalAppSearcher.getInstance().getmAppInfoIndex().forEach((key, infoMap) -> {
            infoMap.forEach((pkg, info) -> {
                info.forEach(
                    (name, appinfo) -> {
                        pkgQueryList.add(pkg);
                    });
            });
        });

        //foreach the alpha
        HashSet<String> alphaQueryList = generateQueryList('a', 'z');
        // Single letters and digits serve as broad query terms meant to reach every launcher
        // shortcut.
        HashSet<String> digitQueryList = generateQueryList('0', '9');

        //first to query alpha then query digit list & package query list
        queryLauncherInfo(alphaQueryList);
        queryLauncherInfo(digitQueryList);
        // Package names run last, after the letter and digit terms, and are passed as a copy of
        // the set.
        queryLauncherInfo(new HashSet<>(pkgQueryList));
    }
}
