/*
 * Builds and caches the hot-search tabs shown to the user from stored hot-word data, and saves
 * newly received results to storage. loadHotTabsRx reads the stored result, folds in local hot
 * words, cp flags and saved click status, then keeps each tab that passes isTabDataValid and
 * isPackageVisible, trimming words hidden by their show rule when overseas. The built list
 * replaces hotSearchTabs, which later calls return directly until clearHotTabs empties it. Both
 * loaders do their work under the class-level lock.
 */
package unnamed;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.ActionInfo;
import com.huawei.search.model.server.ChannelHotWord;
import com.huawei.search.model.server.HotResult;
import com.huawei.search.model.server.HotSearchTab;
import com.huawei.search.model.server.HotWordEx;
import com.huawei.search.net.util.RxUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;
import io.reactivex.rxjava3.core.Observable;

/**
 * 外卡数据provider
 *
 */
public class HotWordProvider extends SuggestProviderBase {
    private static final String TAG = "HotWordProvider";

    /**
     * Cache filled by loadHotTabsRx and handed out as-is by getHotSearchTabs and the emitter, so
     * callers share this live list; being copy-on-write, a caller iterating it sees a stable
     * snapshot while it is cleared and refilled.
     */
    public final List<HotSearchTab> hotSearchTabs = new CopyOnWriteArrayList<>();

    /**
     * Milliseconds of the last refresh request, or 0 when no refresh is wanted.
     */
    public long uiRefreshTimestamp;

    /**
     * Copies each stored click status onto the word in newData with the same key from
     * buildHotWordKey; words with no stored entry keep their status. Returns early on null data,
     * an empty store or no tabs.
     */
    public static void mergeClickStatus(HotResult newData) {
        if (newData == null) {
            return;
        }

        ArrayMap<String, HotWordEx> hotWordExMap = OuterHotWordDao.loadHotWordClickStatus();
        List<HotSearchTab> tabs = newData.getHotSearchTabs();
        if (hotWordExMap.isEmpty() || CollectionUtils2.isEmpty2(tabs)) {
            return;
        }

        for (HotSearchTab tab : tabs) {
            // 根元素HotSearchTab 为空，不应该出现
            if (tab == null) {
                continue;
            }
            List<HotWordEx> hotWords = tab.getHotSearchWords();
            // 防御性编程，没有值时跳过
            if (CollectionUtils2.isEmpty2(hotWords)) {
                continue;
            }
            for (HotWordEx hotWordEx : hotWords) {
                if (hotWordEx == null) {
                    continue;
                }
                String key = OuterHotWordDao.buildHotWordKey(hotWordEx);
                HotWordEx cachedHotWordEx = hotWordExMap.get(key);
                if (cachedHotWordEx != null) {
                    hotWordEx.setClickStatus(cachedHotWordEx.getClickStatus());
                }
            }
        }
    }

    /**
     * Returns true when the word should be hidden, and may set the operation type as a side
     * effect. Rule 0 shows and sets 0; rule 1 hides when the package is missing and sets 1 when
     * installed; rule 2 hides when installed and sets 3 when missing. Example: rule 1 with the
     * package absent returns true and leaves the type unchanged. A null rule, blank package name
     * or any other rule value shows the word untouched.
     */
    public static boolean applyShowRule(ActionInfo actionInfo) {
        Integer operationAppShowRule = actionInfo.getOperationAppShowRule();
        String pkgName = actionInfo.getPackageName();
        if (operationAppShowRule == null || StringUtils.isNullOrBlankText(pkgName)) {
            return false;
        }
        boolean isPkgExist = PackageUtil.isPackageInstalled(pkgName);
        switch (operationAppShowRule) {
            // 始终显示，操作类型置为0
            case 0:
                actionInfo.setTypeOperation(0);
                return false;
            // 未安装隐藏，已安装设置操作类型为1
            case 1:
                if (isPkgExist) {
                    actionInfo.setTypeOperation(1);
                }
                return !isPkgExist;
            // 已安装隐藏，未安装设置操作类型为3
            case 2:
                if (!isPkgExist) {
                    actionInfo.setTypeOperation(3);
                }
                return isPkgExist;
            default:
                return false;
        }
    }

    /**
     * Removes words in place through the iterator, so the list passed in must support removal.
     */
    public static void removeRestrictedActions(List<HotWordEx> hotWords) {
        if (CollectionUtils2.isEmpty2(hotWords)) {
            return;
        }
        Iterator<HotWordEx> hotWordExIterator = hotWords.iterator();
        while (hotWordExIterator.hasNext()) {
            HotWordEx hotWordEx = hotWordExIterator.next();
            // 根元素为空值，走防御性编程，方法有效值缺省不执行
            if (hotWordEx == null) {
                continue;
            }
            List<ActionInfo> actionInfos = hotWordEx.getActionInfo();
            // Only words carrying exactly two action entries are checked, and only the first
            // entry's show rule decides.
            boolean findAction = CollectionUtils2.isEmpty2(actionInfos)
                    || actionInfos.size() != 2
                    ? false : true;
            if (!findAction) {
                continue;
            }
            ActionInfo actionInfo = actionInfos.get(0);
            if (applyShowRule(actionInfo)) {
                hotWordExIterator.remove();
            }
        }
    }

    /**
     * 根据渠道值获取搜索词
     *
     * @param channelKey 渠道key值
     * @return 搜索词
     */
    public List<HotWordEx> findHotWordsByChannel(String channelKey) {
        // A null or empty key gives an immutable empty list without touching storage.
        if (TextUtils.isEmpty(channelKey)) {
            return Collections.emptyList();
        }

        List<ChannelHotWord> channelHotWords = HotWordDao.getChannelHotWords();
        if (CollectionUtils2.isEmpty2(channelHotWords)) {
            return Collections.emptyList();
        }
        // 取第一个匹配渠道的搜索词
        return channelHotWords.stream()
                .filter(channelHotWord -> TextUtils.equals(channelKey, channelHotWord.getChannelKey()))
                .map(ChannelHotWord::getInnerHotWordList)
                .findFirst()
                .orElse(Collections.emptyList());
    }

    /**
     * 保存内部热词、渠道热词及提示词数据
     *
     * @param newData 传入参数
     */
    public void processHotResults(List<HotResult> newData) {
        HotWordDao.updateInnerHotWords(newData);
        HotWordDao.saveChannelHotWord(newData);
        HintDao.saveDefaultHint(newData);
        HintDao.saveChannelHint(newData);
    }

    /**
     * When new hot-app data and a scene exist, a refresh is requested and the tab is added without
     * top apps; otherwise the stored hot apps are attached, and with none the tab is not added at
     * all.
     */
    public final void addTabWithTopApps(List<HotSearchTab> tabs, HotSearchTab hotSearchTab) {
        if (HotAppManager.hasNewHotAppData(HotAppManager.isNewHotAppInterface())
                && HotAppManager.hasHotAppScene()) {
            refreshTopApps();
        } else {
            List topApps = HotAppManager.getHotApps();
            if (CollectionUtils2.isEmpty2(topApps)) {
                return;
            }
            hotSearchTab.setTopAppList(topApps);
        }
        tabs.add(hotSearchTab);
    }

    /**
     * ui刷新标记
     *
     * @param needRefresh 是否刷新
     */
    public void updateRefreshTimestamp(boolean needRefresh) {
        uiRefreshTimestamp = needRefresh ? System.currentTimeMillis() : 0L;
        SearchLog.logInfo(TAG, "updateUiRefreshTimestamp, time:%s", uiRefreshTimestamp);
    }

    /**
     * Hides a tab only when its filter switch is nonzero, its package name is non-empty and that
     * package is not installed.
     */
    public final boolean isPackageVisible(HotSearchTab hotSearchTab) {
        // 过滤开关为0时，不进行包名检查
        if (hotSearchTab.getFilterSwitch() == 0) {
            return true;
        }
        // 如果需要过滤，并且包名为空，置为不需过滤
        if (TextUtils.isEmpty(hotSearchTab.getPkgName())) {
            return true;
        }

        return PackageUtil.isPackageInstalled(hotSearchTab.getPkgName());
    }

    /**
     * Checks run in order and the first failure rejects the tab. A passing tab is changed in
     * place: a missing cache timestamp is filled in and its word list is replaced by the filtered
     * one.
     */
    public final boolean isTabDataValid(HotSearchTab hotSearchTab, Integer style) {
        if (isTripInspirationTab(style, hotSearchTab)) {
            return false;
        }

        if (isDisplayStyleHidden(hotSearchTab)) {
            return false;
        }

        // 图标缺失或样式不支持的tab不展示
        if (!isSupportedTab(hotSearchTab)) {
            return false;
        }

        String tabKey = HotWordUtil.getTabKey(hotSearchTab);
        // Filled before the expiry filter below, which reads this timestamp.
        if (hotSearchTab.getCacheTimestamp() <= 0L) {
            long timestamp = CacheCleaner.getTabCacheTimestamp(tabKey);
            hotSearchTab.setCacheTimestamp(timestamp);
        }

        List<HotWordEx> hotWords = hotSearchTab.getHotSearchWords();
        if (CollectionUtils2.isEmpty2(hotWords)) {
            SearchLog.logInfo(TAG, "isTabDataValid, empty data");
            return false;
        }

        // The topsearch tab skips expiry filtering; its words are only dropped for icon type 2
        // when operation icons are off, and otherwise the list is kept as it is.
        if ("topsearch".equals(tabKey)) {
            // 若不展示运营应用小图标，则删除图标类型为2的热词
            if (!CacheCleaner.shouldShowOperationIcon()) {
                List<HotWordEx> rightData = hotWords.stream()
                        .filter(Objects::nonNull)
                        .filter(hotWord -> hotWord.getIcon() != 2)
                        .collect(Collectors.toList());
                // 过滤后的数据为空，则不展示此Tab
                if (CollectionUtils2.isEmpty2(rightData)) {
                    SearchLog.logErrorMessage(TAG, "topsearch isTabDataValid");
                    return false;
                }
                hotSearchTab.setHotSearchWords(rightData);
            }
            return true;
        }

        // Read once so every word is judged against the same instant.
        long currentTime = System.currentTimeMillis();
        long updateTimestamp = hotSearchTab.getCacheTimestamp();
        List<HotWordEx> rightData = hotWords.stream()
                .filter(Objects::nonNull)
                .filter(hotWordEx -> CacheCleaner.isHotWordValid(updateTimestamp,
                        currentTime,
                        hotWordEx))
                .collect(Collectors.toList());
        if (CollectionUtils2.isEmpty2(rightData)) {
            SearchLog.logError(TAG, "isTabDataValid", tabKey);
            SearchLog.logInfo(TAG, "tab data is invalid, tabKey:%s, updateTimestamp:%s, currentTime:%s",
                    tabKey, updateTimestamp, currentTime);
            return false;
        }
        hotSearchTab.setHotSearchWords(rightData);
        return true;
    }

    /**
     * Applies only when style is null or 1; any other style returns false before the tab key is
     * read.
     */
    public final boolean isTripInspirationTab(Integer style, HotSearchTab tab) {
        if (style != null && style != 1) {
            return false;
        }

        return "trip inspiration".equalsIgnoreCase(HotWordUtil.getTabKey(tab));
    }

    /**
     * 保存外卡热词数据
     *
     * @param newData 数据
     */
    public void applyHotResultFilters(List<HotResult> newData) {
        // Saves the words first, then the default tab data, both from the same input.
        OuterHotWordDao.saveHotWords(newData);
        OuterHotWordDao.saveDefaultTabData(newData);
    }

    /**
     * Needs both icons non-empty, a supported style, and at least one of the top words or search
     * words non-empty.
     */
    public final boolean isSupportedTab(HotSearchTab tab) {
        if (tab == null) {
            SearchLog.logInfo(TAG, "isSupportedTab check empty data");
            return false;
        }

        if (TextUtils.isEmpty(tab.getBiggerIcon()) || TextUtils.isEmpty(tab.getSmallerIcon())) {
            SearchLog.logInfo(TAG, "isSupportedTab tab icon empty");
            return false;
        }

        return (HotWordUtil.isSupportedStyle(tab.getStyle()))
                && (!CollectionUtils2.isEmpty2(tab.getTopHotWords())
                || !CollectionUtils2.isEmpty2(tab.getHotSearchWords()));
    }

    /**
     * 返回Tab数据
     *
     * @return 返回Tab列表
     */
    public List<HotSearchTab> getHotSearchTabs() {
        return hotSearchTabs;
    }

    /**
     * True only overseas, for display style 3, when the hot-app key value is not "1".
     * isTabDataValid rejects such tabs, but loadHotTabsRx checks this first and adds them through
     * addTabWithTopApps.
     */
    public final boolean isDisplayStyleHidden(HotSearchTab hotSearchTab) {
        // 仅海外数据且样式Id为3时处理
        if (!RegionUtil.isOverseas()
                || hotSearchTab.getHotListDisplayStyleId() == null
                || hotSearchTab.getHotListDisplayStyleId() != 3) {
            return false;
        }
        return !HotAppManager.getHotAppKeyValue().equals("1");
    }

    /**
     * 加载数据
     *
     * @return 加载成功结果
     */
    public Observable<List<HotSearchTab>> loadHotTabs() {
        // Rebuilds the filtered tabs from storage on each subscription without reading or writing
        // hotSearchTabs, and without merging click status, local words or cp flags.
        return Observable.<List<HotSearchTab>>create(emitter -> {
            synchronized (HotWordProvider.class) {
                SearchLog.logInfo(TAG, "start load data from sp");
                HotResult hotResult = OuterHotWordDao.getOuterHotWordFromSp();
                // No stored result emits an empty list.
                if (hotResult == null) {
                    emitter.onNext(Collections.emptyList());
                    return;
                }
                List<HotSearchTab> tabs = new ArrayList<>(10);
                Integer style = hotResult.getHotSearchTabsSwitchStyle();
                for (HotSearchTab hotSearchTab : hotResult.getHotSearchTabs()) {
                    if (!isTabDataValid(hotSearchTab, style)) {
                        continue;
                    }
                    if (!isPackageVisible(hotSearchTab)) {
                        SearchLog.logError(TAG, "getHotData", "ignored, pkg:" + hotSearchTab.getPkgName());
                        continue;
                    }
                    tabs.add(hotSearchTab);
                }
                emitter.onNext(tabs);
            }
        }).compose(RxUtil.ioToMain());
    }

    /**
     * 加载数据
     *
     * @return 加载成功结果
     */
    public Observable<List<HotSearchTab>> loadHotTabsRx() {
        // A non-empty cache is returned at once; only an empty cache leads to a rebuild from
        // storage.
        synchronized (HotWordProvider.class) {
            if (!CollectionUtils2.isEmpty2(hotSearchTabs)) {
                return Observable.just(hotSearchTabs);
            }
        }
        return Observable.<List<HotSearchTab>>create(emitter -> {
            synchronized (HotWordProvider.class) {
                SearchLog.logInfo(TAG, "start load data from sp");
                List<HotSearchTab> tabs = new ArrayList<>(10);

                HotResult hotResult = OuterHotWordDao.getOuterHotWordFromSp();
                if (hotResult != null) {
                    Integer style = hotResult.getHotSearchTabsSwitchStyle();
                    // Copying keeps the additions below out of the stored list.
                    List<HotWordEx> localActions =
                            new ArrayList<>(HotWordDao.getInnerHotWords());
                    if (localActions == null) {
                        localActions = new ArrayList<>();
                    }

                    if (RegionUtil.isOverseas()) {
                        List<HotWordEx> overseasHotWordExList =
                                GuessSearchConfig.getHotWordsByTabKey(CategoryUtils.getKeyOfCategory(1));
                        localActions.addAll(overseasHotWordExList);
                    }

                    // 把本地缓存的运营应用信息添加进去
                    OuterHotWordDao.addHotWordsTab(hotResult, localActions);
                    CpFlagConfig.mergeCpFlags(hotResult,
                            CpFlagConfig.getInstance().loadCpFlagApps(HwSearchApp.getInstance()));

                    // 点击标记合并数据
                    mergeClickStatus(hotResult);
                    for (HotSearchTab hotSearchTab : hotResult.getHotSearchTabs()) {
                        // 常用App样式直接塞
                        if (isDisplayStyleHidden(hotSearchTab)) {
                            addTabWithTopApps(tabs, hotSearchTab);
                            continue;
                        }

                        // 数据校验
                        if (!isTabDataValid(hotSearchTab, style)) {
                            continue;
                        }

                        // 包名不可见的tab不展示
                        if (!isPackageVisible(hotSearchTab)) {
                            SearchLog.logError(TAG, "getHotDataRx", "ignored, pkg:"
                                    + hotSearchTab.getPkgName());
                            continue;
                        }

                        tabs.add(hotSearchTab);
                        // Overseas, restricted words are removed from the already added tab's
                        // lists in place.
                        if (RegionUtil.isOverseas()) {
                            removeRestrictedActions(hotSearchTab.getTopHotWords());
                            removeRestrictedActions(hotSearchTab.getHotSearchWords());
                        }
                    }
                }

                // Replaced under the lock; with no stored result the cache ends up empty.
                hotSearchTabs.clear();
                hotSearchTabs.addAll(tabs);
            }
            // Emits the shared cache list itself, after the lock is released.
            emitter.onNext(hotSearchTabs);
        }).compose(createStream());
    }

    /**
     * 获取tab切换样式
     *
     * @return 切换样式
     */
    public int getSwitchStyle() {
        // Falls back to 1 when there is no stored result or it has no style.
        int style = 1;
        HotResult hotResult = OuterHotWordDao.getOuterHotWordFromSp();
        if (hotResult != null && hotResult.getHotSearchTabsSwitchStyle() != null) {
            style = hotResult.getHotSearchTabsSwitchStyle();
        }

        return style;
    }

    /**
     * 获取刷新时间戳
     *
     * @return 刷新时间戳
     */
    public long getUiRefreshTimestamp() {
        return uiRefreshTimestamp;
    }

    /**
     * A slot count of 7 does nothing; any other count marks hot apps visible and requests new
     * data.
     */
    public final void refreshTopApps() {
        // 应用数量不为7时重新请求常用应用数据
        if (HotAppManager.getNewRuleSlotNum() != 7) {
            HotAppManager.setHotAppVisible(true);
            HotRequestUtil.requestHotDataWithNewRule();
        }
    }

    /**
     * 清除数据
     */
    public synchronized void clearHotTabs() {
        // Emptying the cache makes the next loadHotTabsRx rebuild from storage.
        hotSearchTabs.clear();
    }
}
