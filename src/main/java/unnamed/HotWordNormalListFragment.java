/*
 * Drives one tab of a hot-word list: it turns tab JSON or the parent's tab map into a page of
 * HotWordItem3 entries, hands them to the view, and turns taps, refreshes and scroll stops into
 * jumps and report events. Loading always rebuilds the shared items list, with up to two pinned
 * top words first and then a window of regular words chosen by the tab style. That window is
 * tracked by currentIndex and previousIndex, and some styles persist it through CacheCleaner. A
 * click routes by the item's style to a jump or an ad handler. When it succeeds, the word is
 * marked clicked and the parent's whole tab map is saved on a worker thread.
 */
package unnamed;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import com.huawei.openalliance.ad.inter.data.INativeAd;
import com.huawei.search.handler.SearchHubNetHandler;
import com.huawei.search.model.report.reportbean.ReportBean9024;
import com.huawei.search.model.server.ActionInfo;
import com.huawei.search.model.server.HotSearchTab;
import com.huawei.search.model.server.HotWordEx;
import com.huawei.search.model.server.report.SearchViewClickInfoBean;
import com.huawei.hms.network.httpclient.Callback;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.httpclient.Submit;
import com.huawei.search.net.SearchServerRequest;
import com.huawei.search.shortvideo.utils.GsonUtil;
import com.huawei.search.ui.main.home.bean.SearchParams;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * A presenter that reads and writes its SearchView2 through the inherited view field. Most methods
 * here assume that field and tabData are already set, or check them first.
 */
public class HotWordNormalListFragment extends BasePresenter<SearchView2>
    implements HotWordListListener {
    private static final String TAG = "HotWordNormalListFragment";

    /**
     * Total slots on one page, pinned words included. getExposeCount subtracts topCount from it,
     * so two top words leave 5 slots for regular words.
     */
    private static final int DEFAULT_LENGTH = 7;

    /**
     * refreshList reads this to decide whether exposure starts at item 0 or skips the top words.
     * It resets it to true after every use, so a false value only suppresses the top words once.
     */
    public boolean needExpose = true;

    /**
     * A value of 1 makes the regular-word window wrap around and reports the tab type as "left".
     * Any other value reports "top" and can widen the page in getExposeCount.
     */
    public int listDirection = 1;

    public String tabKey;

    public String baseTabKey;

    /**
     * The tab whose words are shown. It is replaced by updateTabData and by checkDataChanged
     * whenever the parent's map holds a different object.
     */
    public HotSearchTab tabData;

    // 实时上屏 上一个index
    public int previousIndex = 0;

    // 实时上屏 当前index
    public int currentIndex = 0;

    // 是否属于查看更多
    public boolean loadMoreMode = false;

    /**
     * Cleared by every click attempt. It is set again by events 133 and 135 and by
     * checkDataChanged, which uses a false value to skip one reload of requestType 1.
     */
    public boolean isDataReady = true;

    /**
     * Number of pinned words at the head of items, never more than 2. It is recomputed only by
     * loadData; refreshData reuses the last value.
     */
    public int topCount;

    /**
     * Query last sent through searchCallback. Event 135 compares against it to decide whether the
     * tab becomes ready again.
     */
    public String lastQuery;

    /**
     * Parent fragment of the most recent click, kept so reportActionClick can compute the card
     * position later.
     */
    public Fragment hostFragment;

    /**
     * Kept equal to listDirection == 1 by setListDirection. loadDataByIndex wraps to index 0 when
     * this is true and shows a short last page when it is false.
     */
    public boolean loopable = true;

    /**
     * Display style copied from the tab on each loadData. getExposeCount reads this cached copy,
     * not the tab's current value.
     */
    public Integer displayStyleId;

    public String sessionId;

    /**
     * Set after the first successful loadData. Later updateTabData calls then replace tabData
     * without rebuilding the list.
     */
    public boolean dataLoaded;

    /**
     * Newest cache timestamp already seen. A tab with a later stamp resets both indices so its
     * words show from the start.
     */
    public long cacheTimestamp;

    /**
     * The page currently handed to the view. loadData and refreshData clear it before refilling,
     * and positions in it are the report positions used by the exposure methods.
     */
    public final List<HotWordItem3> items = new ArrayList<>(DEFAULT_LENGTH);

    /**
     * Persists the given copy of the map, which already holds the tab with its updated click states.
     * It runs on a worker thread and does nothing when the map is empty or no tab key can be
     * derived.
     */
    public static class SaveTabTask implements Runnable {
        /**
         * Tab whose key gates the save. Only the map is written, not this object on its own.
         */
        public final HotSearchTab hotSearchTab;

        /**
         * A copy of the parent's map, taken on the calling thread, so later edits to the parent's
         * map cannot change what gets written.
         */
        public final SparseArray<HotSearchTab> hotTabs;

        public SaveTabTask(HotSearchTab data, SparseArray<HotSearchTab> hotTabs) {
            this.hotSearchTab = data;
            this.hotTabs = hotTabs;
        }

        @Override
        public void run() {
            // The key is computed before the null check, so HotWordUtil.getTabKey must accept a
            // null tab, as updateTabData already relies on.
            String tabKey = HotWordUtil.getTabKey(hotSearchTab);
            if (null == hotSearchTab || hotTabs.size() == 0 || TextUtils.isEmpty(tabKey)) {
                return;
            }
            // Writes every tab in the copied map, so the click states of other tabs are saved as
            // well.
            OuterHotWordDao.saveHotWordsClickState(hotTabs);
        }
    }

    /**
     * Passed to every HotWordUtil.jump call. Whether the jump yields an app/query pair or a full
     * parameter object, both paths remember the query, set the report category from the tab key,
     * forward the request to the view and record an "out_hot_word" event.
     */
    public final ClickRouter searchCallback = new ClickRouter() {
        @Override
        public void route(String app, String query) {
            // Stored so that a later event 135 carrying a different query can mark the tab ready
            // again.
            HotWordNormalListFragment.this.lastQuery = query;
            HotSearchReporter
                .receiveReportCategory(CategoryUtils.findCategoryByTabKey(app));
            HotWordNormalListFragment.this.view
                .showMessage(app, query);
            ServiceRegistry.getEventModule().recordEvent(query, "out_hot_word");
        }

        @Override
        public void navigate(SearchParams params) {
            HotWordNormalListFragment.this.lastQuery = params.getQuery();
            HotSearchReporter
                .receiveReportCategory(CategoryUtils.findCategoryByTabKey(params.getTabKey()));
            HotWordNormalListFragment.this.view
                .onParamsChanged(params);
            ServiceRegistry.getEventModule().recordEvent(params.getQuery(), "out_hot_word");
        }
    };

    /**
     * Replaces the tab from JSON. An empty string is logged and ignored, leaving the previous
     * tabKey and tabData untouched.
     */
    public void updateTabData(String tabKey, String data) {
        if (TextUtils.isEmpty(data)) {
            HiSearchLog.logInfo(TAG, "data is null");
            return;
        }
        this.tabKey = tabKey;
        this.tabData = GsonUtil
            .fromJsonWithClass(data, HotSearchTab.class)
            .get();
        // The key derived from no tab at all. Tabs whose key equals it get pinned items, a wider
        // page in direction 2, and no "source" field in reports.
        this.baseTabKey = HotWordUtil.getTabKey((HotSearchTab) null);
        // Only the first update builds the list. Later updates change tabData silently until
        // checkDataChanged or a refresh reloads it.
        if (this.dataLoaded) {
            return;
        }
        loadData();
    }

    // 点击热词
    public void onItemClick(Fragment parentFragment, HotWordItem3 item) {
        // Stored before validation, so even a rejected click changes the fragment used for the
        // "pos" value in later action reports.
        hostFragment = parentFragment;
        HotWordEx data = item.getHotWord();
        if (null == data || TextUtils.isEmpty(tabKey) || null == view) {
            HiSearchLog.logInfo(TAG, "itemClick error");
            return;
        }

        // Marks a click in progress. A following checkDataChanged with requestType 1 will then
        // skip its reload once.
        isDataReady = false;
        int jumpState = 0;
        int rank = item.getRank();

        // The style values come from buildItem. 1, 5 and 6 are regular words; 3 and 9 are top
        // words; 2 is a native ad; 4 is a view-more word; 7 and 8 are SEAD ads, domestic and
        // overseas.
        switch (item.getStyle()) {
            // Handles its own click-state and ad/URL reporting and then returns, so the shared
            // reports at the end of the method run only once.
            case 1:
                jumpState = searchHotWord(data, false, rank, getParentOffset(parentFragment));
                handleJumpResult(parentFragment, item, jumpState);
                reportAdClick(data, rank);
                reportClickUrls(data, tabKey);
                return;
            // Top words are searched with isTop set and never pass through handleJumpResult, so
            // their click state is not marked or saved.
            case 3:
            case 9:
                searchHotWord(data, true, rank, getParentOffset(parentFragment));
                break;
            // jumpState stays 0 here, so handleJumpResult treats the ad click as successful and
            // marks the word clicked. adName stays empty when the ad cannot be deserialized.
            case 2:
                String adName = "";
                INativeAd nativeAd = INativeAd.Converter.deserialization(data.getNativeAd());
                if (nativeAd != null) {
                    adName = nativeAd.getTitle();
                    ServiceRegistry.getEventModule().recordEvent(adName, "out_hot_word");
                }
                if (Utilities.isOverseas()) {
                    // Overseas builds report a 1-based position (rank + 1). Domestic builds pass
                    // rank unchanged to reportAdClick.
                    ReportBean9024.newInstance()
                        .setAdId(data.getAdId())
                        .setPosition(String.valueOf((rank + 1)))
                        .setCardPosition(String.valueOf(view.getPageIndex()))
                        .setSlotid(data.getAdId())
                        .setTraceId(ReporterManager.getInstance().getTraceId())
                        .setBot("HotWord-热词")
                        .setHotword(data.getName()).report();
                } else {
                    ReporterManager.getInstance().reportAdClick(adName, data.getAdId(), rank,
                        view.getPageIndex(), "pps");
                }
                handleJumpResult(parentFragment, item, jumpState);
                reportAdClick(data, rank);
                reportClickUrls(data, tabKey);
                return;
            case 4:
            case 5:
            case 6:
                // For overseas "Hot sale" tabs the word's query replaces its name, both in the
                // exposure bean and in the jump.
                String name = getDisplayName(data);
                if (!Utilities.isOverseas()) {
                    ReporterManager.getInstance()
                        .reportEvent2086(data, rank, tabKey, tabData, getPageIndex(),
                            ActionLinkUtil.buildReportBean(data, view.getPageIndex(), "0"));
                }
                CardExposureReporter.getInstance().report(
                    SearchViewClickInfoBean.createOutHotWordBean(name, rank, tabKey));
                HotSearchReporter.prepareRecord(tabKey, tabData, data, 1);
                jumpState = HotWordUtil.jump(data.getActionInfo(), name, tabKey, searchCallback);
                handleJumpResult(parentFragment, item, jumpState);
                reportActionClick(tabKey, data, "other_hotword", jumpState);
                break;
            // The SEAD click is reported after the jump and before the click state is saved, with
            // a fixed position of "0".
            case 7:
                jumpState = HotWordUtil.jump(data.getActionInfo(), data.getName(), tabKey, searchCallback);
                reportSeadClick(data);
                handleJumpResult(parentFragment, item, jumpState);
                break;
            case 8:
                // Without SEAD info the ad handlers are skipped, and the word only gets the
                // generic ad and URL reports after the switch.
                if (Objects.nonNull(data.getSEADInfo())) {
                    SeadHubManager.openAd(SeadHubManager.createAdWrapper(data.getSEADInfo()));
                    SeadHubManager.reportAdClick(data.getSEADInfo(), "" + rank);
                    handleJumpResult(parentFragment, item, 0);
                    ReportBean9024.newInstance()
                        .setAdId(data.getAdId())
                        .setPosition(String.valueOf((rank + 1)))
                        .setCardPosition(String.valueOf(view.getPageIndex()))
                        .setSlotid(data.getAdId())
                        .setTraceId(ReporterManager.getInstance().getTraceId())
                        .setBot("HotWord-热词")
                        .setHotword(data.getName()).report();
                    return;
                }
                break;

            default:
                break;
        }
        // Reached by styles 3, 4, 5, 6, 7 and 9, by style 8 without SEAD info, and by unknown
        // styles.
        reportAdClick(data, rank);
        reportClickUrls(data, tabKey);
    }

    // 处理直接跳转结果 如页面跳转,无数据等反馈
    public final void handleJumpResult(Fragment fragment, HotWordItem3 item, int jumpState) {
        // Marks a word clicked once and saves the tab. A missing word or one already marked "true"
        // stops here, so saving and showNoResult happen at most once per word.
        HotWordEx data = item.getHotWord();
        if (data == null) {
            return;
        }

        if ("true".equals(data.getClickStatus())) {
            return;
        }
        // Counts as success only in child mode and only when the word's action is not blocked.
        // Outside child mode, success rests on jumpState alone.
        boolean isSuccess = ChildModeUtil.isChildMode() && !ActionChecker.isBlocked(item.getHotWord().getActionInfo());
        // Skips marking only when the jump returned -1 and the item is not style 1. A failed jump
        // from a style-1 item is still marked clicked.
        if (!isSuccess && jumpState == -1 && item.getStyle() != 1) {
            HiSearchLog.logInfo(TAG, "hot word jump failure, name:" + data.getName());
            return;
        }
        // Mutates the word held in tabData, so the save that follows carries the new click state
        // into the parent's map.
        data.setClickStatus("true");
        saveTabData(fragment);
        view.showNoResult();
    }

    // 搜索热词并上报点击，返回跳转结果
    public final int searchHotWord(HotWordEx data, boolean isTop, int rank, int offset) {
        // Returns -1 without any reporting when no tab is loaded, which handleJumpResult then
        // treats as a failed jump.
        if (tabData == null) {
            HiSearchLog.logInfo(TAG, "searchHotWord tabData is null");
            return -1;
        }
        // Regular words are reported before the jump, with a null jumpState. Top words are
        // reported after it, using the actual jumpState.
        if (!isTop) {
            reportActionClick(tabKey, data, "other_hotword", null);
            if (!Utilities.isOverseas()) {
                ReporterManager.getInstance()
                    .reportEvent2086(data, rank, tabKey, tabData, getPageIndex(),
                        ActionLinkUtil.buildReportBean(data, offset, "0"));
            }
            CardExposureReporter.getInstance().report(
                SearchViewClickInfoBean.createOutHotWordBean(data.getName(), rank, "1"));
        }
        HotSearchReporter.readyToReport(isTop, HotWordUtil.getTabName(tabData.getNameList()),
            data.getName(), rank);
        int jumpState = HotWordUtil.jump(data.getActionInfo(), data.getName(), tabKey, searchCallback);
        if (isTop) {
            reportActionClick(tabKey, data, "top_hotword", jumpState);
        }
        // Reports the jump outcome for both top and regular words, together with the current
        // search flag.
        HotSearchReporter.reportJumpResult(jumpState,
            ActionLinkUtil.buildReportBean(data, offset, ActionLinkUtil.getSearchFlag()));
        return jumpState;
    }

    public final void reportClickUrls(HotWordEx item, String tabKey) {
        // Fires every third-party click URL the word carries. A null or empty list sends nothing.
        List<String> clickUrlList = item.getClickUrl();
        if (!CollectionUtils2.isEmpty2(clickUrlList)) {
            for (String clickUrl : clickUrlList) {
                HotWordUtil.reportClickUrl(clickUrl, item.getName(), tabKey, 1);
            }
        }
    }

    // 热词点击上报
    public final void reportAdClick(HotWordEx item, int rank) {
        // Only actions 3, 4 and 7 map to a report type ("apk", "H5", "rpk"). Any other action
        // returns without reporting.
        int action = item.getAction();
        String type;
        switch (action) {
            case 3:
                type = "apk";
                break;
            case 4:
                type = "H5";
                break;
            case 7:
                type = "rpk";
                break;
            default:
                return;
        }
        ReporterManager.getInstance().reportAdClick(item.getName(), item.getAdId(), rank,
            view.getPageIndex(), type);
    }

    public void onRefreshClick(Fragment parentFragment) {
        // Refresh for paging styles, or a jump to the "more" action for style "2". Nothing happens
        // without both a tab and a view.
        if (tabData == null || view == null) {
            HiSearchLog.logErrorMessage(TAG, "refreshClick error");
            return;
        }

        switch (tabData.getStyle()) {
            // Domestic builds rebuild the page and then report exposure and the refresh. Overseas
            // builds skip the first two statements after refreshData and report the refresh action
            // plus an exposure that leaves out the top words.
            case "1":
                refreshData();
                if (!Utilities.isOverseas()) {
                    reportExposure(tabKey);
                    ReporterManager.getInstance().reportRefresh();
                    break;
                }
                SearchReporter.getInstance().reportModuleAction(HotWordUtil.getReportType(tabKey, tabData), "refresh");
                refreshList(tabKey, false, getParentOffset(parentFragment));
                break;
            // Same split as style "1". Domestic builds also send event 9032 with the window
            // bounds, after refreshData has advanced them.
            case "4":
            case "5":
                refreshData();
                if (!Utilities.isOverseas()) {
                    ReporterManager.getInstance().reportRefresh();
                    reportExposure(tabKey);
                    ReporterManager.getInstance()
                        .reportEvent9032(tabKey, "1", view.getPageIndex(), previousIndex, currentIndex,
                            sessionId, "0");
                    break;
                } else {
                    SearchReporter.getInstance().reportModuleAction(HotWordUtil.getReportType(tabKey, tabData), "refresh");
                    refreshList(tabKey, false, getParentOffset(parentFragment));
                    break;
                }
            // Does not reload the list: it opens the tab's more-action and reports it, as event
            // 9032 with flag "0" at home or as a "more" module action overseas.
            case "2":
                HotSearchReporter.prepareRecord(tabKey, tabData, null, 1);
                HotWordUtil.jump(tabData.getMoreAction(), null, tabKey, searchCallback);
                if (!Utilities.isOverseas()) {
                    ReporterManager.getInstance()
                        .reportEvent9032(tabKey, "0", view.getPageIndex(), previousIndex, currentIndex,
                            sessionId, "0");
                    break;
                } else {
                    SearchReporter.getInstance().reportModuleAction(HotWordUtil.getReportType(tabKey, tabData), "more");
                    break;
                }
            default:
                // 不处理
        }
    }

    public void checkDataChanged(Fragment parentFragment, int requestType) {
        // Reloads from the parent's map after a change. requestType decides whether to reload at
        // all and whether to step back a page.
        if (tabKey == null) {
            HiSearchLog.logErrorMessage(TAG, "checkDataChanged error, mTabKey is null");
            return;
        }

        SparseArray<HotSearchTab> hotTabs;
        if (parentFragment instanceof HotWordFragment) {
            hotTabs = ((HotWordFragment) parentFragment).getTabData();
        } else if (parentFragment instanceof HotWordTabFragment) {
            hotTabs = ((HotWordTabFragment) parentFragment).getHotSearchTabs();
        } else {
            HiSearchLog.logErrorMessage(TAG, "checkDataChanged error, parentFragment type error");
            return;
        }
        // The map is keyed by the hashCode of the tab key, the same key saveTabData writes under.
        HotSearchTab hotSearchTab = hotTabs.get(tabKey.hashCode());
        if (hotSearchTab == null) {
            HiSearchLog.logErrorMessage(TAG, "checkDataChanged, tab is null");
            return;
        }
        // Captures whether a click was pending before both flags are reset, so the check on
        // requestType 1 below sees the old state.
        boolean isReturnData;
        if (!isDataReady) {
            isReturnData = true;
        } else {
            isReturnData = false;
        }
        this.isDataReady = true;
        loadMoreMode = false;
        // Returning right after a click with requestType 1 leaves the list as it was.
        if (requestType == 1 && isReturnData) {
            return;
        }
        // requestType 1 and 3 reload only the "topsearch" tab. Every other request type reaches
        // the load for any tab.
        if (requestType == 1 || requestType == 3) {
            if (!"topsearch".equals(tabKey)) {
                return;
            }
        }

        // 只有在查看更多的时候，requestType才为3
        if (requestType == 3) {
            // Rewinds to the previous window start and turns on loadMoreMode, which makes
            // loadDataByIndex step back one page further from the index it is given.
            currentIndex = previousIndex;
            loadMoreMode = true;
        }

        // A newer cache restarts paging at 0 and records the stamp, so an equal or older stamp
        // keeps the current window.
        if (hotSearchTab.getCacheTimestamp() > cacheTimestamp) {
            currentIndex = 0;
            previousIndex = 0;
            cacheTimestamp = hotSearchTab.getCacheTimestamp();
        }

        if (tabData != hotSearchTab) {
            tabData = hotSearchTab;
        }
        loadData();
    }

    public void setListDirection(int direction) {
        this.listDirection = direction;
        this.loopable = direction == 1;
    }

    public void setNeedExpose(boolean exposed) {
        needExpose = exposed;
    }

    public void setDataReady(boolean dataReady) {
        isDataReady = dataReady;
    }

    public void reportListExposure(List<HotWordItem3> items, int sequence) {
        // Sends every exposure report for a shown list: regular-word exposure, event 2096, the
        // tab's exposure URL, top-word positions when the tab has a name, and SEAD exposure.
        if (null == tabData) {
            HiSearchLog.logInfo(TAG, "reportItemExposure error");
            return;
        }
        reportExposure(tabKey);
        ReporterManager.getInstance()
            .reportEvent2096(tabKey, sessionId, "0", ActionLinkUtil.buildHotWordArrayJson(items, currentIndex));
        reportTabExposure();
        String tabName = HotWordUtil.getTabName(tabData.getNameList());
        if (!TextUtils.isEmpty(tabName)) {
            reportPositionInfo(tabName, sequence);
        }
        reportSeadExposure(items);
    }

    public final void reportSeadExposure(List<HotWordItem3> items) {
        // Only tabs whose cp flag is in the configured SEAD set report SEAD exposure. Each item
        // with SEAD info is sent with the fixed values "0" and "1000".
        if (!CpFlagConfig.getSeadCpFlags().contains(tabData.getCpFlag())) {
            return;
        }
        items.stream()
            .filter(item -> item.getHotWord().getmSEADInfo() != null)
            .collect(Collectors.toList())
            .forEach(item ->
                SeadHubManager
                    .reportAdExposure(item.getHotWord().getmSEADInfo(), "0", "1000"));
    }

    public final void reportExposure(String tabKey) {
        // Starts at topCount, so the pinned words are never included. The reported index is the
        // item's position in items, e.g. 2 for the first regular word when there are two top
        // words.
        if (view == null) {
            HiSearchLog.logErrorMessage(TAG, "reportHotWordExposure view is null");
            return;
        }
        for (int i = topCount; i < items.size(); i++) {
            String search = items.get(i).getHotWord().getName();
            if (!TextUtils.isEmpty(search)) {
                CardActionParams params = ActionLinkUtil
                    .buildReportBean(items.get(i).getHotWord(), view.getPageIndex(), "0");
                ReporterManager.getInstance().reportHotWordExposure(search, i, tabKey, params);
                reportExposureUrls(items.get(i).getHotWord());
            }
        }
    }

    public final void reportExposureUrls(HotWordEx data) {
        List<String> exposureUrlList = data.getExposureUrl();
        if (!CollectionUtils2.isEmpty2(exposureUrlList)) {
            for (String exposureUrl : exposureUrlList) {
                HotWordUtil.reportExposureUrl(exposureUrl, data.getName(), tabKey, 1, 1);
            }
        }
    }

    public final void reportPositionInfo(String tab, int sequence) {
        // Covers only the pinned words, bounded by both topCount and the list size. Each one gets
        // a 1-based position and uses sequence as the card position for its report bean.
        for (int i = 0; i < topCount && i < items.size(); i++) {
            HotWordItem3 item = items.get(i);
            if (item == null || item.getHotWord() == null) {
                continue;
            }
            HotWordEx data = item.getHotWord();
            CardActionParams dataParams = ActionLinkUtil
                .buildReportBean(data, sequence, "0");
            LinkedHashMap<String, String> behaviorParams = new LinkedHashMap<>(16);
            behaviorParams.put("type", tab);
            behaviorParams.put("position", String.valueOf(i + 1));
            behaviorParams.put("text", data.getName());
            behaviorParams.put("url", dataParams.getUrl());
            behaviorParams.put("card_position", dataParams.getCardPosition());
            behaviorParams.put("icon", dataParams.getIcon());
            behaviorParams.put("hotword_id", dataParams.getHotwordId());
            behaviorParams.put("source", dataParams.getSource());
            behaviorParams.put("design", dataParams.getDesign());
            behaviorParams.put("page", dataParams.getPage());

            ReporterManager.getInstance().reportBehavior(behaviorParams);
        }
    }

    public void reportTabClose() {
        ReporterManager.getInstance().reportTabClose(tabKey);
    }

    // 滑动停止上报
    public void reportScrollStop(List<HotWordItem3> items, int sequence) {
        if (null == tabData) {
            HiSearchLog.logInfo(TAG, "scrollStopToExpose error");
            return;
        }

        ReporterManager.getInstance()
            .reportEvent2084(tabKey, sessionId, "0", tabData, sequence,
                ActionLinkUtil.buildHotWordArrayJson(items, getPageIndex()));
    }

    public void setSessionId(String id) {
        this.sessionId = id;
    }

    public void reportItemsClick(List<HotWordItem3> items, int sequence) {
        // The position is the item's index in this.items plus one. An item absent from the list
        // gets indexOf -1, so it is reported as "0".
        for (HotWordItem3 item : items) {
            int position = this.items.indexOf(item);
            HotWordEx data = item.getHotWord();
            ReporterManager.getInstance()
                .reportItemClick(data, tabData, String.valueOf(position + 1), tabKey,
                    String.valueOf(sequence));
        }
    }

    public void reportItemExposure(int sequence) {
        // Exposure for the current page. Whether the top words are included depends on needExpose.
        if (tabData == null) {
            HiSearchLog.logInfo(TAG, "reportItemExposure error");
            return;
        }
        refreshList(tabKey, needExpose, sequence);
    }

    // needExpose为true时从第一个热词开始上报，否则跳过置顶热词
    public final void refreshList(String tabKey, boolean needExpose, int sequence) {
        // Example: with needExpose false and topCount 2, reporting starts at item 2. The flag is
        // then set back to true for the next call.
        reportHotWordExposure(needExpose ? 0 : topCount, tabKey, sequence);
        this.needExpose = true;
    }

    public final void reportTabExposure() {
        // Sends the tab's own exposure URL, if any, with an empty word name.
        if (tabData == null) {
            return;
        }
        String tabExposureUrl = tabData.getExposureUrl();

        if (!TextUtils.isEmpty(tabExposureUrl)) {
            HotWordUtil.reportExposureUrl(tabExposureUrl, "", tabKey, 1, 0);
        }
    }

    public final void reportSeadClick(HotWordEx hotWordEx) {
        SeadHubManager.reportAdClick(hotWordEx.getmSEADInfo(), "0");
    }

    public final void reportActionClick(String tabKey, HotWordEx data, String ctp, Integer jumpState) {
        // Reports only in overseas builds and only when a tab is loaded. jumpState picks which of
        // the word's actions is described, and it is null for pre-jump reports.
        if (tabData == null || (!Utilities.isOverseas())) {
            return;
        }
        LinkedHashMap<String, String> actionReport = new LinkedHashMap<>(16);

        ActionInfo actionInfo = ActionInfoUtils.selectAction(data.getActionInfo(), jumpState);
        actionReport.put("page_name", "page_home");
        actionReport.put("action_type", "click");
        actionReport.put("module_type", "hot_list");
        actionReport.put("type", HotWordUtil.getReportType(tabKey, tabData));
        // The card position comes from the fragment stored by the last onItemClick, not from the
        // one handling this click.
        actionReport.put("pos", String.valueOf(getParentOffset(hostFragment)));
        actionReport.put("sub", HotWordUtil.getSubType(data));
        actionReport.put("text", data.getName());
        actionReport.put("recalltype", ActionInfoUtils.getRecallType(actionInfo));
        actionReport.put("target_id", ActionInfoUtils.getTargetId(actionInfo, data.getName()));
        String url = ActionInfoUtils.getUrl(data);
        actionReport.put("url", StringUtils.isNullOrBlankText(url) ? "" : url);
        actionReport.put("ctp", ctp);
        actionReport.put("action_id", "detail");
        actionReport.put("style", getStyleCode(tabData.getHotListDisplayStyleId()));
        actionReport.put("tab_type", getTabType());
        actionReport.put("cid", data.getWordId());
        // Compares the field tabKey, not the parameter, against the base key. Only non-base tabs
        // add a "source" entry.
        if (!this.tabKey.equals(this.baseTabKey)) {
            actionReport.put("source", getTabKeyOrEmpty());
        }
        actionReport.put("search_id", SearchReporter.getInstance().getSearchId());
        SearchReporter.getInstance().reportAction("action_module_click", actionReport);
    }

    public final String getDisplayName(HotWordEx data) {
        String displayName;
        // With a blank tab key the name is always used. A query replaces the name only for
        // overseas "Hot sale" tabs whose word has a non-blank query.
        if (StringUtils.isNullOrBlankText(tabKey)) {
            return data.getName();
        }
        if (Utilities.isOverseas() && !StringUtils.isNullOrBlankText(data.getQuery()) && tabKey.equals("Hot sale")) {
            displayName = data.getQuery();
        } else {
            displayName = data.getName();
        }
        return displayName;
    }

    // 加载主数据
    public final void loadData() {
        // Full rebuild: resets topCount and the display style from the tab, clears items, adds the
        // top words, then fills the rest of the page by the tab's style and publishes the list.
        if (tabData == null) {
            HiSearchLog.logErrorMessage(TAG, "loadData, mTabData is null");
            return;
        }

        displayStyleId = tabData.getHotListDisplayStyleId();
        topCount = 0;

        items.clear();
        List<HotWordEx> topWords = tabData.getTopHotWords();
        if (!CollectionUtils2.isEmpty2(topWords)) {
            // Caps the pinned words at two. With three top words, topCount is 2 and the third word
            // is never shown.
            topCount = Math.min(topWords.size(), 2);
            loadTopHotWords(topWords);
        }

        String style = tabData.getStyle();

        // Styles "4", "5" and "1" page through the regular words. Style "2" shows a single fixed
        // page and tells the view the search is finished. Other styles show only the top words.
        switch (style) {
            case "4":
                loadRealTimeData();
                break;
            case "5":
                loadNextIndex();
                break;
            case "1":
                loadCachedIndex();
                break;
            case "2":
                loadViewMore();
                view.onSearchFinished();
                break;
            default:
                // do nothing
        }

        boolean isContinue = false;
        // 判断是否需要显示刷新按钮
        if ("1".equals(style) || "4".equals(style) || "5".equals(style)) {
            int displayNum = getExposeCount(topCount);
            List<HotWordEx> list = tabData.getHotSearchWords();
            if (list != null && list.size() > displayNum) {
                isContinue = true;
            }
            view.setRefreshing(isContinue);
        }

        view.showResults(items);
        dataLoaded = true;
    }

    // 实时上屏数据
    public final void loadRealTimeData() {
        // Shows a window of the tab's words that starts at the index cached for this tab key and
        // wraps to the start when the window would run past the end.
        if (tabData == null || CollectionUtils2.isEmpty2(tabData.getHotSearchWords())) {
            HiSearchLog.logErrorMessage(TAG, "loadRealTimeData error");
            return;
        }
        List<HotWordEx> dataSet = tabData.getHotSearchWords();
        int sum = dataSet.size();
        // 获取此Tab页实际显示的热词数
        int displayCount = getExposeCount(topCount);
        // previousIndex takes the cached start even when the start is reset to 0 below.
        previousIndex = CacheCleaner.getCachedIndex(tabKey);
        int cacheIndex = previousIndex;
        // 超出列表末尾时从头开始
        if (cacheIndex + displayCount > sum) {
            cacheIndex = 0;
        }

        // 具体显示的热词不能超过dataSet.size()
        int toBeShowCount = Math.min(displayCount, sum);
        int i = cacheIndex;
        for (; i < cacheIndex + toBeShowCount; i++) {
            HotWordEx temp = dataSet.get(i);
            int style = getItemType(temp);
            temp.setIndex(i);
            items.add(buildItem(temp, topCount, tabData, style));
        }
        HiSearchLog.logInfo(TAG, "mKuaiShouNextIndex=" + i);
        // Both currentIndex and the cache hold the next window's start, e.g. 5 after showing words
        // 0 to 4.
        currentIndex = i;
        CacheCleaner.saveCachedIndex(i, tabKey);
    }

    public final void loadByStyle() {
        // Used by refreshData. Any style other than "5" and "4", including "2", falls back to the
        // cached-index loader.
        if (tabData == null) {
            return;
        }
        String style = tabData.getStyle();
        switch (style) {
            case "5":
                loadNextIndex();
                break;
            case "4":
                loadRealTimeData();
                break;
            default:
                loadCachedIndex();
        }
    }

    // 实时上屏数据
    public final void loadNextIndex() {
        // Pages from the in-memory currentIndex without persisting it. On failure (-1) both
        // indices keep their values.
        int targetIndex = currentIndex;

        int index = loadDataByIndex(targetIndex);

        if (index >= 0) {
            previousIndex = currentIndex;
            currentIndex = index;
        }
    }

    public final void loadCachedIndex() {
        // Like loadNextIndex, but it starts from the per-tab cached index and saves the next start
        // back to the cache.
        int cachedIndex = CacheCleaner.getCachedIndex(tabKey);

        int index = loadDataByIndex(cachedIndex);

        // 用缓存数据进行加载的话，之后需要保存现缓存数据的位置（+显示数据的数量）
        if (index >= 0) {
            previousIndex = currentIndex;
            currentIndex = index;
            CacheCleaner.saveCachedIndex(currentIndex, tabKey);
        }
    }

    // 从startIndex开始加载一页热词，返回下一页的起始位置，失败返回-1
    public final int loadDataByIndex(int startIndex) {
        // Returns -1 when there are no regular words. It returns 0 when every word fits on one
        // page, and otherwise returns the index after the last word added.
        HotSearchTab tab = this.tabData;
        if (tab == null || CollectionUtils2.isEmpty2(tab.getHotSearchWords())) {
            HiSearchLog.logInfo(TAG, "loadDataByIndex error");
            return -1;
        }
        List<HotWordEx> dataSet = this.tabData.getHotSearchWords();
        int size = dataSet.size();
        int displayCount = getExposeCount(topCount);
        int index = startIndex;
        // In load-more mode it steps back one page, never below 0.
        if (loadMoreMode) {
            index = Math.max(index - displayCount, 0);
        }
        // When wrapping is allowed and the page would overrun the list, it restarts at 0 instead
        // of wrapping part-way.
        if (loopable && index + displayCount > size) {
            index = 0;
        }
        // Paging applies only when the list is longer than one page. Otherwise every word is added
        // and 0 is returned.
        if (size > displayCount) {
            if (index >= size) {
                index = 0;
            }
            // Without wrapping, the last partial page is shortened. Example: 12 words and 5 slots
            // leave remainder 2, so a start of 10 shows words 10 and 11 and returns 12.
            int remainder = size % displayCount;
            if (!loopable && index >= size - remainder) {
                displayCount = remainder;
            }
            // With wrapping, an index past the end goes back to 0. Without wrapping, once the
            // index passes the end every remaining iteration is skipped, because index is no
            // longer incremented.
            for (int i = 0; i < displayCount; i++) {
                if (loopable) {
                    if (index >= size) {
                        index = 0;
                    }
                } else if (index >= size) {
                    continue;
                }
                HotWordEx temp = dataSet.get(index);
                temp.setIndex(index);
                int style = getItemType(temp);
                items.add(buildItem(temp, topCount, this.tabData, style));
                index++;
            }
            HiSearchLog.logInfo(TAG, "mNextIndex=" + index);
            // The result can equal size without wrapping. The check on index >= size above turns
            // that into 0 on the next call.
            return index;
        }
        int position = 0;
        for (HotWordEx temp : dataSet) {
            int style = getItemType(temp);
            temp.setIndex(position);
            items.add(buildItem(temp, topCount, this.tabData, style));
            position++;
        }
        return 0;
    }

    public final void loadViewMore() {
        // Shows only the first page of words and never pages. Tabs with a SEAD cp flag also get
        // per-word styles and indices.
        if (tabData == null) {
            HiSearchLog.logInfo(TAG, "loadViewMoreData error");
            return;
        }
        List<HotWordEx> dataSet = tabData.getHotSearchWords();
        if (CollectionUtils2.isEmpty2(dataSet)) {
            HiSearchLog.logInfo(TAG, "loadViewMoreData, data is empty");
            return;
        }
        int displayCount = getExposeCount(topCount);
        displayCount = Math.min(displayCount, dataSet.size());

        if (CpFlagConfig.getSeadCpFlags().contains(tabData.getCpFlag())) {
            appendHotWords(dataSet, displayCount);
        } else {
            // Every word here gets style 4, and unlike appendHotWords this loop does not set the
            // word's index.
            for (int i = 0; i < displayCount; i++) {
                items.add(buildItem(dataSet.get(i), topCount, tabData, 4));
            }
        }
    }

    public final void appendHotWords(List<HotWordEx> dataSet, int count) {
        // Style 7 marks words that carry SEAD info and 4 marks the rest. Each word's index is its
        // list position.
        for (int i = 0; i < count; i++) {
            int type = 4;
            if (dataSet.get(i).getmSEADInfo() != null) {
                type = 7;
            }
            dataSet.get(i).setIndex(i);
            items.add(buildItem(dataSet.get(i), topCount, tabData, type));
        }
    }

    public final void refreshData() {
        // Unlike loadData it keeps the previous topCount and display style, so it reuses the page
        // size and pinned count from the last full load.
        if (null == tabData) {
            HiSearchLog.logInfo(TAG, "refreshData error");
            return;
        }
        items.clear();
        loadTopHotWords(tabData.getTopHotWords());
        loadByStyle();
        view.showResults(items);
    }

    public void reportMailRuActions() {
        // 处理Action埋点
        if (items.size() == 0) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            HotWordEx data = items.get(i).getHotWord();
            if (data == null || data.getActionInfo() == null) {
                continue;
            }
            List<ActionInfo> actionInfoList = data.getActionInfo();
            if (actionInfoList == null || actionInfoList.size() == 0) {
                continue;
            }
            for (int j = 0; j < actionInfoList.size(); j++) {
                ActionInfo actionInfo = actionInfoList.get(j);
                if (9 == actionInfo.getType()
                    && !TextUtils.isEmpty(actionInfo.getUrl())) {
                    reportMailRuEvent(actionInfo.getUrl());
                }
            }
        }
    }

    /**
     * A single static callback shared by all instances. It only logs the response code or the
     * failure.
     */
    public static Callback<ResponseBody> mailRuCallback = new Callback<ResponseBody>() {
        /**
         * Response of the Server, the Success.
         *
         * @param call {@link Submit}
         * @param responseBody Response data
         */
        @Override
        public void onResponse(Submit<ResponseBody> call, Response<ResponseBody> responseBody) {
            HiSearchLog.logInfo(TAG, "reportMailRuEventResponse Code = " + responseBody.getCode());
        }

        /**
         * Response of the Server, the Failure.
         *
         * @param call {@link Submit}
         * @param t Returned Throwable object.
         */
        @Override
        public void onFailure(Submit<ResponseBody> call, Throwable t) {
            HiSearchLog.logInfo(TAG, "reportMailRuEventFailure");
        }
    };

    public final void reportMailRuEvent(String url) {
        // Does nothing when the net handler has no request object. Otherwise the request is queued
        // asynchronously.
        SearchServerRequest searchServerRequest =
            SearchHubNetHandler.getInstance().getSearchServerRequest();
        if (searchServerRequest != null) {
            HiSearchLog.logInfo(TAG, "reportMailRuEventStart");
            searchServerRequest.reportMailRuEvent(url).enqueue(mailRuCallback);
        }
    }

    public final int getExposeCount(int top) {
        // Regular-word slots per page. Direction 1 always gives 7 - top. Direction 2 on the base
        // tab gives 10 - top. Otherwise the cached style decides: null, 1 or 2 give 7 - top and
        // anything else gives 10 - top. Example: top 2 gives 5 or 8.
        if (listDirection == 1) {
            return DEFAULT_LENGTH - top;
        } else if (listDirection == 2 && TextUtils.equals(tabKey, baseTabKey)) {
            return DEFAULT_LENGTH + 3 - top;
        }

        if (displayStyleId == null) {
            return DEFAULT_LENGTH - top;
        }

        if (displayStyleId == 2 || displayStyleId == 1) {
            return DEFAULT_LENGTH - top;
        } else {
            return DEFAULT_LENGTH + 3 - top;
        }
    }

    public final String getTabKeyOrEmpty() {
        return tabKey == null ? "" : tabKey;
    }

    public final void reportHotWordExposure(int top, String tabKey, int sequence) {
        // Sends one "show" event listing the words from index top onward. Nothing is sent without
        // a tab, without a tab key, or when top is past the end.
        if (tabData == null || this.tabKey == null) {
            return;
        }

        if (top >= items.size()) {
            return;
        }

        List<Map<String, String>> hotLists = new ArrayList<>();
        for (int i = top; i < items.size(); i++) {
            LinkedHashMap<String, String> hotInfo = new LinkedHashMap<>(16);
            HotWordItem3 hotWordItem3 = items.get(i);
            if (hotWordItem3 == null || hotWordItem3.getHotWord() == null) {
                continue;
            }
            ActionInfo curAction = ActionInfoUtils.getFirstAction(hotWordItem3.getHotWord().getActionInfo());
            hotInfo.put("module_type", "hot_list");
            hotInfo.put("type", HotWordUtil.getReportType(tabKey, tabData));
            hotInfo.put("text", hotWordItem3.getHotWord().getName());
            hotInfo.put("recalltype", ActionInfoUtils.getRecallType(curAction));
            hotInfo.put("target_id", ActionInfoUtils.getTargetId(curAction, hotWordItem3.getHotWord().getName()));
            // The word's position decides its ctp. Indices below topCount are the pinned words.
            hotInfo.put("ctp", i < topCount ? "top_hotword" : "other_hotword");
            hotInfo.put("tab_type", getTabType());
            hotInfo.put("cid", StringUtils.isNullOrBlankText(hotWordItem3.getHotWord().getWordId()) ? "" : hotWordItem3.getHotWord().getWordId());
            if (!this.tabKey.equals(this.baseTabKey)) {
                hotInfo.put("source", getTabKeyOrEmpty());
            }
            hotInfo.put("pos", String.valueOf(sequence));
            hotInfo.put("sub", HotWordUtil.getSubType(hotWordItem3.getHotWord()));
            hotInfo.put("style", getStyleCode(tabData.getHotListDisplayStyleId()));
            hotLists.add(hotInfo);
        }
        // An empty list is possible when every item from top onward is null or has no word.
        if (CollectionUtils2.isEmpty2(hotLists)) {
            HiSearchLog.logVerbose(TAG, "reportHotWordExposure hotLists is empty");
            return;
        }
        // The event is sent only when serialization produces a value.
        GsonUtil.toJsonOptional(hotLists)
            .ifPresent(s -> SearchReporter.getInstance()
                .reportEvent("page_home", "show", s));
    }

    public final String getStyleCode(Integer displayStyle) {
        // Maps a null style or style 1 to "5", style 2 to "2", and anything else to an empty
        // string.
        String styleCode = "";
        if (displayStyle == null || displayStyle == 1) {
            styleCode = "5";
        } else if (displayStyle == 2) {
            styleCode = "2";
        }
        return styleCode;
    }

    public final String getTabType() {
        return listDirection == 1 ? "left" : "top";
    }

    public final int getPageIndex() {
        // The page just shown is derived from the next start. Example: currentIndex 15 with
        // topCount 2 gives 15 / 5 - 1 = 2, and currentIndex 5 gives 0.
        if (tabData != null && currentIndex != 0) {
            return currentIndex / (DEFAULT_LENGTH - topCount) - 1;
        } else {
            return 0;
        }
    }

    public final int getItemType(HotWordEx data) {
        // Checks run in order: no tab gives 1, a native ad gives 2, and SEAD info gives 8 overseas
        // or 7 at home. Only then does the tab style decide: "4" gives 5, "5" gives 6, anything
        // else gives 1.
        if (tabData == null) {
            return 1;
        }

        if (!TextUtils.isEmpty(data.getNativeAd())) {
            return 2;
        }
        if (data.getSEADInfo() != null) {
            if (Utilities.isOverseas()) {
                return 8;
            }
            return 7;
        }
        switch (tabData.getStyle()) {
            case "4":
                return 5;
            case "5":
                return 6;
            default:
                return 1;
        }
    }

    public final void loadTopHotWords(List<HotWordEx> hotWords) {
        // Adds the first topCount top words as style 9 when the display style is 2 and as style 3
        // otherwise. The loop runs to topCount, not to the list size, so topCount must not exceed
        // the list.
        if (StringUtils.isNullOrBlankText(tabKey) || tabData == null) {
            return;
        }
        Integer displayStyleId = tabData.getHotListDisplayStyleId();
        boolean isHotSale = false;
        if (displayStyleId != null) {
            isHotSale = displayStyleId == 2;
        }
        int nativeAdType = isHotSale ? 9 : 3;
        if (CollectionUtils2.isEmpty2(hotWords)) {
            return;
        }
        for (int i = 0; i < topCount; i++) {
            HotWordEx data = hotWords.get(i);
            data.setIndex(i);
            items.add(buildItem(data, topCount, tabData, nativeAdType));
        }
    }

    public final HotWordItem3 buildItem(HotWordEx data, int topCount, HotSearchTab mTabData, int type) {
        // For a "trip inspiration" tab, matched ignoring case, regular words with an order number
        // of 3 or less get icon 1. This changes the shared word object itself.
        if ("trip inspiration".equalsIgnoreCase(tabKey)
            && data.getOrderNum() <= 3 && type != 9
            && type != 3) {
            data.setIcon(1);
        }
        HotWordItem3 item = new HotWordItem3();
        item.setHotWord(data);
        item.setDescription(mTabData.getStyle());
        // Every item's rank is the topCount passed in, not its own position in the list.
        item.setRank(topCount);
        item.setStyle(type);
        item.setSequence(mTabData.getHotListDisplayStyleId());
        item.setTitle(data.getImgUrl());
        // Items of the base tab are pinned, so it is the only tab whose items all have this flag.
        item.setPinned(TextUtils.equals(tabKey, baseTabKey));
        return item;
    }

    public final void saveTabData(Fragment parentFragment) {
        // Writes tabData into the parent's map under the hash of its tab key, the key
        // checkDataChanged reads. An empty map or a blank key skips the write, but the save task
        // is still queued.
        if (tabData == null) {
            HiSearchLog.logInfo(TAG, "save data error");
            return;
        }
        SparseArray<HotSearchTab> hotTabs;
        if (parentFragment instanceof HotWordFragment) {
            hotTabs = ((HotWordFragment) parentFragment).getTabData();
        } else if (parentFragment instanceof HotWordTabFragment) {
            hotTabs = ((HotWordTabFragment) parentFragment).getHotSearchTabs();
        } else {
            HiSearchLog.logInfo(TAG, "save hotTabs null");
            return;
        }
        String key = HotWordUtil.getTabKey(tabData);
        if (hotTabs.size() != 0 && !TextUtils.isEmpty(key)) {
            hotTabs.put(key.hashCode(), tabData);
        }
        // The map is cloned before it is handed to the worker thread, so the background save works
        // on a snapshot rather than the parent's live map.
        ThreadPoolManager.getInstance()
            .executeCalc(new SaveTabTask(tabData, hotTabs.clone()));
    }

    @Override
    public void onEvent(MessageEvent<?> event) {
        super.onEvent(event);
        switch (event.getCode()) {
            case 129:
                Object value = event.getValue();
                if (value instanceof Boolean) {
                    view.setLoadMoreEnabled((Boolean) value);
                }
                break;
            case 133:
                setDataReady(true);
                break;
            case 135:
                // Without a routed query, event 135 returns and leaves isDataReady unchanged.
                if (TextUtils.isEmpty(lastQuery)) {
                    return;
                }
                Object object = event.getValue();
                if (!lastQuery.equals(object)) {
                    setDataReady(true);
                }
                break;
            default:
                // do nothing
                break;
        }
    }

    public final int getParentOffset(Fragment fragment) {
        // Reads the card position only when the given fragment's parent is a
        // HotWordManagerFragment. Any other parent, or none, gives 0.
        Fragment parentFragment = fragment.getParentFragment();
        if (parentFragment == null) {
            return 0;
        }
        if (parentFragment instanceof HotWordManagerFragment) {
            return ((HotWordManagerFragment) parentFragment).getCardPosition();
        }
        return 0;
    }
}
