/*
 * Keeps hot word list state in two places. Time stamps, tab keys and the widget configuration go
 * in the HotWordCacheState preferences. Per-tab scroll and list positions go in static maps that
 * last only as long as the process. A request check passes the result of isRealTime to
 * shouldRequest, which stamps the time. Tab choice falls from the selected key to the last tab key
 * to the server default key, then to index 0.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.search.model.server.HotSearchTab;
import com.huawei.search.model.server.HotWordEx;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hot word cache state: when to ask the server again, cache times, and the tab and scroll
 * positions the user left the hot word lists at.
 */
public class CacheCleaner {
    /**
     * Preference file for every key below; the user switches are read from the "com.huawei.search"
     * file instead.
     */
    private static final String SP = "HotWordCacheState";
    private static final String KEY_LAST_REQUEST = "last_request_time";
    private static final String KEY_CACHE_TIME = "cache_time";
    private static final String KEY_SELECTED_TAB = "selected_tab_key";
    private static final String KEY_LAST_TAB = "last_tab_key";
    private static final String KEY_DEFAULT_TAB = "default_tab_key";
    private static final String KEY_TAB_NAME = "selected_tab_name";
    private static final String KEY_SYSTEM_TAB_APPLIED = "system_default_tab_applied";
    private static final String KEY_SYSTEM_TAB_INDEX = "system_default_tab_index";
    private static final String KEY_WIDGET = "widget_config";
    private static final long REFRESH_INTERVAL = 30 * 60 * 1000L;
    private static final long REQUEST_TIMEOUT = 3000L;

    /**
     * Keyed by tab key or caller key and kept in memory only; a missing key reads as position 0.
     * SCROLL_INDEX backs getIndex and saveIndex, LIST_INDEX backs getCachedIndex and
     * saveCachedIndex.
     */
    private static final Map<String, Integer> SCROLL_INDEX = new HashMap<>();
    private static final Map<String, Integer> LIST_INDEX = new HashMap<>();

    /** Hot search on in settings and allowed by the server switch. */
    public static boolean isEnabled() {
        return !isHotSearchDisabled();
    }

    /**
     * True when the user's top search setting is off or the server switch is off; the setting
     * counts as on when never stored, and shouldSkipHotWord checks only the server switch.
     */
    public static boolean isHotSearchDisabled() {
        return !SharedPrefsUtil.getBoolean("com.huawei.search", "top_search_key", true)
                || !DeviceUtil5.isHotWordEnabled();
    }

    public static boolean shouldSkipHotWord() {
        return !DeviceUtil5.isHotWordEnabled();
    }

    public static boolean shouldShowOperationIcon() {
        return SharedPrefsUtil.getBoolean("com.huawei.search", "hot_app_key", true);
    }

    /** The cached data is older than the refresh interval, so fresh data is wanted. */
    public static boolean isRealTime() {
        // With nothing stored the default 0 makes the difference huge, so the first check reads as
        // real-time.
        long last = SharedPrefsUtil.getLong(SP, KEY_LAST_REQUEST, 0L);
        return System.currentTimeMillis() - last >= REFRESH_INTERVAL;
    }

    /**
     * Call with the result of isRealTime: a true argument writes the current time as the last
     * request, so isRealTime stays false for the next 1,800,000 ms; a false argument changes
     * nothing.
     */
    public static boolean shouldRequest(boolean isRealTime) {
        if (isRealTime) {
            SharedPrefsUtil.putLong(SP, KEY_LAST_REQUEST, System.currentTimeMillis());
        }
        return isRealTime;
    }

    public static boolean shouldRequestNet(boolean isRealTime) {
        return shouldRequest(isRealTime);
    }

    public static long getRequestTimeout() {
        return REQUEST_TIMEOUT;
    }

    /** Time stamp for data being cached now. */
    public static long getCacheTime() {
        long now = System.currentTimeMillis();
        SharedPrefsUtil.putLong(SP, KEY_CACHE_TIME, now);
        return now;
    }

    /**
     * Reads the single stamp written by getCacheTime, 0 when none was stored.
     */
    public static long getTabCacheTimestamp(String tabKey) {
        return SharedPrefsUtil.getLong(SP, KEY_CACHE_TIME, 0L);
    }

    /** A word with a cache duration expires that long after its tab was cached. */
    public static boolean isHotWordValid(long updateTime, long currentTime, HotWordEx hotWord) {
        long duration = hotWord.getCacheDuration();
        // A duration of 0 or less never expires. Example: duration 600000, cached at 1000 and
        // checked at 601000 gives 600000, not above the duration, so the word is still valid; at
        // 601001 it is not.
        return duration <= 0 || currentTime - updateTime <= duration;
    }

    public static void clear() {
        // Drops the in-memory positions of every tab; tab keys and the widget configuration are
        // not touched here.
        SCROLL_INDEX.clear();
        LIST_INDEX.clear();
        SharedPrefsUtil.removePreferences(SP, KEY_LAST_REQUEST, KEY_CACHE_TIME);
    }

    /** Top search turned off: the kept hot words and the hint words that came with them go too. */
    public static void clearCache() {
        clear();
        SharedPrefsUtil.removePreferences(SP, KEY_SELECTED_TAB, KEY_LAST_TAB, KEY_TAB_NAME);
        HotWordDao.saveLastUpdateTime(0L);
    }

    public static void clearCache(String tabKey) {
        // A null or empty key clears everything through clearCache(); any other key drops only
        // that tab's two positions and leaves the preferences as they are.
        if (TextUtils.isEmpty(tabKey)) {
            clearCache();
        } else {
            SCROLL_INDEX.remove(tabKey);
            LIST_INDEX.remove(tabKey);
        }
    }

    public static int getIndex(String key) {
        Integer index = SCROLL_INDEX.get(key);
        return index == null ? 0 : index;
    }

    public static void saveIndex(String key, int index) {
        SCROLL_INDEX.put(key, index);
    }

    public static int getCachedIndex(String tabKey) {
        Integer index = LIST_INDEX.get(tabKey);
        return index == null ? 0 : index;
    }

    public static void saveCachedIndex(int index, String tabKey) {
        LIST_INDEX.put(tabKey, index);
    }

    public static void saveDefaultTab(HotSearchTab tab) {
        SharedPrefsUtil.putString(SP, KEY_DEFAULT_TAB, HotWordUtil.getTabKey(tab));
    }

    public static void saveSelectedTabKey(String tabKey) {
        SharedPrefsUtil.putString(SP, KEY_SELECTED_TAB, tabKey);
    }

    public static void saveLastTabKey(String tabKey) {
        SharedPrefsUtil.putString(SP, KEY_LAST_TAB, tabKey);
    }

    private static int indexOf(List<HotSearchTab> tabs, String tabKey) {
        // Returns -1 for a null list, an empty key or no match; null entries are skipped, and when
        // keys repeat the first equal tab wins.
        if (tabs != null && !TextUtils.isEmpty(tabKey)) {
            for (int i = 0; i < tabs.size(); i++) {
                if (tabs.get(i) != null && tabKey.equals(HotWordUtil.getTabKey(tabs.get(i)))) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** The tab last left, else the server's default tab, else the first. */
    public static int getDefaultTabIndex(List<HotSearchTab> tabs) {
        int index = indexOf(tabs, SharedPrefsUtil.getString(SP, KEY_LAST_TAB, ""));
        if (index < 0) {
            index = indexOf(tabs, SharedPrefsUtil.getString(SP, KEY_DEFAULT_TAB, ""));
        }
        // Example: stored last tab "b" with tabs a, b, c gives 1; an unknown last tab with default
        // "c" gives 2; neither found gives -1, clamped to 0, which an empty list also returns, so
        // callers must check the size.
        return Math.max(index, 0);
    }

    public static int getSelectedTabIndex(List<HotSearchTab> tabs) {
        int index = indexOf(tabs, SharedPrefsUtil.getString(SP, KEY_SELECTED_TAB, ""));
        // A selected key missing from the list falls back to the last tab, then the default tab.
        return index < 0 ? getDefaultTabIndex(tabs) : index;
    }

    public static String getSelectedTabName() {
        return SharedPrefsUtil.getString(SP, KEY_TAB_NAME, "");
    }

    public static void setSelectedTabName(String name) {
        SharedPrefsUtil.putString(SP, KEY_TAB_NAME, name);
    }

    public static boolean isSystemDefaultTabApplied() {
        return SharedPrefsUtil.getBoolean(SP, KEY_SYSTEM_TAB_APPLIED, false);
    }

    public static void setSystemDefaultTabApplied(boolean applied) {
        SharedPrefsUtil.putBoolean(SP, KEY_SYSTEM_TAB_APPLIED, applied);
    }

    /** Index set by the system for the first start; -1 when none was set. */
    public static int getSystemDefaultTabIndex() {
        return SharedPrefsUtil.getInt(SP, KEY_SYSTEM_TAB_INDEX, -1);
    }

    public static String readWidgetConfig() {
        return SharedPrefsUtil.getString(SP, KEY_WIDGET, "");
    }

    public static void saveWidgetConfig(String config) {
        SharedPrefsUtil.putString(SP, KEY_WIDGET, config);
    }
}
