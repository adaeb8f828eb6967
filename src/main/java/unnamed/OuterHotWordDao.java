/*
 * Keeps outer hot-word data in SharedPreferences. saveHotWords is the main path. mergeHotResults
 * folds type-1 results (word list and update time) and type-7 results (tabs and tab settings) into
 * one HotResult. updateTabCache then replaces tabs flagged with retTab 1 by their stored copies,
 * and saveOuterHotTabData rewrites the "OuterHotWordsListInfo" file. Click states are stored
 * separately in "HotDataCommonInfo" as a HotSearchTab whose word list holds only clicked words,
 * each keyed by buildHotWordKey; loadHotWordClickStatus reads them back into a map. The stored
 * newLastUpdateTime decides whether a new download replaces the cache.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.huawei.search.model.server.HotResult;
import com.huawei.search.model.server.HotSearchTab;
import com.huawei.search.model.server.HotWordEx;
import com.huawei.search.model.server.HotWordExResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

/**
 * 外部热词缓存数据读写
 *
 */
public class OuterHotWordDao {
    private static final String TAG = "OutHotWordDao";

    /**
     * 加载本地存储的点击记录
     *
     * @return Map<String, HotWordEx> 点击记录信息
     */
    public static ArrayMap<String, HotWordEx> loadHotWordClickStatus() {
        ArrayMap<String, HotWordEx> hotWordsClickStatMap = new ArrayMap<>(10);
        String hotWordsClickStateJsonStr = SharedPrefsUtil.getString("HotDataCommonInfo",
                "sp_field_out_hot_word_bk_click_status", "");
        if (TextUtils.isEmpty(hotWordsClickStateJsonStr)) {
            return hotWordsClickStatMap;
        }
        try {
            // 此处获取的是上次热词的点击状态保存的HotSearchTab对象, 其中的HotSearchWords属性值保留的是点击过的热词
            HotSearchTab saveClickStateHotSearchTab = JSON.parseObject(hotWordsClickStateJsonStr, HotSearchTab.class);
            if (saveClickStateHotSearchTab == null) {
                return hotWordsClickStatMap;
            }
            List<HotWordEx> saveHotWordExList = saveClickStateHotSearchTab.getHotSearchWords();
            if (CollectionUtils2.isEmpty2(saveHotWordExList)) {
                return hotWordsClickStatMap;
            }
            for (HotWordEx hotWordEx : saveHotWordExList) {
                if (hotWordEx == null) {
                    continue;
                }
                // The wordId read here holds the key built by buildHotWordKey, because
                // saveHotWordsClickState stores that key in wordId; for a duplicate key, the later
                // entry replaces the earlier one.
                hotWordsClickStatMap.put(hotWordEx.getWordId(), hotWordEx);
            }
        } catch (JSONException e) {
            HiSearchLog.logErrorMessage(TAG, "getHotWordClickStatusFromSp, parseObject json error");
        }
        return hotWordsClickStatMap;
    }

    /**
     * 将集合内的外部热词与标签数据合并
     *
     * @param hotResults 热词接口返回的结果集
     * @return hotResultWithMergeTabs 包含合并标签后的hotResult
     */
    public static HotResult mergeHotResults(List<HotResult> hotResults) {
        // On empty input this is returned with no tabs and no update time set.
        HotResult hotResultWithMergeTabs = new HotResult();
        long newUpdateTime = 0;
        long originUpdateTime = 0;
        List<HotSearchTab> hotSearchTabs = null;
        List<HotWordEx> outerHotWords = null;
        if (CollectionUtils2.isEmpty2(hotResults)) {
            return hotResultWithMergeTabs;
        }
        for (HotResult item : hotResults) {
            if (item == null) {
                continue;
            }
            // 解析外部热词信息
            if (item.getType().intValue() == 1) {
                HotWordExResult hotWordExResult = item.getHotWordExInfos();
                if (hotWordExResult == null) {
                    continue;
                }
                // If several type-1 results appear, the last one's time and word list win.
                originUpdateTime = hotWordExResult.getOuterUpdateTime();
                outerHotWords = hotWordExResult.getOuterHotWordList();
            }
            // 解析外部热词标签数据
            if (item.getType().intValue() == 7) {
                hotSearchTabs = item.getHotSearchTabs();
                hotResultWithMergeTabs.setHotSearchTabsKeepUserSelectedTab(
                    item.getHotSearchTabsKeepUserSelectedTab());
                hotResultWithMergeTabs.setHotSearchTabsCpPackageName(item.getHotSearchTabsCpPackageName());
                if (!CollectionUtils2.isEmpty2(hotSearchTabs)) {
                    // Non-empty tabs make the merged time the current clock time, which takes
                    // precedence below over the server's outer update time.
                    newUpdateTime = System.currentTimeMillis();
                }
                Integer switchStyle = item.getHotSearchTabsSwitchStyle();
                hotResultWithMergeTabs.setHotSearchTabsSwitchStyle(switchStyle);
                // 切换样式为类APP样式时，缓存热词应用信息
                if (switchStyle != null
                    && switchStyle == 2) {
                    saveHotListDisplayStyle(hotSearchTabs, hotResults);
                }
            }
        }
        // For example, with tabs present the time is now; without tabs it is the type-1 outer
        // time, or 0 if no type-1 result had word info.
        hotResultWithMergeTabs.setCloudLastUpdateTime(
            newUpdateTime > 0 ? newUpdateTime : originUpdateTime);
        if (!CollectionUtils2.isEmpty2(hotSearchTabs)) {
            hotResultWithMergeTabs.setHotSearchTabs(hotSearchTabs);
            // With tabs, the words go into the first tab of style "1"; without tabs, a single
            // style "1" tab is built around them.
            setHotWordsToStyleTab(outerHotWords, hotSearchTabs);
        } else {
            if (!CollectionUtils2.isEmpty2(outerHotWords)) {
                addHotWordsTab(hotResultWithMergeTabs, outerHotWords);
            }
        }
        return hotResultWithMergeTabs;
    }

    /**
     * 构建热词与点击状态的缓存的键
     *
     * @param hotWordInfo 热词对象
     * @return 热词的唯一主键
     */
    public static String buildHotWordKey(HotWordEx hotWordInfo) {
        // The key is chosen in this order: word id, then adId plus name when ad info is present,
        // then adId, then the bare name. For example, word id "42" gives "hot_word_word_id_42".
        if (!TextUtils.isEmpty(hotWordInfo.getWordId())) {
            return "hot_word_word_id_" + hotWordInfo.getWordId();
        }
        if (hotWordInfo.getmSEADInfo() != null) {
            return "hot_word_word_id_" + hotWordInfo.getAdId() + hotWordInfo.getName();
        }
        if (!TextUtils.isEmpty(hotWordInfo.getAdId())) {
            return "hot_word_pps_ad_id_" + hotWordInfo.getAdId();
        }
        return hotWordInfo.getName();
    }

    public static Optional<HotSearchTab> findTabByKey(List<HotSearchTab> hotSearchTabs, String key) {
        if (CollectionUtils2.isEmpty2(hotSearchTabs)) {
            return Optional.empty();
        }
        // Tabs with retTab 1 are excluded, so only stored tabs that carry their own data can
        // match; the first match in list order wins.
        return hotSearchTabs.stream()
            .filter(Objects::nonNull).filter(tab -> tab.getRetTab() != 1)
            .filter(tab -> key.equals(HotWordUtil.buildTabKey(tab)))
            .findFirst();
    }

    /**
     * 保存外部热词数据的更新时间
     *
     * @param lastUpdateTime 保存外部热词数据的更新时间
     */
    public static void saveNewLastUpdateTime(long lastUpdateTime) {
        SharedPreferences.Editor editor = SharedPrefsUtil
            .getEditor("OuterHotWordsListInfo");
        if (editor == null) {
            return;
        }
        // Clearing drops every key in the file, including the cached hot_search_info, so
        // afterwards only the time remains.
        editor.clear();
        editor.putLong("newLastUpdateTime", lastUpdateTime);
        editor.apply();
    }

    /**
     * 保存热词的点击状态
     *
     * @param hotSearchTabs 热词数据
     */
    public static synchronized void saveHotWordsClickState(SparseArray<HotSearchTab> hotSearchTabs) {
        if (hotSearchTabs.size() == 0) {
            return;
        }
        List<HotWordEx> saveHotWordExList = new ArrayList<>(10);
        int size = hotSearchTabs.size();
        for (int i = 0; i < size; i++) {
            HotSearchTab tab = hotSearchTabs.valueAt(i);
            if (tab == null) {
                continue;
            }
            List<HotWordEx> hotWords = tab.getHotSearchWords();
            if (CollectionUtils2.isEmpty2(hotWords)) {
                continue;
            }
            for (HotWordEx hotWordEx : hotWords) {
                if (hotWordEx == null) {
                    continue;
                }
                // save hot word click status
                if (!"true".equals(hotWordEx.getClickStatus())) {
                    continue;
                }
                // The saved copy holds only the built key and the click status, which is all that
                // loadHotWordClickStatus reads back.
                HotWordEx saveHotWordInfo = new HotWordEx();
                saveHotWordInfo.setWordId(buildHotWordKey(hotWordEx));
                saveHotWordInfo.setClickStatus(hotWordEx.getClickStatus());
                saveHotWordExList.add(saveHotWordInfo);
            }
        }
        String hotWordsClickStatusStr;
        HotSearchTab saveHotWordsTabs = new HotSearchTab();
        saveHotWordsTabs.setHotSearchWords(saveHotWordExList);
        try {
            hotWordsClickStatusStr = JSON.toJSONString(saveHotWordsTabs);
            SharedPrefsUtil.putString("HotDataCommonInfo",
                "sp_field_out_hot_word_bk_click_status", hotWordsClickStatusStr);
        } catch (JSONException e) {
            HiSearchLog.logErrorMessage(TAG, "saveHotWordsClickStateToSharedPreference, parseObject json error");
        }
    }

    public static void saveOuterHotTabData(HotResult hotResult, long allDownWordsLastUpdateTime) {
        SharedPreferences.Editor editor = SharedPrefsUtil
            .getEditor("OuterHotWordsListInfo");
        if (editor == null) {
            HiSearchLog.logErrorMessage(TAG, "saveOutHotTabData error, editor is null");
            return;
        }
        final String suffix = "_showIndex";
        // Show indexes are collected before clear, because the clear drops them on apply. They are
        // written back only when Utilities.isOverseas() is true.
        HashMap<String, Integer> indexMap = new HashMap<>();
        for (HotSearchTab tab : hotResult.getHotSearchTabs()) {
            String sp = HotWordUtil.buildTabKey(tab) + suffix;
            // Keys are the tab key plus "_showIndex", and a missing index reads as 0.
            indexMap.put(sp, SharedPrefsUtil.getInt("OuterHotWordsListInfo", sp, 0));
        }
        editor.clear();
        // 开关打开时保留各标签的展示位置
        if (Utilities.isOverseas()) {
            indexMap.forEach(editor::putInt);
        }
        String newHotWordsStr;
        try {
            newHotWordsStr = JSON.toJSONString(hotResult);
            editor.putString("hot_search_info", newHotWordsStr);
        } catch (JSONException e) {
            HiSearchLog.logErrorMessage(TAG, "saveOutHotTabData, json error");
        }
        // This is written even when serialising the result failed, so the time can advance while
        // hot_search_info stays absent.
        editor.putLong("newLastUpdateTime", allDownWordsLastUpdateTime);
        editor.putInt("hot_word_keep_user_select_flag",
            hotResult.getHotSearchTabsKeepUserSelectedTab());
        try {
            editor.putString("hot_word_check_pkg_list",
                JSON.toJSONString(hotResult.getHotSearchTabsCpPackageName()));
        } catch (JSONException e) {
            HiSearchLog.logErrorMessage(TAG, "saveOutHotTabData, parse check pkg list data error");
        }
        editor.apply();
    }

    /**
     * 没有热词标签数据时，手工为外部热词追加一个标签
     *
     * @param hotResult 所有热词数据
     * @param hotWords 热词列表
     */
    public static void addHotWordsTab(HotResult hotResult, List<HotWordEx> hotWords) {
        if (hotResult == null) {
            return;
        }
        if (CollectionUtils2.isEmpty2(hotWords)) {
            return;
        }
        // Existing tabs are left untouched, and the words are not added to them.
        if (CollectionUtils2.isEmpty2(hotResult.getHotSearchTabs())) {
            // 没有热词标签段数据，手工增加一个，样式为1
            final int tabSize = 1;
            List<HotSearchTab> hotSearchTabs = new ArrayList<>(tabSize);
            HotSearchTab aliTab = new HotSearchTab();
            aliTab.setStyle("1");
            aliTab.setOrder(0);
            aliTab.setHotSearchWords(hotWords);
            hotSearchTabs.add(aliTab);
            hotResult.setHotSearchTabs(hotSearchTabs);
        }
    }

    /**
     * 标签展示样式为应用列表且含有应用数据时，保存热词应用数据
     *
     * @param hotSearchTabs hotSearchTabs
     * @param results results
     */
    public static void saveHotListDisplayStyle(List<HotSearchTab> hotSearchTabs, List<HotResult> results) {
        if (CollectionUtils2.isEmpty2(hotSearchTabs)) {
            HiSearchLog.logInfo(TAG, "saveHotListDisplayStyleIdByApps, list is empty");
            return;
        }
        for (HotSearchTab hotSearchTab : hotSearchTabs) {
            Integer hotStyle = hotSearchTab.getHotListDisplayStyleId();
            if (hotStyle == null) {
                HiSearchLog.logInfo(TAG, "saveHotListDisplayStyleIdByApps, hotStyle is empty");
                continue;
            }

            // The first tab with style 3 and a non-empty app list triggers one save of the whole
            // result list, and the loop then stops.
            if (hotStyle == 3
                && !CollectionUtils2.isEmpty2(hotSearchTab.getHotSearchApp())) {
                HotAppManager.saveHotAppsFromResults(results, true);
                return;
            }
        }
    }

    /**
     * 获取外部热词数据
     *
     * @return 缓存的外部热词数据，解析失败返回null
     */
    public static HotResult getOuterHotWordFromSp() {
        String oldHotWordStr = SharedPrefsUtil
            .getString("OuterHotWordsListInfo",
                "hot_search_info", "");
        HotResult oldCache;
        try {
            // A parse failure is turned into null, so callers must handle a missing cache.
            oldCache = JSON.parseObject(oldHotWordStr, HotResult.class);
        } catch (JSONException e) {
            oldCache = null;
            HiSearchLog.logErrorMessage(TAG, "getOuterHotWordFromSp, parseObject json error");
        }
        return oldCache;
    }

    /**
     * 查找服务器下发的默认选中的标签并保存
     *
     * @param hotResults hotResults
     */
    public static void saveDefaultTabData(List<HotResult> hotResults) {
        if (CollectionUtils2.isEmpty2(hotResults)) {
            return;
        }
        // 默认选中标签的标识
        final String defaultTabFlag = "1";
        // Searches every type-7 result in order and picks the first tab whose isDefault is "1".
        Optional<HotSearchTab> searchTabOptional = hotResults.stream()
            .filter(Objects::nonNull)
            .filter(item -> item.getType() == 7)
            .filter(item -> !CollectionUtils2.isEmpty2(item.getHotSearchTabs()))
            .flatMap(item -> item.getHotSearchTabs().stream())
            .filter(Objects::nonNull).filter(tab -> defaultTabFlag.equals(tab.getIsDefault()))
            .findFirst();

        if (searchTabOptional.isPresent()) {
            CacheCleaner.saveDefaultTab(searchTabOptional.get());
        } else {
            HiSearchLog.logInfo(TAG, "saveDefaultTabData error, not find server select");
        }
    }

    /**
     * 将外部热词设置到样式为1的标签中
     *
     * @param hotWords      需要填充的热词信息
     * @param hotSearchTabs 需要填充的热词标签
     */
    public static void setHotWordsToStyleTab(List<HotWordEx> hotWords, List<HotSearchTab> hotSearchTabs) {
        if (hotWords == null || hotSearchTabs == null) {
            return;
        }
        for (HotSearchTab hotSearchTab : hotSearchTabs) {
            if (hotSearchTab == null) {
                continue;
            }
            // Only the first tab of style "1" receives the words; other tabs keep whatever they
            // had.
            if (TextUtils.equals(hotSearchTab.getStyle(), "1")) {
                //如果存在样式为1的标签
                hotSearchTab.setHotSearchWords(hotWords);
                break;
            }
        }
    }

    /**
     * save to sp, hot words info.
     * 保存服务器热词信息
     *
     * @param hotResults hotResults
     */
    public static void saveHotWords(List<HotResult> hotResults) {
        if (CollectionUtils2.isEmpty2(hotResults)) {
            // An empty download resets the stored time to 0 and, through the clear in
            // saveNewLastUpdateTime, drops the cached tabs.
            saveNewLastUpdateTime(0);
            HiSearchLog.logErrorMessage(TAG, "saveHotWords, list is empty");
            return;
        }
        HotResult hotResultWithMergeTabs = mergeHotResults(hotResults);
        long allDownWordsLastUpdateTime = hotResultWithMergeTabs.getCloudLastUpdateTime();

        List<HotSearchTab> newHotSearchTabs = hotResultWithMergeTabs.getHotSearchTabs();
        // A merge that yields no tabs also wipes the cache and keeps only the new time.
        if (CollectionUtils2.isEmpty2(newHotSearchTabs)) {
            saveNewLastUpdateTime(allDownWordsLastUpdateTime);
            return;
        }

        long oldLastUpdateTime = SharedPrefsUtil
            .getLong("OuterHotWordsListInfo",
                "newLastUpdateTime", 0);
        // 服务器数据未更新时不保存
        if (allDownWordsLastUpdateTime != 0 && allDownWordsLastUpdateTime <= oldLastUpdateTime) {
            HiSearchLog.logErrorMessage(TAG, "hotWord has not been updated on server");
            return;
        }
        // This must run before saveOuterHotTabData, because it reads the old cache from the file
        // that saveOuterHotTabData clears.
        updateTabCache(hotResultWithMergeTabs);
        saveOuterHotTabData(hotResultWithMergeTabs, allDownWordsLastUpdateTime);
    }

    public static void updateTabCache(HotResult hotResult) {
        List<HotSearchTab> newTabList = hotResult.getHotSearchTabs();
        if (CollectionUtils2.isEmpty2(newTabList)) {
            HiSearchLog.logInfo(TAG, "updateTabCache, new tab list is empty");
            return;
        }
        HotResult oldCache = getOuterHotWordFromSp();
        List<HotSearchTab> oldCacheList = oldCache == null ? null : oldCache.getHotSearchTabs();
        // One timestamp and one version name are stamped on every new tab in this pass.
        long timestamp = CacheCleaner.getCacheTime();

        List<HotSearchTab> dataList = new ArrayList<>(newTabList.size());
        String versionName = PackageUtil.getVersionName();
        newTabList.stream().filter(Objects::nonNull).forEach(tab -> {
            tab.setCacheTimestamp(timestamp);
            tab.setAppVersionName(versionName);
            String tabKey = HotWordUtil.buildTabKey(tab);
            // A retTab 1 tab is replaced by the stored tab with the same key; if none is found,
            // the tab is dropped from the result.
            if (tab.getRetTab() == 1) {
                Optional<HotSearchTab> cache = findTabByKey(oldCacheList, tabKey);
                boolean result = cache.isPresent();
                if (result) {
                    dataList.add(cache.get());
                }
                HiSearchLog.logInfo(TAG, "updateTabCache tabKey:%s, use cache, result:%s", tabKey, result);
            } else {
                dataList.add(tab);
                HiSearchLog.logInfo(TAG, "updateTabCache, tabKey:%s, update data, timestamp:%s", tabKey, timestamp);
            }
        });
        // The new list keeps the order of the downloaded tabs, minus nulls and dropped tabs.
        hotResult.setHotSearchTabs(dataList);
    }
}
