/*
 * Handles calls from hot-search quick cards. Each card-called method wraps the incoming object as
 * a QuickCardValue and reads fields from its data wrapper, logging and returning early when the
 * object or its wrapper is null. The fields then become a local broadcast, an RxEventBus event, a
 * navigation or a set of reports. report feeds reportByType, which picks reportTabShow, reportJump
 * or a tab-select report, and reportTabShow in turn uses getTopHotWordCount, reportHotWordList,
 * reportTabClick and reportExposureUrls. jump parses a hot word's JSON and hands its action to
 * HotWordUtil.jumpToAction with homeNavigator, whose methods open searches on the top activity.
 */
package com.huawei.search.component.quickcardengine.action;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.quickcard.action.AbsQuickCardAction;
import com.huawei.quickcard.base.interfaces.CardDataObject;
import com.huawei.quickcard.framework.value.QuickCardValue;
import com.huawei.quickcard.utils.QuickCardValueUtil;
import com.huawei.search.model.server.HotSearchTab;
import com.huawei.search.model.server.HotWordEx;
import com.huawei.search.ui.main.home.bean.SearchParams;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Optional;

import org.json.JSONException;

import unnamed.ActivityJumpListener;
import unnamed.ActionLinkUtil;
import unnamed.CardActionParams;
import unnamed.CategoryUtils;
import unnamed.ClickRouter;
import unnamed.DeviceUtil5;
import unnamed.HiSearchLog;
import unnamed.HotSearchReporter;
import unnamed.HotWordUtil;
import unnamed.JsonUtil;
import unnamed.CollectionUtils2;
import unnamed.ReporterManager;
import unnamed.RxEventBus;
import unnamed.ServiceRegistry;
import unnamed.Utilities;
import unnamed.MessageEvent;

/**
 * 热搜tab页回调类
 *
 */
public class HotSearchTabJumpAction extends AbsQuickCardAction {
    public static final String CARD_JUMP_ACTION_NAME = "HotSearchTabJump";

    private static final String HOT_CARD_TAG = "HotSearchTabJumpAction";

    // 上报参数key
    private static final String TAB_TYPE_KEY = "type";
    private static final String TAB_POSITION_KEY = "position";
    private static final String TAB_DES_KEY = "text";

    /**
     * One navigator per action instance, passed by jump to HotWordUtil.jumpToAction;
     * HomeSearchNavigator shows what a route or navigate call does.
     */
    public final ClickRouter homeNavigator = new HomeSearchNavigator();

    /**
     * Broadcasts the card's "status" field as an int extra on action_hotSearch_move through
     * LocalBroadcastManager, using the action's Android context. A missing or non-numeric status
     * still sends the broadcast, carrying Integer.MIN_VALUE: "2" sends 2, while "abc" or null
     * sends MIN_VALUE, because Integer.parseInt throws NumberFormatException for both.
     */
    public void moveStatusChange(Object objectBean) {
        if (objectBean == null) {
            HiSearchLog.logErrorMessage(HOT_CARD_TAG, "moveStatusChange error : objectBean is null");
            return;
        }
        QuickCardValue quickCardValue = QuickCardValueUtil.wrap(objectBean);
        CardDataObject cardDataObject = quickCardValue.getDataWrapper();
        if (cardDataObject == null) {
            HiSearchLog.logErrorMessage(HOT_CARD_TAG, "moveStatusChange error: cardDataObject is null");
            return;
        }
        String moveStatusString = cardDataObject.getString("status");
        int status = Integer.MIN_VALUE;
        try {
            status = Integer.parseInt(moveStatusString);
        } catch (NumberFormatException e) {
            HiSearchLog.logErrorMessage(HOT_CARD_TAG, "selectTab error: chooseTab parse error");
        }
        Intent intent = new Intent("action_hotSearch_move");
        intent.putExtra("hotSearchMoveStatus", status);
        LocalBroadcastManager.getInstance(getAndroidContext()).sendBroadcast(intent);
    }

    /**
     * Posts event 104 on RxEventBus with the tab index parsed from the card's "position" field. An
     * empty or missing position ends the call without posting, but a non-numeric one posts 0: "3"
     * posts 3, "x" posts 0.
     */
    public void selectTab(Object objectBean) {
        if (objectBean == null) {
            HiSearchLog.logErrorMessage(HOT_CARD_TAG, "selectTab error : objectBean is null");
            return;
        }
        QuickCardValue quickCardValue = QuickCardValueUtil.wrap(objectBean);
        CardDataObject cardDataObject = quickCardValue.getDataWrapper();
        if (cardDataObject == null) {
            HiSearchLog.logErrorMessage(HOT_CARD_TAG, "selectTab error: cardDataObject is null");
            return;
        }
        String chooseTab = cardDataObject.getString("position");
        if (TextUtils.isEmpty(chooseTab)) {
            HiSearchLog.logErrorMessage(HOT_CARD_TAG, "selectTab error: position is null");
            return;
        }
        int selected = 0;
        try {
            selected = Integer.parseInt(chooseTab);
        } catch (NumberFormatException e) {
            HiSearchLog.logErrorMessage(HOT_CARD_TAG, "selectTab error: chooseTab parse error");
        }

        RxEventBus.getInstance().post(MessageEvent.of(104,
                selected));
    }


    /**
     * Collects the report fields from the card and hands them to reportByType; synchronized, so
     * concurrent reports on one instance run one at a time. "position" and "topNum" default to 0
     * when absent. data is the string form of the "data" object and stays null when that object or
     * its original object is missing, which makes the hotDataShow and jump branches log and
     * return.
     */
    public synchronized void report(Object objectBean) {
        if (objectBean == null) {
            HiSearchLog.logErrorMessage(HOT_CARD_TAG, "report error : objectBean is null");
            return;
        }
        QuickCardValue quickCardValue = QuickCardValueUtil.wrap(objectBean);
        CardDataObject cardDataObject = quickCardValue.getDataWrapper();
        if (cardDataObject == null) {
            HiSearchLog.logErrorMessage(HOT_CARD_TAG, "report error: cardDataObject is null");
            return;
        }
        String reportType = cardDataObject.getString("reportType");
        String tabKey = cardDataObject.getString("tabName");
        String data = null;
        CardDataObject dataObject = cardDataObject.getCardDataObject("data");
        if (dataObject != null && dataObject.getOriginalObject() != null) {
            data = dataObject.getOriginalObject().toString();
        }
        int position = cardDataObject.getIntValue("position", 0);
        int topNum = cardDataObject.getIntValue("topNum", 0);
        String fromType = cardDataObject.getString("fromType");
        String exposureUrl = cardDataObject.getString("exposureUrl");
        reportByType(reportType, tabKey, data, position, fromType, topNum, exposureUrl);
    }

    /**
     * Counts the top hot words of the session tab whose key, from HotWordUtil.getTabKey, equals
     * categoryStr, using only the first matching tab. An empty category, no session tabs, no
     * matching tab or an empty top list each give 0; a matching tab with three top words gives 3.
     */
    public final int getTopHotWordCount(String categoryStr) {
        int topCount = 0;
        if (TextUtils.isEmpty(categoryStr)) {
            return topCount;
        }
        List<HotSearchTab> hotSearchTabs =
                ServiceRegistry.obtain().getSessionModule().getHotSearchTabs();
        if (CollectionUtils2.isEmpty2(hotSearchTabs)) {
            return topCount;
        }
        List<HotWordEx> topHotWords = hotSearchTabs.stream().filter(hotSearchTab ->
                TextUtils.equals(categoryStr, HotWordUtil.getTabKey(hotSearchTab))).map(
                HotSearchTab::getTopHotWords).findFirst().orElse(Collections.emptyList());
        if (!CollectionUtils2.isEmpty2(topHotWords)) {
            topCount = topHotWords.size();
        }
        return topCount;
    }

    /**
     * Adds one event for each of the first topCount words, stopping at the end of
     * hotWordExList. Positions are 1-based: i = 0 is reported as "1".
     */
    public final void reportHotWordList(List<HotWordEx> hotWordExList, String tabKey, int topCount) {
        for (int i = 0; i < topCount && i < hotWordExList.size(); i++) {
            HotWordEx hotWord = hotWordExList.get(i);
            CardActionParams bean = ActionLinkUtil.buildReportBean(hotWord, 1, "1");
            // A new ordered map per word, so each event keeps its keys in insertion order and no
            // values carry over from the previous word.
            LinkedHashMap<String, String> map = new LinkedHashMap<>(16);
            map.put(TAB_TYPE_KEY, tabKey);
            map.put(TAB_POSITION_KEY, String.valueOf(i + 1));
            map.put(TAB_DES_KEY, hotWord.getName());
            map.put("url", bean.getUrl());
            map.put("card_position", bean.getCardPosition());
            map.put("icon", bean.getIcon());
            map.put("hotword_id", bean.getHotwordId());
            map.put("source", bean.getSource());
            map.put("design", bean.getDesign());
            map.put("page", bean.getPage());
            ReporterManager.getInstance().addEvent(map);
        }
    }

    /**
     * JS跳转action
     *
     * @param objectBean 跳转所需的bean类
     */
    public void jump(Object objectBean) {
        if (objectBean == null) {
            HiSearchLog.logErrorMessage(HOT_CARD_TAG, "jump error : objectBean is null");
            return;
        }
        QuickCardValue quickCardValue = QuickCardValueUtil.wrap(objectBean);
        CardDataObject cardDataObject = quickCardValue.getDataWrapper();
        if (cardDataObject == null) {
            HiSearchLog.logErrorMessage(HOT_CARD_TAG, "jump error: cardDataObject is null");
            return;
        }
        // tabKey may be null here; it is passed on unchecked to the record, navigation and click
        // reports.
        String tabKey = cardDataObject.getString("tabName");
        try {
            String hotWordStr = null;
            CardDataObject dataObject = cardDataObject.getCardDataObject("data");
            if (dataObject != null && dataObject.getOriginalObject() != null) {
                hotWordStr = dataObject.getOriginalObject().toString();
            }
            if (TextUtils.isEmpty(hotWordStr)) {
                HiSearchLog.logErrorMessage(HOT_CARD_TAG, "jump error: hotWord is null");
                return;
            }
            // A fastjson JSONException from this parse is caught below and ends the jump with only
            // a log entry.
            HotWordEx hotWordEx = JsonUtil.parseObject(hotWordStr, HotWordEx.class);
            if (hotWordEx == null) {
                HiSearchLog.logErrorMessage(HOT_CARD_TAG, "jump error: hotWordEx is null");
                return;
            }
            // Words from the "topsearch" tab skip HotSearchReporter.prepareRecord; every other
            // tab, a null tabKey included, is recorded before navigation.
            if (!"topsearch".equals(tabKey)) {
                HotSearchReporter.prepareRecord(tabKey, null, hotWordEx, 4);
            }
            // The word's click URLs are reported only after navigation has been started.
            HotWordUtil.jumpToAction(hotWordEx.getActionInfo(), hotWordEx.getName(), tabKey, homeNavigator);
            reportClickUrls(hotWordEx, tabKey);
        } catch (com.alibaba.fastjson.JSONException exception) {
            HiSearchLog.logErrorMessage(HOT_CARD_TAG, "jump error: JSONException");
        }
    }

    /**
     * Reports a click on a hot word for the "jump" report type. hotWord is the word's JSON, parsed
     * into HotWordEx, and the click goes to ReporterManager.reportHotWord with the card's position
     * only when Utilities.isOverseas() is false. Empty input, a null parse result or a fastjson
     * parse error each end with a log entry.
     */
    public final void reportJump(String hotWord, String tabKey, String queryId, int position) {
        if (TextUtils.isEmpty(hotWord)) {
            HiSearchLog.logErrorMessage(HOT_CARD_TAG, "reportHotWordJump error: hotWord is null");
            return;
        }
        try {
            HotWordEx hotWordEx = JsonUtil.parseObject(hotWord, HotWordEx.class);
            if (hotWordEx == null) {
                HiSearchLog.logErrorMessage(HOT_CARD_TAG, "reportHotWordJump error: hotWordEx is null");
                return;
            }
            if (!Utilities.isOverseas()) {
                ReporterManager.getInstance().reportHotWord(hotWordEx, position, tabKey, null,
                        0,
                        ActionLinkUtil.buildReportBean(hotWordEx, 0, "1"));
            }
        } catch (com.alibaba.fastjson.JSONException exception) {
            HiSearchLog.logErrorMessage(HOT_CARD_TAG, "reportHotWordJump error JSONException");
        }
    }

    /**
     * Reports each of the word's click URLs through HotWordUtil.reportClick, once per list entry,
     * duplicates included, with the word's name and the tab key; nothing is sent when the list is
     * empty.
     */
    public static void reportClickUrls(HotWordEx hotWord, String tabKey) {
        List<String> clickUrls = hotWord.getClickUrl();
        if (!CollectionUtils2.isEmpty2(clickUrls)) {
            for (String url : clickUrls) {
                HotWordUtil.reportClick(url, hotWord.getName(), tabKey,
                        2);
            }
        }
    }

    /**
     * Handles the hotDataShow report, where data is a JSON array of hot words. The steps run in
     * order: event reports for the first topCount words, the tab exposure with the whole list as
     * hot-word JSON, the tab's own exposure URL, then per-word reports. Empty data or an empty
     * parsed list stops the call before any report is sent.
     */
    public final void reportTabShow(String data, String tabKey, String queryId, String exposureUrl,
                               int topCount) {
        if (TextUtils.isEmpty(data)) {
            HiSearchLog.logErrorMessage(HOT_CARD_TAG, "reportTabAndDataShow error: data is null");
            return;
        }
        try {
            List<HotWordEx> hotWordExList = JsonUtil.parseObject(data, List.class, HotWordEx.class);
            if (CollectionUtils2.isEmpty2(hotWordExList)) {
                HiSearchLog.logErrorMessage(HOT_CARD_TAG, "reportTabAndDataShow error: hotWordExList is null");
                return;
            }
            // A topCount of 0 or less, as when the card sent no topNum, skips the per-word events.
            if (topCount > 0) {
                reportHotWordList(hotWordExList, tabKey, topCount);
            }
            // 上报tab页曝光
            ReporterManager.getInstance().reportTabShow(tabKey, queryId, "1", null, 0,
                    ActionLinkUtil.buildHotWordJson(hotWordExList, 0));
            // 切tab上报上游下发url
            reportTabClick(exposureUrl, tabKey);

            // This cutoff comes from the session tab data and is independent of the topCount
            // argument.
            int topWordCount = getTopHotWordCount(tabKey);
            // 上报各热词曝光
            for (int j = 0; j < hotWordExList.size(); j++) {
                String hotWordName = hotWordExList.get(j).getName();
                if (TextUtils.isEmpty(hotWordName)) {
                    continue;
                }
                // Words at or past the session top count get a position report with their 0-based
                // index j, while every named word gets its exposure URLs reported. With five named
                // words and a top count of 2, j = 2, 3 and 4 are position-reported and all five
                // send exposure URLs; a word with an empty name is skipped for both.
                if (j >= topWordCount) {
                    CardActionParams bean = ActionLinkUtil.buildReportBean(hotWordExList.get(j), 0, "1");
                    ReporterManager.getInstance().reportPosition(hotWordName, j, tabKey, bean);
                }
                reportExposureUrls(hotWordExList.get(j), tabKey);
            }
        } catch (JSONException e) {
            HiSearchLog.logErrorMessage(HOT_CARD_TAG, "reportTabAndDataShow error JSONException");
        }
    }

    /**
     * 切tab上报上游下发的上报url
     *
     * @param exposureUrl 上报url
     * @param tabKey 切tab类型
     */
    public final void reportTabClick(String exposureUrl, String tabKey) {
        if (TextUtils.isEmpty(exposureUrl)) {
            return;
        }
        // tab切换没有热词所以热词名称传 "" ，位置传0
        HotWordUtil.reportExposure(exposureUrl, "", tabKey,
                2, 0);
    }

    /**
     * 上报曝光url
     *
     * @param hotWord 热词
     * @param tabKey 热词分类
     */
    public final void reportExposureUrls(HotWordEx hotWord, String tabKey) {
        List<String> exposureUrls = hotWord.getExposureUrl();
        if (!CollectionUtils2.isEmpty2(exposureUrls)) {
            for (String url : exposureUrls) {
                HotWordUtil.reportExposure(url, hotWord.getName(), tabKey,
                        2,
                        1);
            }
        }
    }

    /**
     * Routes a card report by its type: "hotDataShow" goes to reportTabShow, "selectTab" to
     * ReporterManager.reportSelectTab with fromType, and "jump" to reportJump with data as the
     * word's JSON and with position. Any other type does nothing. reportType and tabKey must both
     * be non-empty. position is used only by "jump", while topCount and exposureUrl are used only
     * by "hotDataShow".
     */
    public final void reportByType(String reportType, String tabKey, String data, int position,
                              String fromType, int topCount, String exposureUrl) {
        if (TextUtils.isEmpty(reportType)) {
            HiSearchLog.logErrorMessage(HOT_CARD_TAG, "report error: reportType is null");
            return;
        }
        if (TextUtils.isEmpty(tabKey)) {
            HiSearchLog.logErrorMessage(HOT_CARD_TAG, "report error: mTabKey is null");
            return;
        }
        // queryId is "0" when the home page is entered and "1" otherwise.
        String queryId = ServiceRegistry.obtain().getLogModule().isEnterPageHome() ? "0" : "1";
        switch (reportType) {
            case "hotDataShow":
                reportTabShow(data, tabKey, queryId, exposureUrl, topCount);
                break;
            case "selectTab":
                ReporterManager.getInstance().reportSelectTab(tabKey, queryId, "1", fromType);
                break;
            case "jump":
                reportJump(data, tabKey, queryId, position);
                break;
            default:
                break;
        }
    }

    /**
     * Forwards the card's whole data wrapper to RxEventBus as event 125 after the null checks; no
     * fields are read here.
     */
    public void openAction(Object objectBean) {
        if (objectBean == null) {
            HiSearchLog.logError(HOT_CARD_TAG, "openAction", "params is null");
            return;
        }
        QuickCardValue quickCardValue = QuickCardValueUtil.wrap(objectBean);
        CardDataObject cardDataObject = quickCardValue.getDataWrapper();
        if (cardDataObject == null) {
            HiSearchLog.logError(HOT_CARD_TAG, "openAction", "cardDataObject is null");
            return;
        }
        RxEventBus.getInstance().post(MessageEvent.of(125,
                cardDataObject));
    }

    /**
     * Routes hot-word clicks into the current top activity. Both methods do nothing when that
     * activity does not implement ActivityJumpListener. Otherwise they set the ReporterManager
     * search info to hotlist on page_home, start the jump, and then report it to the event module
     * with the source out_hot_word.
     */
    public static class HomeSearchNavigator implements ClickRouter {
        @Override
        public void navigate(SearchParams params) {
            Activity context = DeviceUtil5.getTopActivity();
            if (!(context instanceof ActivityJumpListener)) {
                return;
            }
            ReporterManager.getInstance().setSearchInfo("hotlist", "",
                    "page_home");
            ((ActivityJumpListener) context).jumpWithParams(params);
            ServiceRegistry.obtain().getEventModule().reportJump(params.getQuery(),
                    "out_hot_word");
        }

        @Override
        public void route(String category, String query) {
            Activity context = DeviceUtil5.getTopActivity();
            if (!(context instanceof ActivityJumpListener)) {
                return;
            }
            // A null query becomes an empty string, so the jump and the jump report both get a
            // non-null value.
            query = Optional.ofNullable(query).orElse("");
            ReporterManager.getInstance().setSearchInfo("hotlist", "",
                    "page_home");
            ((ActivityJumpListener) context).jumpWithQuery(CategoryUtils.findCategoryByTabKey(category),
                    query, "out_hot_word");
            ServiceRegistry.obtain().getEventModule().reportJump(query, "out_hot_word");
        }
    }
}
