/*
 * Holds the reporting state for the whole process in static volatile fields: the analytics
 * collector, app id, trace id and source, region and config tag. The query text lives in instance
 * fields, one copy per reporter. init, or initReporter which calls it, builds the collector once
 * and sets the app id. createTraceId and setTraceInfo each replace the trace id that getTraceId
 * returns, and initConfig sets the tag read by getConfigTag. The report and event methods accept
 * their arguments and return at once, so no call order among them matters. PendingEvent pairs an
 * event id with its parameters in insertion order.
 */
package unnamed;

import com.huawei.hianalytics.process.HiAnalyticsInstance;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.shortvideo.model.ReportFromBean;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Base of the event reporters. The analytics collector it hands out (after init) is the stand-in
 * that records nothing, and every report method below drops its fields: nothing leaves the device.
 * Only the ids and query that callers read back are kept.
 */
public class BaseReporter {
    /**
     * Null until init runs, and built at most once because init checks it under the class lock. It
     * is volatile so a thread reading it through getHiAnalyticsInstance, without the lock, sees
     * the instance as soon as init has stored it.
     */
    private static volatile HiAnalyticsInstance hiAnalyticsInstance;

    /**
     * Null until the first init call. After that it holds the same fixed value, because init
     * writes it on every call, whether or not it built the collector.
     */
    private static volatile String appId;

    /**
     * Written by setTraceInfo and by createTraceId, neither of which takes a lock. When both run
     * at once the later write wins, so getTraceId may return the id from either call.
     */
    private static volatile String traceId;

    /**
     * Written only by setTraceInfo, together with traceId, and read back through getFm. It stays
     * null until setTraceInfo runs, and passing null clears it.
     */
    private static volatile String fm;

    private static volatile Region region;

    /**
     * Null until initConfig runs. Every initConfig call stores the same literal, so calling it
     * again changes nothing.
     */
    private static volatile String configTag;

    /**
     * An instance field, unlike the static state above, so two reporters can hold different
     * queries. Volatile, so a query set on one thread is seen by getQuery on another.
     */
    private volatile String searchQuery;

    private volatile String nluQueryInfo;

    /** Creates the collector; the reporters call it while getAppId() is still empty. */
    public static synchronized void init() {
        // This check runs inside the synchronized method, so two threads calling init at once
        // cannot both build a collector. The second one finds it non-null and skips creation.
        if (hiAnalyticsInstance == null) {
            // The builder gets the application instance, so the collector is tied to the app's
            // lifetime rather than to an activity. It is created under the "search" tag.
            hiAnalyticsInstance = new HiAnalyticsInstance.Builder(HwSearchApp.getInstance()).create("search");
        }
        // Outside the null check, so every init call writes it, including calls that find the
        // collector already built. The value is the same tag that create received.
        appId = "search";
    }

    public static String getAppId() {
        // Returns null until init has run once. After that it returns the fixed tag.
        return appId;
    }

    /** The collector, or null before init. */
    public static HiAnalyticsInstance getHiAnalyticsInstance() {
        // Nothing is created here: a caller that runs before init gets null. Callers must either
        // null-check the result or make sure init or initReporter ran first.
        return hiAnalyticsInstance;
    }

    /** The report server address changed: there is no sender to point at it. */
    public static void onGrsUrlUpdated() {
    }

    public static void setRegion(Region newRegion) {
        // A plain static write. Because the field is volatile, other threads see the new region
        // immediately, and a later call replaces it. Null is accepted and stored as is.
        region = newRegion;
    }

    /** Trace id and source ("fm") handed over by the page that opened this one. */
    public static void setTraceInfo(String newTraceId, String newFm) {
        // The two fields are written one after the other without a lock. A reader on another
        // thread can briefly see the new trace id paired with the old fm.
        traceId = newTraceId;
        fm = newFm;
    }

    public static String getTraceId() {
        // Returns whichever id came last, from setTraceInfo or from createTraceId, or null if
        // neither has run yet.
        return traceId;
    }

    public static String getFm() {
        // Returns null until setTraceInfo has supplied a source.
        return fm;
    }

    /** A new trace id, also kept as the current one. */
    public static String createTraceId() {
        // UUID.randomUUID gives a random (type 4) id, and its toString is 36 characters: 32 hex
        // digits in groups of 8-4-4-4-12 with hyphens. The call overwrites any id stored by
        // setTraceInfo but leaves fm untouched.
        traceId = UUID.randomUUID().toString();
        // Returns the field rather than a local, so another thread writing traceId between these
        // two lines can make the returned value differ from the one generated here.
        return traceId;
    }

    public static void initReporter() {
        // Same effect as init, including taking the class lock, so calling both, or either one
        // repeatedly, still builds only one collector.
        init();
    }

    public static void initConfig() {
        // A fixed tag with no input. Repeated calls are harmless, and getConfigTag returns null
        // before the first call.
        configTag = "maintain";
    }

    public static String getConfigTag() {
        // Returns the tag stored by initConfig, or null before it has run.
        return configTag;
    }

    public void setSearchQuery(String query) {
        // Each call replaces the previous query for this reporter only, and null clears it.
        searchQuery = query;
    }

    /** Query of the current search, sent as "query". */
    public String getQuery() {
        // Returns null until setSearchQuery has been called on this same instance. Queries set on
        // other reporter instances are not visible here.
        return searchQuery;
    }

    public void setNluQueryInfo(String info) {
        // Stored per instance and replaced on each call. Null is accepted.
        nluQueryInfo = info;
    }

    /**
     * The map is neither stored nor read. Callers keep ownership of it and can reuse it after the
     * call.
     */
    public void addEvent(Map<String, String> params) {
    }

    public void clearPending() {
    }

    public void resetCache() {
    }

    public void onAdReceived(String adType) {
    }

    public void onRequestStart(String adType) {
    }

    public void onHotAppDataCleared() {
    }

    public void onHotAppSceneEmpty() {
    }

    /**
     * Returns at once, so pairing it with onPageResume is not needed for correctness.
     */
    public void onPagePause() {
    }

    /**
     * The ReportFromBean argument is not read, and a null one is accepted.
     */
    public void onPageResume(ReportFromBean from) {
    }

    public void putBoolean(String key, boolean value) {
    }

    public void recordDraggedTab(String tabKey) {
    }

    public void setAgTraceId(String agTraceId) {
    }

    public void setHotWordsTraceId(String hotWordsTraceId) {
    }

    public void setRefreshState(boolean isRefresh) {
    }

    public void updateAdStatus(String status) {
    }

    public void updateClearState(int state) {
    }

    /**
     * An event kept until the collector exists.
     */
    public static class PendingEvent {
        /**
         * Fixed at construction and returned unchanged by getEventId.
         */
        private final String eventId;

        /**
         * LinkedHashMap keeps keys in insertion order, so iterating getParams yields parameters in
         * the order the caller added them.
         */
        private final LinkedHashMap<String, String> params;

        public PendingEvent(String eventId, LinkedHashMap<String, String> params) {
            this.eventId = eventId;
            // The reference is stored, not a copy, so later changes the caller makes to the map
            // show through getParams. A null map is stored as null.
            this.params = params;
        }

        public String getEventId() {
            return eventId;
        }

        public LinkedHashMap<String, String> getParams() {
            // Returns the stored map itself, so a caller that changes it changes the event's
            // parameters for every later reader.
            return params;
        }
    }

    /**
     * As a varargs method, it accepts any number of fields, including none or a null array. None
     * of them are read, and nothing is returned.
     */
    public void report(Object... fields) {
    }
    public void reportAboutClick(Object... fields) {
    }
    public void reportAboutFragment(Object... fields) {
    }
    public void reportAccountClick(Object... fields) {
    }
    public void reportAction(Object... fields) {
    }
    public void reportAdAppAction(Object... fields) {
    }
    public void reportAdClick(Object... fields) {
    }
    public void reportAdDislike(Object... fields) {
    }
    public void reportAdDownloadStatus(Object... fields) {
    }
    public void reportAdEvent(Object... fields) {
    }
    public void reportAdExposure(Object... fields) {
    }
    public void reportAdItemClick(Object... fields) {
    }
    public void reportAdLoad(Object... fields) {
    }
    public void reportAdRequest(Object... fields) {
    }
    public void reportAdResume(Object... fields) {
    }
    public void reportAddWidget(Object... fields) {
    }
    public void reportAdvancedFeature(Object... fields) {
    }
    public void reportAgree(Object... fields) {
    }
    public void reportAllCategoryClick(Object... fields) {
    }
    public void reportAllCategorySugCount(Object... fields) {
    }
    public void reportAntiTheft(Object... fields) {
    }
    public void reportAppBarCollapsed(Object... fields) {
    }
    public void reportAppClickMore(Object... fields) {
    }
    public void reportAppEvent(Object... fields) {
    }
    public void reportAppMarketClick(Object... fields) {
    }
    public void reportAppMarketExposure(Object... fields) {
    }
    public void reportAppMarketItemClick(Object... fields) {
    }
    public void reportAppMarketMoreClick(Object... fields) {
    }
    public void reportAppMissing(Object... fields) {
    }
    public void reportAppNoticeDialog(Object... fields) {
    }
    public void reportAppOpen(Object... fields) {
    }
    public void reportAppRestore(Object... fields) {
    }
    public void reportAppServiceLinks(Object... fields) {
    }
    public void reportAppSuggestion(Object... fields) {
    }
    public void reportAppSuggestionStatus(Object... fields) {
    }
    public void reportAppTabJump(Object... fields) {
    }
    public void reportAsrEntryShown(Object... fields) {
    }
    public void reportAssWordsShow(Object... fields) {
    }
    public void reportAssociationClick(Object... fields) {
    }
    public void reportBackClick(Object... fields) {
    }
    public void reportBehavior(Object... fields) {
    }
    public void reportBotExposure(Object... fields) {
    }
    /**
     * Static, unlike most of its neighbours, so callers invoke it on the class without a reporter
     * instance. Like the instance methods, it reads none of its fields.
     */
    public static void reportCampaign(Object... fields) {
    }
    public void reportCancel(Object... fields) {
    }
    public void reportCancelClick(Object... fields) {
    }
    public void reportCard(Object... fields) {
    }
    public void reportCardAction(Object... fields) {
    }
    public void reportCardClick(Object... fields) {
    }
    public void reportCardClickEvent(Object... fields) {
    }
    public void reportCardDetailEvent(Object... fields) {
    }
    public void reportCardEvent(Object... fields) {
    }
    public void reportCardExposure(Object... fields) {
    }
    public void reportCardExposureInfo(Object... fields) {
    }
    public void reportCardList(Object... fields) {
    }
    public void reportCardResults(Object... fields) {
    }
    public void reportCardShowEvent(Object... fields) {
    }
    public void reportCards(Object... fields) {
    }
    public void reportCardsExposure(Object... fields) {
    }
    public void reportCategory(Object... fields) {
    }
    public void reportCategoryClick(Object... fields) {
    }
    public void reportCategoryDialogClick(Object... fields) {
    }
    public void reportCategoryExposure(Object... fields) {
    }
    public void reportCategorySetting(Object... fields) {
    }
    public void reportChannel(Object... fields) {
    }
    public void reportChannelClick(Object... fields) {
    }
    public void reportChannelExposure(Object... fields) {
    }
    public void reportCheckUpdate(Object... fields) {
    }
    public void reportCheckUpdateClick(Object... fields) {
    }
    public void reportClearFinished(Object... fields) {
    }
    public void reportClearHistory(Object... fields) {
    }
    /**
     * A general click entry beside the more specific click methods. It accepts any fields and
     * returns at once.
     */
    public void reportClick(Object... fields) {
    }
    public void reportClickEvent(Object... fields) {
    }
    public void reportCloseAllClick(Object... fields) {
    }
    public void reportCloseClick(Object... fields) {
    }
    public void reportCommonConfig(Object... fields) {
    }
    public void reportCommonEvent(Object... fields) {
    }
    public void reportComplaintClick(Object... fields) {
    }
    public void reportConfigResult(Object... fields) {
    }
    public void reportConsentClick(Object... fields) {
    }
    public void reportConsentExposure(Object... fields) {
    }
    public void reportCopyUrlClick(Object... fields) {
    }
    public void reportCustomWordClick(Object... fields) {
    }
    public void reportCustomWordHit(Object... fields) {
    }
    public void reportCut(Object... fields) {
    }
    public void reportDeletePopupShown(Object... fields) {
    }
    public void reportDetailEvent(Object... fields) {
    }
    public void reportDialogClick(Object... fields) {
    }
    public void reportDialogEvent(Object... fields) {
    }
    public void reportDisplayModeShow(Object... fields) {
    }
    public void reportDownloadAppSetting(Object... fields) {
    }
    public void reportDuration(Object... fields) {
    }
    public void reportEditClick(Object... fields) {
    }
    public void reportEditUrlClick(Object... fields) {
    }
    public void reportEmptyResult(Object... fields) {
    }
    public void reportEngineListShow(Object... fields) {
    }
    public void reportEngineNameClick(Object... fields) {
    }
    public void reportEngineSelect(Object... fields) {
    }
    public void reportEngineSwitch(Object... fields) {
    }
    public void reportEvent(Object... fields) {
    }
    public void reportEventMap(Object... fields) {
    }
    public void reportExceptionInfo(Object... fields) {
    }
    public void reportExceptionMessage(Object... fields) {
    }
    public void reportExitClick(Object... fields) {
    }
    public void reportExpandClick(Object... fields) {
    }
    public void reportExpandState(Object... fields) {
    }
    public void reportExposure(Object... fields) {
    }
    public void reportForwardClick(Object... fields) {
    }
    public void reportFullScreen(Object... fields) {
    }
    public void reportGestureEvent(Object... fields) {
    }
    public void reportGuideShow(Object... fields) {
    }
    public void reportHaContent(Object... fields) {
    }
    public void reportHagCardClick(Object... fields) {
    }
    public void reportHeadlineClick(Object... fields) {
    }
    public void reportHeadlineWordClick(Object... fields) {
    }
    public void reportHeadlineWords(Object... fields) {
    }
    public void reportHiVisionClick(Object... fields) {
    }
    public void reportHistory(Object... fields) {
    }
    public void reportHistoryClear(Object... fields) {
    }
    public void reportHistoryCleared(Object... fields) {
    }
    public void reportHistoryClick(Object... fields) {
    }
    public void reportHistoryExpand(Object... fields) {
    }
    public void reportHistoryExposure(Object... fields) {
    }
    public void reportHistoryItemDeleted(Object... fields) {
    }
    public void reportHistoryLoaded(Object... fields) {
    }
    public void reportHistoryLongClick(Object... fields) {
    }
    public void reportHistoryRemoved(Object... fields) {
    }
    public void reportHotApp(Object... fields) {
    }
    public void reportHotAppClick(Object... fields) {
    }
    public void reportHotAppExposure(Object... fields) {
    }
    public void reportHotAppFailure(Object... fields) {
    }
    public void reportHotAppLoad(Object... fields) {
    }
    public void reportHotAppRequest(Object... fields) {
    }
    public void reportHotAppResult(Object... fields) {
    }
    public void reportHotAppRule(Object... fields) {
    }
    public void reportHotAppSceneRequest(Object... fields) {
    }
    public void reportHotAppShow(Object... fields) {
    }
    public void reportHotItemClick(Object... fields) {
    }
    public void reportHotNoticeDialog(Object... fields) {
    }
    public void reportHotWord(Object... fields) {
    }
    public void reportHotWordExposure(Object... fields) {
    }
    public void reportHotWordsRequest(Object... fields) {
    }
    public void reportIconClick(Object... fields) {
    }
    public void reportIconShow(Object... fields) {
    }
    public void reportInput(Object... fields) {
    }
    public void reportIntentCorrection(Object... fields) {
    }
    public void reportItemClick(Object... fields) {
    }
    public void reportItemDuration(Object... fields) {
    }
    public void reportItemExposure(Object... fields) {
    }
    public void reportItemTypeClick(Object... fields) {
    }
    public void reportLoadMoreClick(Object... fields) {
    }
    public void reportLoadResult(Object... fields) {
    }
    public void reportLoadingDismiss(Object... fields) {
    }
    public void reportLocalClick(Object... fields) {
    }
    public void reportLocalSearch(Object... fields) {
    }
    public void reportLocation(Object... fields) {
    }
    public void reportMap(Object... fields) {
    }
    public void reportMenuClick(Object... fields) {
    }
    public void reportMoreClick(Object... fields) {
    }
    public void reportNetworkAvailable(Object... fields) {
    }
    public void reportNewRuleRequest(Object... fields) {
    }
    public void reportNewsClick(Object... fields) {
    }
    public void reportNewsDislike(Object... fields) {
    }
    public void reportNewsEvent(Object... fields) {
    }
    public void reportNewsExposure(Object... fields) {
    }
    public void reportNewsPageLoaded(Object... fields) {
    }
    public void reportNewsShow(Object... fields) {
    }
    public void reportNoResult(Object... fields) {
    }
    public void reportNoResultButtonShow(Object... fields) {
    }
    public void reportNotificationPermission(Object... fields) {
    }
    public void reportNotificationStatus(Object... fields) {
    }
    public void reportNow(Object... fields) {
    }
    public void reportOldRuleRequest(Object... fields) {
    }
    public void reportOpenInBrowser(Object... fields) {
    }
    public void reportOpenSearchTab(Object... fields) {
    }
    public void reportOpenUrl(Object... fields) {
    }
    public void reportOverseasExposure(Object... fields) {
    }
    public void reportPackageExposure(Object... fields) {
    }
    public void reportPackageResults(Object... fields) {
    }
    public void reportPageDuration(Object... fields) {
    }
    public void reportPageEntry(Object... fields) {
    }
    public void reportPageExposure(Object... fields) {
    }
    public void reportPageFinished(Object... fields) {
    }
    public void reportPageLoad(Object... fields) {
    }
    public void reportPageScroll(Object... fields) {
    }
    public void reportPageShow(Object... fields) {
    }
    public void reportPageStart(Object... fields) {
    }
    public void reportParams(Object... fields) {
    }
    public void reportPaste(Object... fields) {
    }
    public void reportPersonalAd(Object... fields) {
    }
    public void reportPlayEvent(Object... fields) {
    }
    public void reportPlayResult(Object... fields) {
    }
    public void reportPopupClick(Object... fields) {
    }
    public void reportPopupHide(Object... fields) {
    }
    public void reportPopupShow(Object... fields) {
    }
    public void reportPosition(Object... fields) {
    }
    public void reportPredictedPackages(Object... fields) {
    }
    public void reportPrivacyAgree(Object... fields) {
    }
    public void reportPrivacyClick(Object... fields) {
    }
    public void reportPrivacyDeclarationClick(Object... fields) {
    }
    public void reportPrivacyGuideClick(Object... fields) {
    }
    public void reportPushNoticeClick(Object... fields) {
    }
    public void reportReachBottom(Object... fields) {
    }
    public void reportRecentTask(Object... fields) {
    }
    public void reportRecommendClick(Object... fields) {
    }
    public void reportRecommendation(Object... fields) {
    }
    public void reportRecommendationList(Object... fields) {
    }
    public void reportRecommendationWord(Object... fields) {
    }
    public void reportRecordAudioDenied(Object... fields) {
    }
    public void reportRecordAudioDialogShown(Object... fields) {
    }
    public void reportRecordAudioGoSettings(Object... fields) {
    }
    public void reportRefresh(Object... fields) {
    }
    public void reportRefreshClick(Object... fields) {
    }
    /**
     * Also static, like reportCampaign, so it can be called before any reporter exists. It does
     * not touch the region field that setRegion writes.
     */
    public static void reportRegion(Object... fields) {
    }
    public void reportResult(Object... fields) {
    }
    public void reportRpkClick(Object... fields) {
    }
    public void reportScoredClose(Object... fields) {
    }
    public void reportScrollAction(Object... fields) {
    }
    public void reportScrollStart(Object... fields) {
    }
    public void reportScrollState(Object... fields) {
    }
    public void reportScrollToBottom(Object... fields) {
    }
    public void reportSeadConsent(Object... fields) {
    }
    /**
     * Returns without using its fields. Home page searches are reported through ReporterManager,
     * which callers reach separately.
     */
    public void reportSearch(Object... fields) {
    }
    public void reportSearchBarClick(Object... fields) {
    }
    public void reportSearchBarShow(Object... fields) {
    }
    public void reportSearchCancel(Object... fields) {
    }
    public void reportSearchClick(Object... fields) {
    }
    public void reportSearchEngineClick(Object... fields) {
    }
    public void reportSearchEngineEntry(Object... fields) {
    }
    public void reportSearchEnter(Object... fields) {
    }
    public void reportSearchEvent(Object... fields) {
    }
    public void reportSearchHistory(Object... fields) {
    }
    public void reportSearchHistoryStatus(Object... fields) {
    }
    public void reportSearchLoaded(Object... fields) {
    }
    public void reportSearchResultShow(Object... fields) {
    }
    public void reportSearchScopeClick(Object... fields) {
    }
    public void reportSearchSource(Object... fields) {
    }
    public void reportSelectAll(Object... fields) {
    }
    public void reportSelectTab(Object... fields) {
    }
    public void reportSettingChange(Object... fields) {
    }
    public void reportSettingChanged(Object... fields) {
    }
    public void reportSettingClick(Object... fields) {
    }
    public void reportSettingsEntry(Object... fields) {
    }
    public void reportShare(Object... fields) {
    }
    public void reportShoppingBase(Object... fields) {
    }
    public void reportShoppingDetail(Object... fields) {
    }
    public void reportShoppingEvent(Object... fields) {
    }
    public void reportShortcutClick(Object... fields) {
    }
    public void reportShortcutExposure(Object... fields) {
    }
    public void reportShow(Object... fields) {
    }
    public void reportShowEvent(Object... fields) {
    }
    public void reportSign(Object... fields) {
    }
    public void reportSlogan(Object... fields) {
    }
    public void reportSnapshotEvent(Object... fields) {
    }
    public void reportSourceResult(Object... fields) {
    }
    public void reportState(Object... fields) {
    }
    public void reportStyledRecommendClick(Object... fields) {
    }
    public void reportSugCount(Object... fields) {
    }
    public void reportSugSearch(Object... fields) {
    }
    public void reportSuggestAppClick(Object... fields) {
    }
    public void reportSuggestRequest(Object... fields) {
    }
    public void reportSuggestResult(Object... fields) {
    }
    public void reportSuggestShow(Object... fields) {
    }
    public void reportSuggestionClick(Object... fields) {
    }
    public void reportSuggestionExposure(Object... fields) {
    }
    public void reportSwitch(Object... fields) {
    }
    public void reportSwitchChange(Object... fields) {
    }
    public void reportSwitchChanged(Object... fields) {
    }
    public void reportSwitchState(Object... fields) {
    }
    public void reportSwitchStatus(Object... fields) {
    }
    public void reportTabBarHidden(Object... fields) {
    }
    public void reportTabChange(Object... fields) {
    }
    public void reportTabClick(Object... fields) {
    }
    public void reportTabClose(Object... fields) {
    }
    public void reportTabExposure(Object... fields) {
    }
    public void reportTabJump(Object... fields) {
    }
    public void reportTabSelect(Object... fields) {
    }
    public void reportTabShow(Object... fields) {
    }
    public void reportTabSwitch(Object... fields) {
    }
    public void reportTaoAction(Object... fields) {
    }
    public void reportTaoClick(Object... fields) {
    }
    public void reportTipsEvent(Object... fields) {
    }
    public void reportTitle(Object... fields) {
    }
    public void reportToHiAnalyEvent(Object... fields) {
    }
    public void reportTopSearch(Object... fields) {
    }
    public void reportTopSearchStatus(Object... fields) {
    }
    public void reportUninstallShortcut(Object... fields) {
    }
    public void reportUninstallSuggestion(Object... fields) {
    }
    public void reportUrlClick(Object... fields) {
    }
    public void reportUrlJump(Object... fields) {
    }
    public void reportUrlOverride(Object... fields) {
    }
    public void reportVideoClick(Object... fields) {
    }
    public void reportVideoExposure(Object... fields) {
    }
    public void reportVideoPlay(Object... fields) {
    }
    public void reportVoiceClick(Object... fields) {
    }
    public void reportWebCardClick(Object... fields) {
    }
    public void reportWebCardShow(Object... fields) {
    }
    public void reportWebClick(Object... fields) {
    }
    public void reportWebEvent(Object... fields) {
    }
    public void reportWebExposure(Object... fields) {
    }
    public void reportWebQuery(Object... fields) {
    }
    public void reportWebScroll(Object... fields) {
    }
    public void reportWebSearch(Object... fields) {
    }
    public void reportWebUrlClick(Object... fields) {
    }
    public void reportWidgetAction(Object... fields) {
    }
    public void reportWindowMode(Object... fields) {
    }
    public void reportWithIds(Object... fields) {
    }
    public void reportWordClick(Object... fields) {
    }
    /**
     * The last of the report methods. Like every other report method here, it reads no fields and
     * changes no state, so calling it in any order or repeatedly has no effect.
     */
    public void reportWordsShow(Object... fields) {
    }
}
