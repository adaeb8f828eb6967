/*
 * Builds and queries an in-memory index of launcher apps and shortcuts for local app search. The
 * index is nested as package name, then label, then shortcut id. initAppSearchContent fills it on
 * a pool thread from three sources: the launcher favorites provider, the disk caches held by
 * LocalAppSearchDiskOperator, and the search-suggestion service. It then prunes duplicates, fills
 * pinyin titles, reconciles labels with the launcher cache and only after that sets
 * isInitFinished. Listener methods add or drop packages later, and searchPackageWithQuery matches
 * a query against a snapshot of the index and turns the hits into suggestion rows. Insertions and
 * removals made by the listener and search paths take mAppInfoIndexLock.
 */
package com.huawei.search.searching.appsearcher;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.handler.ServerCache;
import com.huawei.search.model.ShortcutInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.CollectionUtils2;
import unnamed.ThreadPoolManager;
import unnamed.AppConstants;
import unnamed.VendorPackageNames;
import unnamed.StringUtils;
import unnamed.AppSortManager;
import unnamed.AppSearchMatcher;
import unnamed.PinyinUtil;
import unnamed.PackageUtil;
import unnamed.Utilities;
import unnamed.LocalSearchHelper;
import unnamed.LocalSearchService;
import unnamed.HiSearchLog;
import unnamed.SearchUrlBuilder;

/**
 * Process-wide holder of the app index; callers reach it through INSTANCE or getInstance, so all
 * of them share one index and one set of caches.
 */
public class LocalAppSearcher {
    /**
     * Two lazy groups: package and activity from a "component=pkg/activity;" segment. For
     * "component=com.a/.Main;" group 1 is "com.a" and group 2 is ".Main".
     */
    public static final String PKG_PATTERN = "component=(.*?)/(.*?);";
    public static final String SHORTCUT_ID_PATTERN = "shortcut_id=(.*?);";
    public static final String SHORCUT_ITEMTYPE_PATTERN = "itemType=(.*?);";
    public static final String SHORTCUT_USER_PATTERN = "user=(.*?);";
    /**
     * Used both to join screen and cell values into a launcher key and to split titles, where the
     * last segment is taken as the shortcut's own name.
     */
    public static final String SHORTCUT_SPLIT = "-";
    public static final String APP_PROFILE_ID = "0";
    public static final String APP_ITEM_TYPE = "0";
    public static final String ITEM_TYPE_FILTER_1 = "7";
    public static final String ITEM_TYPE_FILTER_0 = "0";
    /**
     * SQL selection passed to the favorites provider by getAllShortcutsFromLauncher, built from
     * the two item-type values above.
     */
    public static final String ITEM_TYPE_FILTER = "itemType = 7 or itemType = 0";
    public static final String TAG = "LocalAppSearcher";
    /**
     * With LAUNCHER_RETRY_INTERVAL, addPackageWithListener sleeps at most 30 × 50 ms = 1500 ms
     * waiting for the launcher row to appear.
     */
    public static final int LAUNCHER_RETRY_TIME = 30;
    public static final long LAUNCHER_RETRY_INTERVAL = 50;
    public static final int LAUNCHER_MODE_NORMAL_DESK = 1;
    public static final int LAUNCHER_MODE_DRAWER_DESK = 4;
    /**
     * In parseIntentDataWithUserInfo, a user id at or below this value with item type "0" is
     * handled as an app, and a larger id as a launcher shortcut.
     */
    public static final int FENSHEN_BASE_USER_ID = 127;
    public static final String LAUNCHER_PROJECTION_ID = "_id";
    public static final String LAUNCHER_PROJECTION_TITLE = "title";
    public static final String LAUNCHER_PROJECTION_INTENT = "intent";
    public static final String LAUNCHER_PROJECTION_PROFILEID = "profileId";
    public static final String LAUNCHER_SETTING_URI_FAVORITES = "/favorites";
    public static final String LAUNCHER_ITEM_TYPE = "itemType";
    public static final int PKG_PATTERN_COUNT = 2;
    public static final int MAP_DEFAULT_SIZE = 1;
    public static final String TITLE_NAME_FILTER = "title = ?";
    public static final String LAUNCHER_SCREEN = "screen";
    public static final String LAUNCHER_CELLX = "cellX";
    public static final String LAUNCHER_CELLY = "cellY";
    public static final String LANGUAGE_ZH = "zh";
    public static final String LANGUAGE_GB2312 = "GB2312";
    public static final String DEFAULT_SUBSHORTCUT_NAME = "DEFAULT";
    /**
     * Created during class initialisation, so the constructor runs, and reads the package manager,
     * the first time the class is loaded.
     */
    public static final LocalAppSearcher INSTANCE = new LocalAppSearcher();
    /**
     * Substrings checked against suggestion intent data in parseContentValues and
     * checkIsShortcurRemove to tell shortcut rows from uncloned app rows.
     */
    public static final CharSequence ITEM_TYPE = "i.itemType=" + ITEM_TYPE_FILTER_1;
    public static final CharSequence ITEMTYPE_NOT_SHORTCUT = "i.itemType=" + ITEM_TYPE_FILTER_0;
    public static final CharSequence SHORTCUT_NOT_CLONED = "i.user=0;";

    /**
     * Runs suggestion queries against mAppShortCutSearchable. Those queries verify, enrich and
     * re-discover index entries.
     */
    public final LocalSearchService mLocalSearchService;

    public final SearchableInfo mAppShortCutSearchable;

    public final PackageManager mPM;

    /**
     * Guards compound updates to the nested maps. The inner maps are concurrent, but
     * get-then-remove sequences and empty-bucket pruning span several maps, so they need a single
     * lock.
     */
    public final Object mAppInfoIndexLock = new Object();

    /**
     * Package name → label → shortcut id → entry. A second entry with the same package, label and
     * id replaces the first.
     */
    public final Map<String, Map<String, Map<String, ShortcutInfo>>> mAppInfoIndex = new ConcurrentHashMap<>();

    /**
     * Volatile because the pool thread in initAppSearchContent writes it and search callers read
     * it in isUseNewAppSearch.
     */
    public volatile boolean isInitFinished = false;

    /**
     * Assigned only inside initAppSearchContent's background task. queryLauncherProvider and
     * removeDeletedAppsInLauncher query through it.
     */
    public ContentResolver mCr;

    /**
     * Set during init. The listener methods pass it to LocalSearchConfigMgr to fetch the title
     * mapping again.
     */
    public String mLanguage;

    public String mCountry;

    /**
     * Package → number of distinct labels, for packages with more than one. Entries of these
     * packages keep their own icon data, like launcher shortcuts do.
     */
    public HashMap<String, Integer> mPackageWithMutilIcon = new HashMap<>();

    /**
     * Launcher title → label to index. A key mapped to an empty value makes queryLauncherProvider
     * drop that row.
     */
    public Map<String, String> mAppNameConverter = new HashMap<>();

    /**
     * Concurrent set of entries whose pinyin title was empty when queued. emptyPinyinCount fills
     * it and loadAppPinyin walks it.
     */
    public Set<ShortcutInfo> shortcutWithoutPinYin = ConcurrentHashMap.newKeySet();

    /**
     * Resolves the searchable that lists app shortcuts and wraps the search manager in a
     * LocalSearchService. Both are fixed for the instance's lifetime.
     */
    public LocalAppSearcher() {
        isInitFinished = false;
        LocalSearchHelper searchHelper = new LocalSearchHelper();
        SearchManager searchManager = searchHelper.getSearchManager();
        mAppShortCutSearchable = searchHelper.findAllAppsSearchable(searchManager);
        mLocalSearchService = new LocalSearchService(searchManager);
        mPM = HwSearchApp.getInstance().getPackageManager();
    }

    /**
     * Creates missing package and label buckets, each a ConcurrentHashMap, and then puts the entry
     * under its shortcut id. Every path returns true, so callers count each row they hand in.
     */
    private boolean addPackageAndShortcutRelation(Map<String, Map<String, Map<String, ShortcutInfo>>> appIndex, ShortcutInfo info) {
        synchronized (mAppInfoIndexLock) {
            //key1:pkgname, key2:appName, key3:shortcutId,
            // value:shortcutInfo
            appIndex.computeIfAbsent(info.getPackageName(), key -> new
                    ConcurrentHashMap<>(MAP_DEFAULT_SIZE))
                    .computeIfAbsent(info.getLabelName(), key -> new
                            ConcurrentHashMap<>(MAP_DEFAULT_SIZE))
                    .put(info.getShortcutId(), info);
            return true;
        }
    }

    /**
     * An app row is item type "0" with profile "0". Any other combination is handled as a launcher
     * shortcut.
     */
    private boolean checkIsApp(String profileId, String itemType) {
        return APP_ITEM_TYPE.equals(itemType) && APP_PROFILE_ID.equals(profileId);
    }

    /**
     * 验证快捷方式, 如果根据快捷方式名称 无法检索到，就直接移除
     *
     * @param name         快捷方式名字
     * @param shortcutInfo 快捷方式集合
     * @return 筛选后的快捷方式
     */
    private Map<String, ShortcutInfo> checkIsShortcutInvalid(String name,
                                                             Map<String, ShortcutInfo> shortcutInfo) {
        // Collects the ids of suggestions whose title equals name exactly. Entries of the passed
        // map whose id is absent are removed from that map in place, and the survivors are copied
        // into a new map. Example: with ids {3, 9} in the map and only id 9 returned under that
        // exact title, 3 is removed and {9} is returned.
        List<ContentValues> catchList = mLocalSearchService.querySuggestions(mAppShortCutSearchable, name);
        Map<String, ShortcutInfo> retMap = new HashMap<>();
        Set<String> idSet = new HashSet<>();
        for (ContentValues contentValues : catchList) {
            String shortcutId = contentValues.getAsString(SearchManager.SUGGEST_COLUMN_SHORTCUT_ID);
            String title = contentValues.getAsString(SearchManager.SUGGEST_COLUMN_TEXT_1);
            if (name.equals(title)) {
                idSet.add(shortcutId);
            }
        }
        Iterator<Entry<String, ShortcutInfo>> iterator = shortcutInfo.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ShortcutInfo> next = iterator.next();
            if (!idSet.contains(next.getKey())) {
                iterator.remove();
            } else {
                retMap.put(next.getKey(), next.getValue());
            }
        }
        return retMap;
    }

    /**
     * Returns -1 for text that is not a whole number. Callers accept only ids above zero, so such
     * ids never win their smallest-id search.
     */
    private long convertString2Num(String content) {
        try {
            return Long.parseLong(content);
        } catch (NumberFormatException e) {
            HiSearchLog.logErrorMessage(TAG, "convertString2Num parseInt NumberFormatException:" + content);
        }
        return -1;
    }

    /**
     * Detaches the package's whole label map under the lock. Labels outside this package are
     * untouched.
     */
    private void delPackageAndShortcutRelation(String packageName) {
        Map<String, Map<String, ShortcutInfo>> appInfo = new HashMap<>();
        synchronized (this.mAppInfoIndexLock) {
            if (mAppInfoIndex.containsKey(packageName)) {
                appInfo = mAppInfoIndex.get(packageName);
                mAppInfoIndex.remove(packageName);
            }
        }

        // The label list is empty when the package was not indexed, because appInfo keeps its
        // empty default.
        HiSearchLog.logVerbose(TAG, "delPackageAndShortcutRelation " + "package:" + packageName + " appName:" + String.join(",", appInfo.keySet()));
    }

    /**
     * 验证重复的 快捷方式
     *
     * @param appInfoIndex 所有快捷方式集合
     * @return 删除的快捷方式数量
     */
    private int deleteInvalidShortcut(Map<String, Map<String, Map<String, ShortcutInfo>>> appInfoIndex) {
        // Walks every label bucket and verifies only buckets that hold more than one shortcut. The
        // return value is the total number of entries dropped, and the count is only logged by the
        // caller.
        Iterator<Entry<String, Map<String, Map<String, ShortcutInfo>>>> iterator = appInfoIndex.entrySet().iterator();
        int deleteSize = 0;
        while (iterator.hasNext()) {
            for (Entry<String, Map<String, ShortcutInfo>> stringMapEntry : iterator.next().getValue().entrySet()) {
                //数量超过1需要额外验证是否为多开应用
                if (stringMapEntry.getValue().size() > 1) {
                    String name = stringMapEntry.getKey();
                    Map<String, ShortcutInfo> shortcutInfo = stringMapEntry.getValue();
                    Set<String> multiKeys = new HashSet<>();
                    shortcutInfo.forEach((shortcutKey, shortcutValue) -> multiKeys.add(shortcutValue.getLauncherKey()));
                    //多开 无需处理
                    if (multiKeys.size() == shortcutInfo.size()) {
                        continue;
                    }
                    String oldInfoStr = shortcutInfo.keySet().toString();
                    int oldInfoSize = shortcutInfo.size();
                    Map<String, ShortcutInfo> retInfo = checkIsShortcutInvalid(name, shortcutInfo);
                    // The bucket is replaced by the plain HashMap returned from
                    // checkIsShortcutInvalid. It holds only the ids the suggestion service still
                    // lists under this exact name.
                    stringMapEntry.setValue(retInfo);
                    int cutSize = oldInfoSize - retInfo.size();
                    HiSearchLog.logInfo(TAG, "deleteInvalidShortcut check name:" + name + " oldId:" + oldInfoStr + " newId:" + retInfo.keySet());
                    deleteSize += cutSize;
                }
            }
        }
        return deleteSize;
    }

    /**
     * Finds ids that occur more than once and drops the copies that did not come from a suggestion
     * query. Example: ids [5(launcher), 5(query), 8] become [5(query), 8]. If every copy of an id
     * is non-query, all of them go. If every copy came from a query, all of them stay.
     */
    private void filterByDuplicateShortcutId(List<ShortcutInfo> shortcutInfos) {
        Set<String> duplicateIds = new HashSet<>();
        Set<String> ids = new HashSet<>();
        //第一步：聚合重复的快捷方式id
        shortcutInfos.forEach(item -> {
            String itemId = item.getShortcutId();
            if (ids.contains(itemId)) {
                duplicateIds.add(itemId);
            } else {
                ids.add(itemId);
            }
        });
        //第二步：移除不是来自query的那个
        shortcutInfos.removeIf(item -> duplicateIds.contains(item.getShortcutId()) && !item.isFromQuery());
    }

    /**
     * Flattens the index into a new list under the lock. The list holds the same entry objects as
     * the index, so changes to them show through.
     */
    private List<ShortcutInfo> getAllShortcuts() {
        List<ShortcutInfo> ret = new ArrayList<>();
        synchronized (this.mAppInfoIndexLock) {
            mAppInfoIndex.forEach((k, v) -> v.forEach((k1, v1) -> v1.forEach((k2, v2) ->
                    ret.add(v2))));
        }
        return ret;
    }

    /**
     * Loads all favorites rows of the two item types into the given index. Returns how many rows
     * were added.
     */
    private int getAllShortcutsFromLauncher(Map<String, Map<String, Map<String, ShortcutInfo>>> appInfoIndex, Map<String, String> appNameConverter, boolean useCache) {
        return queryLauncherProvider(ITEM_TYPE_FILTER, null, appNameConverter, useCache, appInfoIndex);
    }

    public static LocalAppSearcher getInstance() {
        return INSTANCE;
    }

    /**
     * Fills package, activity and sub-shortcut name from the intent text. Apps keep DEFAULT as the
     * sub-shortcut name. Any exception is logged, and since the setters run last, the entry then
     * keeps its earlier values.
     */
    private void parseIntentData(ShortcutInfo info, String intent, boolean isApp) {
        try {
            String intentData = intent;
            String pkgPattern = PKG_PATTERN;
            Pattern componentRegex = Pattern.compile(pkgPattern);
            Matcher componentMatcher = componentRegex.matcher(intentData);
            String activityName = "";
            String pkg = "";
            // When several component segments exist, each match overwrites the previous one, so
            // the last segment wins.
            while (componentMatcher.find()) {
                if (componentMatcher.groupCount() == PKG_PATTERN_COUNT) {
                    pkg = componentMatcher.group(1);
                    activityName = componentMatcher.group(2);
                }
            }
            //应用，不需要额外获取
            String subShortcutName = DEFAULT_SUBSHORTCUT_NAME;
            if (!isApp) {
                String shortcutPattern = SHORTCUT_ID_PATTERN;
                Pattern shortcutIdRegex = Pattern.compile(shortcutPattern);
                Matcher shortcutIdMatcher = shortcutIdRegex.matcher(intentData);
                // Same last-match-wins rule for the shortcut id. It runs only for non-app rows.
                while (shortcutIdMatcher.find()) {
                    if (shortcutIdMatcher.groupCount() == 1) {
                        subShortcutName = shortcutIdMatcher.group(1);
                    }
                }
            }
            info.setPackageName(pkg);
            info.setActiveName(activityName);
            info.setSubShortcutName(subShortcutName);
        } catch (Throwable e) {
            HiSearchLog.logErrorMessage(TAG, "parseIntentData fail");
        }
    }

    /**
     * Reads the item type and user id from the intent text after it has gone through
     * SearchUrlBuilder.build. The entry is then classified as an app or a shortcut, and the
     * package fields are parsed from that same built text.
     */
    private void parseIntentDataWithUserInfo(ShortcutInfo info, String intent) {
        try {
            String intentData = SearchUrlBuilder.build(intent);
            String shortcutPattern = SHORCUT_ITEMTYPE_PATTERN;
            Pattern itemTypeRegex = Pattern.compile(shortcutPattern);
            Matcher itemTypeMatcher = itemTypeRegex.matcher(intentData);
            String itemType = "";
            while (itemTypeMatcher.find()) {
                if (itemTypeMatcher.groupCount() == 1) {
                    itemType = itemTypeMatcher.group(1);
                }
            }
            String userShortcutPattern = SHORTCUT_USER_PATTERN;
            Pattern userPattern = Pattern.compile(userShortcutPattern);
            Matcher mUserPattern = userPattern.matcher(intentData);
            String userId = "";
            while (mUserPattern.find()) {
                if (itemTypeMatcher.groupCount() == 1) {
                    userId = mUserPattern.group(1);
                }
            }
            boolean isApp = true;
            // If either value is missing, the entry is left exactly as it was and parseIntentData
            // is not called.
            if (TextUtils.isEmpty(itemType) || TextUtils.isEmpty(userId)) {
                return;
            }
            // Example: user "0" with type "0" is an app unless the entry was already flagged as a
            // launcher shortcut. User "128", or any type other than "0", flags the entry as a
            // launcher shortcut. A non-numeric user makes parseInt throw, and the catch below logs
            // it.
            if (Integer.parseInt(userId) <= FENSHEN_BASE_USER_ID && itemType.equals(APP_ITEM_TYPE)) {
                //独立应用和分身应用，已标记为桌面快捷方式的仍按快捷方式解析
                isApp = !info.isShortcutFromLauncher();
            } else {
                isApp = false;
                info.setShortcutFromLauncher(true);
            }
            parseIntentData(info, intentData, isApp);
        } catch (Throwable e) {
            HiSearchLog.logErrorMessage(TAG, "parseIntentData fail");
        }
    }

    /**
     * Queries the favorites table with the given selection and turns each usable row into an
     * entry. The entry is enriched from the disk cache when asked, queued for pinyin if needed,
     * and added to appInfoIndex. Returns the number of rows added: 0 when the cursor is empty, and
     * a partial count if an exception stops the loop.
     */
    private int queryLauncherProvider(String where, String[] whereArgs, Map<String, String> appNameConverter, boolean useCache, Map<String, Map<String, Map<String, ShortcutInfo>>> appInfoIndex) {
        Cursor cursor = null;
        int resultSize = 0;
        try {
            Uri uri = Uri.parse(AppConstants.authority + LAUNCHER_SETTING_URI_FAVORITES);
            String[] projection = new String[]{LAUNCHER_PROJECTION_ID, LAUNCHER_PROJECTION_TITLE, LAUNCHER_PROJECTION_INTENT, LAUNCHER_PROJECTION_PROFILEID, LAUNCHER_ITEM_TYPE, LAUNCHER_SCREEN, LAUNCHER_CELLX, LAUNCHER_CELLY};
            cursor = mCr.query(uri, projection, where, whereArgs, null);
            if (cursor == null || (!cursor.moveToFirst())) {
                HiSearchLog.logErrorMessage(TAG, "getAllShortcutsFromLauncher none");
            } else {
                // Inside this do-while, continue jumps to moveToNext, so a skipped row still
                // advances the cursor.
                do {
                    String shortCutId = cursor.getString(cursor.getColumnIndex(LAUNCHER_PROJECTION_ID));
                    String title = cursor.getString(cursor.getColumnIndex(LAUNCHER_PROJECTION_TITLE));
                    String intent = cursor.getString(cursor.getColumnIndex(LAUNCHER_PROJECTION_INTENT));
                    String profileId = cursor.getString(cursor.getColumnIndex(LAUNCHER_PROJECTION_PROFILEID));
                    String itemType = cursor.getString(cursor.getColumnIndex(LAUNCHER_ITEM_TYPE));
                    String screen = cursor.getString(cursor.getColumnIndex(LAUNCHER_SCREEN));
                    String clooumNx = cursor.getString(cursor.getColumnIndex(LAUNCHER_CELLX));
                    String clooumNY = cursor.getString(cursor.getColumnIndex(LAUNCHER_CELLY));
                    // Id, title, intent, profile and item type are all required. Screen and cell
                    // values are not checked; they only feed the launcher key.
                    boolean isInvalid = (TextUtils.isEmpty(shortCutId) || TextUtils.isEmpty(title) || TextUtils.isEmpty(intent));
                    isInvalid = isInvalid || TextUtils.isEmpty(profileId) || TextUtils.isEmpty(itemType);
                    if (isInvalid) {
                        HiSearchLog.logErrorMessage(TAG, "getAllShortcutsFromLauncher input data format error");
                        continue;
                    }
                    boolean isApp = checkIsApp(profileId, itemType);
                    ShortcutInfo info = new ShortcutInfo();
                    // A mapped title replaces the launcher title. A mapping to an empty value
                    // marks the row to be skipped.
                    if (appNameConverter.containsKey(title)) {
                        //映射值为空的记录需要过滤
                        if (TextUtils.isEmpty(appNameConverter.get(title))) {
                            continue;
                        }
                        title = appNameConverter.get(title);
                    }
                    // Position key of screen-cellX-cellY, for example "2-1-3".
                    // deleteInvalidShortcut uses it to tell real multiple icons from duplicates.
                    String launcherKey = screen + SHORTCUT_SPLIT + clooumNx + SHORTCUT_SPLIT + clooumNY;
                    info.setShortcutId(shortCutId);
                    info.setTitle(title);
                    info.setLabelName(title);
                    info.setSuggestIntentData(intent);
                    // Every row that checkIsApp rejects starts out flagged as a launcher shortcut,
                    // before any intent parsing.
                    info.setShortcutFromLauncher(!isApp);
                    info.setLauncherKey(launcherKey);
                    parseIntentData(info, intent, isApp);
                    String packageName = info.getPackageName();
                    String activeName = info.getActiveName();
                    // Rows whose intent yields no package or activity cannot be placed in the
                    // index or launched, so they are skipped.
                    if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(activeName)) {
                        HiSearchLog.logErrorMessage(TAG, "parseIntentData fail intent");
                        continue;
                    }
                    // Only the initial load passes true here. The listener paths pass false and
                    // rely on later suggestion queries instead.
                    if (useCache) {
                        //从本地缓存补充信息
                        LocalAppSearchDiskOperator.getInstance().getShortcutFromCache(info);
                    }
                    // Queued before insertion so that loadAppPinyin can fill the title later in
                    // initAppSearchContent.
                    emptyPinyinCount(info);
                    if (addPackageAndShortcutRelation(appInfoIndex, info)) {
                        resultSize++;
                    }
                } while (cursor.moveToNext());
            }
        } catch (Throwable e) {
            HiSearchLog.logErrorMessage(TAG, "getAllShortcutsFromLauncher exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return resultSize;
    }


    /**
     * Verifies launcher shortcuts found by a search against the favorites table. Those no longer
     * present with a title are removed from the result rows and from the index. Exceptions are
     * logged and the remaining cleanup is skipped.
     */
    private void removeDeletedAppsInLauncher(List<ContentValues> catchList, Map<String, ShortcutInfo> launcherShortcuts) {
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse(AppConstants.authority + LAUNCHER_SETTING_URI_FAVORITES);
            String[] projection = new String[]{LAUNCHER_PROJECTION_ID,};
            // One "?" per map entry, matching the id array built from keySet below. For three ids
            // the selection reads "_id in (?,?,?) and title is not null".
            List<String> optionList = new ArrayList<String>() {
                {
                    for (int i = 0; i < launcherShortcuts.size(); i++) {
                        add("?");
                    }
                }
            };
            String where = LAUNCHER_PROJECTION_ID + " in " + "(" + String.join(",", optionList) + ")" + " and " + LAUNCHER_PROJECTION_TITLE + " is not null";
            String[] whereArgs = launcherShortcuts.keySet().toArray(new String[]{});
            cursor = mCr.query(uri, projection, where, whereArgs, null);
            // Ids the provider still returns are taken out of the map, so the map ends up holding
            // only shortcuts that are gone.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String shortcutId = cursor.getString(cursor.getColumnIndex(LAUNCHER_PROJECTION_ID));
                    if (launcherShortcuts.containsKey(shortcutId)) {
                        launcherShortcuts.remove(shortcutId);
                    }
                } while (cursor.moveToNext());
            }
            if (CollectionUtils2.isEmpty(launcherShortcuts)) {
                return;
            }
            //移除被卸载的快捷方式
            catchList.removeIf(item -> launcherShortcuts.containsKey(item.get(SearchManager.SUGGEST_COLUMN_SHORTCUT_ID)));
            // Removes each stale id and then prunes the label bucket and the package bucket once
            // they become empty, so the index keeps no empty maps.
            synchronized (mAppInfoIndexLock) {
                launcherShortcuts.forEach((k, v) -> {
                    String packageName = v.getPackageName();
                    String appName = (String) v.getTitle();
                    mAppInfoIndex.get(packageName).get(appName).remove(k);
                    if (CollectionUtils2.isEmpty(mAppInfoIndex.get(packageName).get(appName))) {
                        mAppInfoIndex.get(packageName).remove(appName);
                        if (CollectionUtils2.isEmpty(mAppInfoIndex.get(packageName))) {
                            mAppInfoIndex.remove(packageName);
                        }
                    }
                });
            }
        } catch (Throwable e) {
            HiSearchLog.logInfo(TAG, "Keypoint removeDeletedAppsInLauncher exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Removes a single id when its package and label bucket exist. The label bucket is kept even
     * if it becomes empty.
     */
    private void removeIndex(String packageName, String title, String shortcutId) {
        HiSearchLog.logVerbose(TAG, "Keypoint removeIndex " + "title:" + title + " shortcutId:" + shortcutId);

        synchronized (this.mAppInfoIndexLock) {
            if (mAppInfoIndex.containsKey(packageName) && mAppInfoIndex.get(packageName).containsKey(title)) {
                mAppInfoIndex.get(packageName).get(title).remove(shortcutId);
            }
        }
    }

    /**
     * Non-empty icon data is stored only for launcher shortcuts and for packages with several
     * labels. Plain single-label apps get none here.
     */
    private void setIconDataIfNeed(ShortcutInfo info, byte[] iconData) {
        if (iconData != null && iconData.length > 0) {
            if (info.isShortcutFromLauncher()) {
                info.setIconDatas(iconData);
            } else if (mPackageWithMutilIcon.containsKey(info.getPackageName())) {
                info.setIconDatas(iconData);
            }
        }
    }

    /**
     * Snapshots the index and writes it to the disk cache on a pool thread, so the next start can
     * pass useCache.
     */
    private void startTimerToUpdateIndex() {
        ThreadPoolManager.getInstance().submitSearch(() -> {
            List<ShortcutInfo> sCache = new ArrayList<>();
            List<ShortcutInfo> ret = getAllShortcuts();
            LocalAppSearchDiskOperator.getInstance().flushCache(ret);
        });
    }

    /**
     * First records every package with more than one label in mPackageWithMutilIcon, together with
     * its label count. Each entry is then refreshed through updateSpecialShortcutInfo, which
     * depends on that map being filled.
     */
    private int updateInfoFromLauncherAllAppProvider(Map<String, Map<String, Map<String, ShortcutInfo>>> appInfoIndex, boolean useCache) {
        int iconSize = 0;
        appInfoIndex.forEach((packageName, map) -> {
            if (appInfoIndex.get(packageName).size() > 1) {
                mPackageWithMutilIcon.put(packageName, appInfoIndex.get(packageName).size());
            }
            map.forEach((appName, shortcutInfoHashMap) -> shortcutInfoHashMap.forEach((shortcutId, shortcutInfo) -> {
                updateSpecialShortcutInfo(shortcutInfo, useCache);
            }));
        });
        return iconSize;
    }

    /**
     * Refreshes only launcher shortcuts and entries of multi-label packages that still lack icon
     * data. It queries suggestions by label and takes intent and icon from the rows matching this
     * entry.
     */
    private void updateSpecialShortcutInfo(ShortcutInfo shortcutInfo, boolean useCache) {
        if (!shortcutInfo.isShortcutFromLauncher() && !mPackageWithMutilIcon.containsKey(shortcutInfo.getPackageName())) {
            return;
        }
        if (shortcutInfo.getIconDatas() != null && shortcutInfo.getIconDatas().length > 0) {
            // 已有图标数据，无需再查询
            return;
        }
        HiSearchLog.logVerbose(TAG, "updateSpecialShortcutInfo:" + shortcutInfo.toString());
        List<ContentValues> catchList = mLocalSearchService.querySuggestions(mAppShortCutSearchable, shortcutInfo.getLabelName());
        for (ContentValues contentValues : catchList) {
            String shortcutId = contentValues.getAsString(SearchManager.SUGGEST_COLUMN_SHORTCUT_ID);
            String title = contentValues.getAsString(SearchManager.SUGGEST_COLUMN_TEXT_1);
            // Both the id and the exact title must match, so another shortcut sharing the label is
            // not mistaken for this one.
            if (shortcutInfo.getShortcutId().equals(shortcutId)&&shortcutInfo.getLabelName().equals(title)) {
                String intentData = contentValues.getAsString(SearchManager.SUGGEST_COLUMN_INTENT_DATA);
                if (TextUtils.isEmpty(intentData)) {
                    continue;
                }
                parseIntentDataWithUserInfo(shortcutInfo, intentData);
                byte[] iconData = contentValues.getAsByteArray("suggest_icon_data");
                if (iconData != null) {
                    shortcutInfo.setIconDatas(iconData);
                }
            }
        }

    }

    /**
     * Runs on a pool thread. It first looks for launcher rows titled with the package's app name
     * and retries while none are found, because the launcher may not have written the row yet.
     * Afterwards it adds suggestion-service results for that name.
     */
    public void addPackageWithListener(String packageName) {
        long curMillis = System.currentTimeMillis();
        String appName = PackageUtil.getAppName(packageName);
        ThreadPoolManager.getInstance().executeCalc(() -> {
            for (int index = 0; index < LAUNCHER_RETRY_TIME; index++) {
                //可能暂时取不到 延迟后重试
                Map<String, String> mAppNameConverter = LocalSearchConfigMgr.getInstance().getAppSearchNameMapping(mLanguage);
                // useCache is false, so entries are built only from the launcher row and are not
                // merged with the disk cache.
                int resultSize = queryLauncherProvider(TITLE_NAME_FILTER, new String[]{appName}, mAppNameConverter, false, mAppInfoIndex);
                HiSearchLog.logVerbose(TAG, "addPackageWithListener queryLauncherProvider packageName:" + packageName + " resultSize:" + resultSize);
                if (resultSize > 0) {
                    break;
                }
                //尝试重新获取
                try {
                    Thread.sleep(LAUNCHER_RETRY_INTERVAL);
                } catch (Throwable e) {
                    HiSearchLog.logErrorMessage(TAG, "addPackageWithListener sleep fail");
                }
            }
            // Runs whether or not a launcher row was found. The parsed rows enter the index
            // flagged as coming from a query.
            List<ContentValues> catchList = mLocalSearchService.querySuggestions(mAppShortCutSearchable, appName);
            parseContentValues(catchList);
            HiSearchLog.logVerbose(TAG, "addPackageWithListener " + "packageName:" + packageName + " resultSize:" + catchList.size() + " cost:" + (System.currentTimeMillis() - curMillis));
        });
    }

    /**
     * 检查快捷方式是否被用户删除，通过接口验证
     *
     * @param catchList 检索到的结果
     */
    public void checkIsShortcutRemove(List<ContentValues> catchList) {
        try {
            if (CollectionUtils2.isEmpty2(catchList)) {
                return;
            }
            for (ContentValues contentValues : catchList) {
                String intentData = contentValues.getAsString(SearchManager.SUGGEST_COLUMN_INTENT_DATA);
                String title = contentValues.getAsString(SearchManager.SUGGEST_COLUMN_TEXT_1);
                String shortcutId = contentValues.getAsString(SearchManager.SUGGEST_COLUMN_SHORTCUT_ID);
                String pkgName = PackageUtil.getPackageName(intentData);
                // Skips rows that lack intent, title or id. It also skips rows whose intent has
                // both item type "0" and user 0, which are plain uncloned apps.
                if (TextUtils.isEmpty(intentData)
                        || TextUtils.isEmpty(title)
                        //shortcutId可能为空，跳过
                        || StringUtils.isNullOrBlankText(shortcutId)
                        || (intentData.contains(ITEMTYPE_NOT_SHORTCUT) && intentData.contains(SHORTCUT_NOT_CLONED))) {
                    continue;
                }
                String name = title;
                // The query name is the last "-" segment of the title. For "Notes-New note" the
                // name is "New note", while a title without "-" is used whole.
                String[] nameSplit = title.split(SHORTCUT_SPLIT);
                if (nameSplit.length > 1) {
                    name = nameSplit[nameSplit.length - 1];
                }
                boolean isRemove = true;
                List<ContentValues> catchList2 = mLocalSearchService.querySuggestions(mAppShortCutSearchable, name);
                for (ContentValues values : catchList2) {
                    String id = values.getAsString(SearchManager.SUGGEST_COLUMN_SHORTCUT_ID);
                    if (!TextUtils.isEmpty(id) && id.equals(shortcutId)) {
                        isRemove = false;
                        break;
                    }
                }
                if (isRemove) {
                    // Removal uses the full title as the label key, even though the query above
                    // used only the split name.
                    removeIndex(pkgName, title, shortcutId);
                }
            }
        } catch (Throwable e) {
            HiSearchLog.logErrorMessage(TAG, "checkIsShortcutRemove fail");
        }
    }


    public void delPackageWithListener(String packageName) {
        // Drops the uninstalled package's whole subtree from the index.
        delPackageAndShortcutRelation(packageName);
    }

    /** A removable app the launcher added: its favorites row, found by id, is read into the index. */
    public void addRemovableApp(String id, String packageName) {
        // Runs on a pool thread with a single query by favorites row id and no disk-cache merge.
        // The count is only logged.
        ThreadPoolManager.getInstance().executeCalc(() -> {
            Map<String, String> appNameConverter = LocalSearchConfigMgr.getInstance().getAppSearchNameMapping(mLanguage);
            int resultSize = queryLauncherProvider(LAUNCHER_PROJECTION_ID + " = ?", new String[]{id}, appNameConverter, false, mAppInfoIndex);
            HiSearchLog.logVerbose(TAG, "addRemovableApp packageName:" + packageName + " resultSize:" + resultSize);
        });
    }

    /** A removable app the launcher dropped: the package leaves the index. */
    public void delRemoveableApp(String packageName) {
        delPackageAndShortcutRelation(packageName);
    }

    /**
     * Queues the entry when its pinyin title is empty, so loadAppPinyin can fill it later.
     */
    public void emptyPinyinCount(ShortcutInfo info) {
        if (TextUtils.isEmpty(info.getPinyinTitile())) {
            shortcutWithoutPinYin.add(info);
        }
    }

    /**
     * Returns the title of the first indexed entry whose package matches, in the index's iteration
     * order. Returns "" when none matches.
     */
    public String getShortcutTitle(String packageName) {
        List<ShortcutInfo> shortcutInfos = getAllShortcuts();
        for (ShortcutInfo info : shortcutInfos) {
            String pkg = info.getPackageName();
            if (!TextUtils.isEmpty(pkg) && pkg.equals(packageName)) {
                HiSearchLog.logVerbose(TAG, "getShortcutTitle:" + info.getTitle().toString());
                return info.getTitle().toString();
            }
        }
        return "";
    }

    /**
     * Returns the smallest positive numeric shortcut id under the package and label. Example: ids
     * "12", "5" and "x" convert to 12, 5 and -1, giving "5". Returns "" when an argument is empty
     * or the bucket is missing or empty.
     */
    public String getShortcutid(String packageName, String appName) {
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(appName)) {
            return "";
        }
        synchronized (mAppInfoIndexLock) {
            if (mAppInfoIndex.containsKey(packageName)) {
                Map<String, Map<String, ShortcutInfo>> shortcutInfo = mAppInfoIndex.get(packageName);
                if (shortcutInfo != null && shortcutInfo.containsKey(appName)) {
                    Map<String, ShortcutInfo> ret = shortcutInfo.get(appName);
                    if (CollectionUtils2.isEmpty(ret)) {
                        return "";
                    }
                    long curId = Long.MAX_VALUE;
                    for (Entry<String, ShortcutInfo> stringShortcutInfoEntry : ret.entrySet()) {
                        long id = convertString2Num(stringShortcutInfoEntry.getValue().getShortcutId());
                        if (id > 0 && id < curId) {
                            curId = id;
                        }
                    }
                    return String.valueOf(curId);
                }
            }
        }
        return "";
    }

    /**
     * Uses the same smallest-positive-id choice as getShortcutid but returns that entry's intent
     * data. Example: ids 12 and 5 return the intent of id 5, and the result is "" when no id is
     * positive.
     */
    public String getSuggestIntentData(String packageName, String appName) {
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(appName)) {
            return "";
        }
        synchronized (mAppInfoIndexLock) {
            if (mAppInfoIndex.containsKey(packageName)) {
                Map<String, Map<String, ShortcutInfo>> shortcutInfoMap = mAppInfoIndex.get(packageName);
                if (!CollectionUtils2.isEmpty(shortcutInfoMap) && shortcutInfoMap.containsKey(appName)) {
                    Map<String, ShortcutInfo> shortcutInfo = shortcutInfoMap.get(appName);
                    if (CollectionUtils2.isEmpty(shortcutInfo)) {
                        return "";
                    }
                    String dataIntent = "";
                    long curId = Long.MAX_VALUE;
                    for (Entry<String, ShortcutInfo> stringShortcutInfoEntry : shortcutInfo.entrySet()) {
                        long id = convertString2Num(stringShortcutInfoEntry.getValue().getShortcutId());
                        if (id > 0 && id < curId) {
                            curId = id;
                            dataIntent = stringShortcutInfoEntry.getValue().getSuggestIntentData();
                        }
                    }
                    return dataIntent;
                }
            }
        }
        return "";
    }

    /**
     * Returns the live index rather than a copy, so changes made by callers affect searches.
     */
    public Map<String, Map<String, Map<String, ShortcutInfo>>> getmAppInfoIndex() {
        return mAppInfoIndex;
    }

    public Map<String, String> getmAppNameConverter() {
        return mAppNameConverter;
    }

    public SearchableInfo getmAppShortCutSearchable() {
        return mAppShortCutSearchable;
    }

    public LocalSearchService getmLocalSearchService() {
        return mLocalSearchService;
    }

    /**
     * Resets state on the calling thread and then rebuilds everything on a search pool thread. Any
     * early return leaves isInitFinished false, which keeps isUseNewAppSearch returning false.
     */
    public void initAppSearchContent() {
        //初始化和更新的情况下，需要先清空数据
        HiSearchLog.logVerbose(TAG, "initAppSearchContent start");
        isInitFinished = false;
        // Cleared before the task is submitted, so searches between now and the end of init see an
        // empty index.
        mAppInfoIndex.clear();
        mPackageWithMutilIcon.clear();
        ThreadPoolManager.getInstance().submitSearch(() -> {
            try {
                if (!isUseNewAppSearchWithEnv()) {
                    HiSearchLog.logInfo(TAG, "Keypoint app search use old method due to Env");
                    return;
                }
                long curTime = System.currentTimeMillis();
                //加载本地搜索配置
                LocalSearchConfigMgr.getInstance().loadLocalSearchConfig();
                if (!LocalSearchConfigMgr.getInstance().isAppSearchUseNewMethod()) {
                    HiSearchLog.logInfo(TAG, "Keypoint app search use old method");
                    return;
                }
                mLanguage = Utilities.getLanguageCode();
                mCountry = Locale.getDefault().getCountry().toLowerCase(Locale.getDefault());
                //如果不是中文区域 禁用
                if (!mLanguage.equals(LANGUAGE_ZH)) {
                    HiSearchLog.logInfo(TAG, "Keypoint mLanguage:" + mLanguage + " country:" + mCountry + " not use new app search");
                    return;
                }
                mCr = HwSearchApp.getInstance().getContentResolver();
                mAppNameConverter = LocalSearchConfigMgr.getInstance().getAppSearchNameMapping(mLanguage);
                long finishInitConfig = System.currentTimeMillis();

                int cacheSize = LocalAppSearchDiskOperator.getInstance().loadCache();
                // A non-empty data cache lets queryLauncherProvider fill entries from disk.
                // Whether the launcher cache loaded decides when updateLauncherCache runs below.
                boolean useCache = cacheSize > 0;
                int launcherCacheSize = LocalAppSearchDiskOperator.getInstance().loadLauncherCache();
                boolean useCacheLauncher = launcherCacheSize > 0;
                long finishInitCache = System.currentTimeMillis();
                int resultSize = getAllShortcutsFromLauncher(mAppInfoIndex, mAppNameConverter, useCache);
                // No launcher rows means there is nothing to index, so init stops and is not
                // marked finished.
                if (resultSize <= 0) {
                    HiSearchLog.logErrorMessage(TAG, "getAllShortcutsFromLauncher failed");
                    return;
                }
                long finishGetShortcut = System.currentTimeMillis();

                // Order matters here. The multi-icon map and icons come first, then pinyin for
                // queued entries, then duplicate pruning, which needs the launcher keys set during
                // the query.
                int iconSize = updateInfoFromLauncherAllAppProvider(mAppInfoIndex, useCache);
                long finishUpdateShortcut = System.currentTimeMillis();
                if (!shortcutWithoutPinYin.isEmpty()) {
                    loadAppPinyin();
                }
                int deleteInvalidSize = deleteInvalidShortcut(mAppInfoIndex);
                // Without a launcher cache from disk, it is built now so syncLauncherInfos has
                // something to compare against.
                if (!useCacheLauncher) {
                    LocalAppSearchDiskOperator.getInstance().updateLauncherCache();
                }
                syncLauncherInfos();
                long finishDeleteInvalid = System.currentTimeMillis();
                // Searches may use the index from here on. The remaining steps only refresh caches
                // and labels.
                isInitFinished = true;
                //刷新cache
                startTimerToUpdateIndex();
                // When a launcher cache came from disk, it may be stale, so it is rebuilt and
                // labels are reconciled a second time.
                if (useCacheLauncher) {
                    //重新同步launcher信息
                    LocalAppSearchDiskOperator.getInstance().updateLauncherCache();
                    syncLauncherInfos();
                }
                startToFlushLauncherCache();
                long finishFlushCache = System.currentTimeMillis();
                HiSearchLog.logInfo(TAG, "Keypoint initAppSearchContent end, useCacheSize:" + cacheSize
                        + " get appSize:" + resultSize + "launcherCacheSize:" + launcherCacheSize
                        + " loadIconSize:" + iconSize
                        + " cost:" + (finishFlushCache - curTime) + " isFinished cost:" +
                        (finishDeleteInvalid - curTime) + " config cost:" + (finishInitConfig - curTime) + " cache cost: "
                        + (finishInitCache - finishInitConfig) + " getShortcuts cost:" + (finishGetShortcut - finishInitCache)
                        + " updateShortcuts cost:" + (finishUpdateShortcut - finishGetShortcut) + " deleteInvalid cost:" +
                        (finishDeleteInvalid - finishUpdateShortcut) + " flushCache cost: " + (finishFlushCache - finishDeleteInvalid)
                        + " deleteSize:" + deleteInvalidSize);
            } catch (Throwable e) {
                HiSearchLog.logErrorMessage(TAG, "Keypoint initAppSearchContent");
            }
        });
    }

    public boolean isInitFinished() {
        return isInitFinished;
    }

    /**
     * The index is used only when the intent is not one of the server-side shortcut keys, the
     * environment allows it, and init has finished.
     */
    public boolean isUseNewAppSearch(String suggestIntentData) {
        if (ServerCache.getInstance().getShortCutKeys().contains(suggestIntentData)) {
            return false;
        }
        if (!isUseNewAppSearchWithEnv()) {
            return false;
        }
        if (!isInitFinished) {
            //初始化未完成时不使用新方案
            return false;
        }
        return true;
    }

    /**
     * Requires the user setting read by Utilities.getUserSettingInt to equal 1 and the language
     * code, lower-cased, to be "zh".
     */
    public boolean isUseNewAppSearchWithEnv() {
        if (1 != Utilities.getUserSettingInt(HwSearchApp.getInstance())) {
            return false;
        }
        //只支持中文环境
        if (!LANGUAGE_ZH.equals(Utilities.getLanguageCode().toLowerCase(Locale.ROOT))) {
            return false;
        }
        return true;
    }

    /**
     * Computes pinyin for each queued entry. setTitleRelated skips entries that already have one.
     */
    public void loadAppPinyin() {
        for (ShortcutInfo info : shortcutWithoutPinYin) {
            setTitleRelated(info);
        }
    }

    /**
     * Turns suggestion rows into index entries flagged as coming from a query. Rows without title,
     * intent data or shortcut id are skipped, and each kept entry gets its pinyin and, where
     * allowed, its icon.
     */
    public void parseContentValues(List<ContentValues> catchList) {
        List<String> shortcutKeys = ServerCache.getInstance().getShortCutKeys();
        for (ContentValues contentValues : catchList) {
            String title = contentValues.getAsString(SearchManager.SUGGEST_COLUMN_TEXT_1);
            if (TextUtils.isEmpty(title)) {
                continue;
            }
            ShortcutInfo shortcutInfo = new ShortcutInfo();
            shortcutInfo.setFromQuery(true);
            shortcutInfo.setTitle(title);
            shortcutInfo.setLabelName(title);
            String suggestIntentData = contentValues.getAsString(SearchManager.SUGGEST_COLUMN_INTENT_DATA);
            if (TextUtils.isEmpty(suggestIntentData)) {
                HiSearchLog.logErrorMessage(TAG, "parseContentValues get not contain suggestIntentData:" + contentValues.toString());
                continue;
            }
            shortcutInfo.setSuggestIntentData(suggestIntentData);
            String name = title;
            String[] nameSplit = title.split(SHORTCUT_SPLIT);
            if (nameSplit.length > 1) {
                // Example: title "Mail-Compose" with "i.itemType=7" in its intent is kept only if
                // "Compose" is among the server cache's shortcut keys. Titles without "-", or
                // intents without that marker, skip this check.
                if (suggestIntentData.contains(ITEM_TYPE)) {
                    name = nameSplit[nameSplit.length - 1];
                    //非法快捷方式
                    if (!shortcutKeys.contains(name)) {
                        continue;
                    }
                }
            }
            // Sets package, activity and app or shortcut status before the id. setTitleRelated
            // below needs the package name.
            parseIntentDataWithUserInfo(shortcutInfo, suggestIntentData);
            String shortcutId = contentValues.getAsString(SearchManager.SUGGEST_COLUMN_SHORTCUT_ID);
            if (TextUtils.isEmpty(shortcutId)) {
                HiSearchLog.logErrorMessage(TAG, "parseContentValues get not contain shortcut");
                continue;
            }
            shortcutInfo.setShortcutId(shortcutId);
            byte[] iconData = contentValues.getAsByteArray("suggest_icon_data");
            setTitleRelated(shortcutInfo);
            setIconDataIfNeed(shortcutInfo, iconData);
            addPackageAndShortcutRelation(mAppInfoIndex, shortcutInfo);
        }
    }

    /**
     * Matches the query against a snapshot of the index and drops duplicate ids. Each hit becomes
     * a suggestion row, and launcher shortcuts among the hits are checked against the launcher so
     * deleted ones are removed. On an exception, whatever rows were built so far are returned.
     */
    public List<ContentValues> searchPackageWithQuery(String query, int count) {
        long curTime = System.currentTimeMillis();
        List<ContentValues> contentValuesList = new ArrayList<>();
        //缓存。
        List<ShortcutInfo> sCache = getAllShortcuts();
        //来自launcher的快捷方式，使用shortcutId 作为key而不是title
        Map<String, ShortcutInfo> launcherShortcuts = new HashMap<>();
        try {
            List<ShortcutInfo> retList = AppSearchMatcher.match(query, sCache, count);

            //去重相同的快捷方式Id
            filterByDuplicateShortcutId(retList);
            for (ShortcutInfo shortcutInfo : retList) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(SearchManager.SUGGEST_COLUMN_TEXT_1, shortcutInfo.getLabelName());
                contentValues.put("suggest_package_name", shortcutInfo.getPackageName());
                contentValues.put(SearchManager.SUGGEST_COLUMN_SHORTCUT_ID, shortcutInfo.getShortcutId());
                contentValues.put("suggest_icon_data", shortcutInfo.getIconDatas());
                String intentData = shortcutInfo.getSuggestIntentData();
                //为分身应用 制作intentData
                if (!intentData.contains("i.user") && !intentData.contains("i.isDisable")) {
                    intentData = PackageUtil.buildIntentData(shortcutInfo);
                }
                contentValues.put(SearchManager.SUGGEST_COLUMN_INTENT_DATA, intentData);
                contentValues.put(
                        SearchManager.SUGGEST_COLUMN_INTENT_ACTION,
                        VendorPackageNames.searchAppsClickAction);
                contentValuesList.add(contentValues);
                // Keyed by shortcut id, because launcher shortcuts can share a title.
                if (shortcutInfo.isShortcutFromLauncher()) {
                    launcherShortcuts.put(shortcutInfo.getShortcutId(), shortcutInfo);
                }
            }
            long startLoadFromLauncher = System.currentTimeMillis();
            //检查快捷方式是否被删除
            if (!CollectionUtils2.isEmpty(launcherShortcuts)) {
                removeDeletedAppsInLauncher(contentValuesList, launcherShortcuts);
            }
            long finishCheckLaunch = System.currentTimeMillis();
            HiSearchLog.logInfo(TAG, "searchPackageWithQuery query:" + query + " resultSize:" + retList.size() + " from dataset size:" + sCache.size() + " cost:" + (System.currentTimeMillis() - curTime) + "ms" + " checkLauncherAppTime:" + (finishCheckLaunch - startLoadFromLauncher) + "ms");
        } catch (Throwable e) {
            HiSearchLog.logErrorMessage(TAG, "Keypoint searchPackageWithQuery exception");
        }
        return contentValuesList;
    }

    /**
     * Sets the pinyin title from the lower-cased display title. It does nothing when the
     * environment check fails, when the package or label is empty, when the id is "-1", or when
     * pinyin is already set.
     */
    public void setTitleRelated(ShortcutInfo shortcutInfo) {
        if (!isUseNewAppSearchWithEnv()) {
            return;
        }
        String packageName = shortcutInfo.getPackageName();
        String title = shortcutInfo.getLabelName();
        String shortcutId = shortcutInfo.getShortcutId();
        if (TextUtils.isEmpty(packageName)
                || TextUtils.isEmpty(title) || "-1".equals(shortcutId) || !TextUtils.isEmpty(shortcutInfo.getPinyinTitile())) {
            return;
        }
        Locale locale = Locale.getDefault();
        // The pinyin source is getTitle, not the label read above, and it is lower-cased in the
        // default locale.
        title = shortcutInfo.getTitle().toString().toLowerCase(locale);
        //把分隔符替换为空格
        int splitIndex = title.indexOf(AppSearchMatcher.TITLE_SEPARATOR);
        if (splitIndex >= 0) {
            title = title.replace(AppSearchMatcher.TITLE_SEPARATOR, " ");
        }
        //非法的字符替换为空字符
        title = title.replaceAll("\u200B|\u200E|\u202a|\u202b|\u202c|\u202e|\u202f", "");
        shortcutInfo.setPinyinTitile(PinyinUtil.toPinyin(title, AppSortManager.getInstance().getPinyinMap()));
    }

    public void startToFlushLauncherCache() {
        // Writes the launcher cache to disk on a pool thread after init has reconciled labels.
        ThreadPoolManager.getInstance().submitSearch(() -> LocalAppSearchDiskOperator.getInstance().flushLauncherCache());
    }

    /**
     * Builds the set of every indexed label and an id → entry map across all packages. Equal ids
     * in different packages collapse to the entry visited last. The launcher cache is then
     * compared against these.
     */
    public void syncLauncherInfos() {
        try {
            // 临时appLists
            HashSet<String> appNameSet = new HashSet<>();
            // id:shortcutInfo
            HashMap<String, ShortcutInfo> shortcutInfoHashMap = new HashMap<>();
            // 构建用于校验的appLists
            mAppInfoIndex.forEach((packageName, map1) -> map1.forEach((appName, map2) -> map2.forEach((shortcutId, shortcutInfo) -> {
                appNameSet.add(appName);
                shortcutInfoHashMap.put(shortcutId, shortcutInfo);
            })));
            Map<String, ShortcutInfo> launcherCache = LocalAppSearchDiskOperator.getInstance().getmLauncherCache();
            updateIndexFromLauncher(launcherCache, appNameSet, shortcutInfoHashMap);
        } catch (Throwable e) {
            HiSearchLog.logErrorMessage(TAG, "keypoint syncLauncherInfos error");
        }
    }

    /**
     * For each cached launcher entry whose label is absent from the index but whose id is indexed,
     * the indexed entry is renamed to the cached label and its pinyin is recomputed. Example: the
     * cache says id 7 is "Camera" while the index holds id 7 under "Cam". Id 7 moves to the
     * "Camera" bucket, and "Cam" is dropped once empty.
     */
    public void updateIndexFromLauncher(Map<String, ShortcutInfo> launcherCache, HashSet<String> appNameSet, HashMap<String, ShortcutInfo> shortcutInfoHashMap) {
        try {
            launcherCache.forEach((shortcutId, shortcutInfo) -> {
                String appName = shortcutInfo.getLabelName();
                if (!appNameSet.contains(appName) && shortcutInfoHashMap.containsKey(shortcutId)) {
                    ShortcutInfo linkShortcutInfo = shortcutInfoHashMap.get(shortcutId);
                    // 错误应用名
                    String wrongAppName = linkShortcutInfo.getLabelName();
                    HiSearchLog.logVerbose(TAG, String.format("Keypoint title:%s, wrongAppName:%s", appName, wrongAppName));
                    if (!wrongAppName.equals(appName)) {
                        String packageName = linkShortcutInfo.getPackageName();
                        // 更新内存里面的数据
                        linkShortcutInfo.setLabelName(appName);
                        linkShortcutInfo.setTitle(appName);
                        // 应用名变化了，需重新设置拼音
                        linkShortcutInfo.setPinyinTitile("");
                        linkShortcutInfo.setMultiPinyinsTitle(new String[0]);
                        // 拼音设置进去
                        setTitleRelated(linkShortcutInfo);
                        synchronized (mAppInfoIndexLock) {
                            // Adds the entry to the correct label bucket, creating it if needed,
                            // and removes it from the old bucket. The old label entry is deleted
                            // once its bucket is empty.
                            Map<String, ShortcutInfo> map = mAppInfoIndex.get(packageName).getOrDefault(appName, new ConcurrentHashMap<>());
                            map.put(linkShortcutInfo.getShortcutId(), linkShortcutInfo);
                            mAppInfoIndex.get(packageName).put(appName, map);
                            Map<String, ShortcutInfo> wrongValue = mAppInfoIndex.get(packageName).getOrDefault(wrongAppName, new ConcurrentHashMap<>());
                            wrongValue.remove(shortcutId);
                            if (wrongValue.isEmpty()) {
                                mAppInfoIndex.get(packageName).remove(wrongAppName);
                            }
                        }
                        HiSearchLog.logVerbose(TAG, String.format("Keypoint packageName:%s, wrongAppNameRemoved:%s, correctAppName:%s", packageName, wrongAppName, appName));
                    } else {
                        HiSearchLog.logVerbose(TAG, String.format("Keypoint wrongAppNameRemoved:%s, correctAppName:%s", wrongAppName, appName));
                    }
                }
            });
        } catch (Throwable e) {
            HiSearchLog.logErrorMessage(TAG, String.format("Keypoint updateIndexFromLauncher error"));
        }
    }
}
