/*
 * Keeps two ids for the search pages in one shared object and accepts report calls of many shapes
 * without acting on them. getInstance and getReporter hand out the same INSTANCE, so an id set
 * through one is read back through the other. Both ids are volatile fields with a plain setter and
 * getter: setSearchUuid feeds getSearchId and getCurrentSearchId, and setTraceUuid feeds getSid. A
 * reader sees null until the matching setter has run, and each later setter call replaces the id
 * for every caller. The report methods need no call order among themselves.
 */
package unnamed;

import com.huawei.search.model.report.ValueActionHotList;

import java.util.Map;

/**
 * Event reporter of the search pages. Nothing is sent anywhere: the report methods drop their
 * events; only the search and trace ids that callers read back into their own reports are kept.
 */
public final class SearchReporter {
    /**
     * Created when the class loads; both static accessors return this object.
     */
    private static final SearchReporter INSTANCE = new SearchReporter();

    /**
     * Volatile so that an id set on one thread is seen by reads on another; a later setSearchUuid
     * overwrites it without looking at the old value.
     */
    private volatile String searchId;

    /**
     * Same visibility rule as searchId; written only by setTraceUuid and read only by getSid.
     */
    private volatile String traceId;

    public static SearchReporter getInstance() {
        return INSTANCE;
    }

    /**
     * Second name for getInstance; it returns the same object.
     */
    public static SearchReporter getReporter() {
        return INSTANCE;
    }

    /** Id of the current search session, set by setSearchUuid; null before the first search. */
    public String getSearchId() {
        return searchId;
    }

    /**
     * Reads the same field as getSearchId, so the two never differ.
     */
    public String getCurrentSearchId() {
        return searchId;
    }

    /**
     * Null is accepted and puts the readers back to their state before the first search; the value
     * is stored as given, with no format check.
     */
    public void setSearchUuid(String uuid) {
        searchId = uuid;
    }

    /** Trace id of the current search session, sent as "sid". */
    public String getSid() {
        return traceId;
    }

    /**
     * Stored as given; getSid returns it unchanged, and null until this is first called.
     */
    public void setTraceUuid(String uuid) {
        traceId = uuid;
    }

    /** Nothing is queued, so there is nothing to flush. */
    public void flush() {
    }

    /**
     * Like every report method below, the body is empty, so arguments, null included, are ignored
     * and the call returns at once.
     */
    public void report(String arg0) {
    }

    public void report(String arg0, Map<String, String> arg1) {
    }

    public void report(String arg0, String arg1, String arg2) {
    }

    public void report(int arg0) {
    }

    public void reportAction(String arg0, Map<String, String> arg1) {
    }

    public void reportAction(String arg0, String arg1, ValueActionHotList arg2) {
    }

    public void reportModuleAction(String arg0, String arg1) {
    }

    public void reportActionResult(String arg0, String arg1) {
    }

    public void reportAdClick(String arg0) {
    }

    /**
     * The fourteen arguments are ignored like all the others here; no counters or maps are kept.
     */
    public void reportAdEvent(String arg0, String arg1, int arg2, String arg3, String arg4, String arg5, String arg6, String arg7, String arg8, String arg9, String arg10, String arg11, String arg12, String arg13) {
    }

    public void reportAdExposure(String arg0, String arg1, String arg2, int arg3, String arg4, String arg5, String arg6, String arg7, String arg8, String arg9, String arg10, String arg11, String arg12) {
    }

    public void reportAdIconShow(String arg0, String arg1, String arg2, String arg3, String arg4, String arg5) {
    }

    public void reportAdShow(String arg0) {
    }

    public void reportAlt(String arg0, Map<String, String> arg1) {
    }

    public void reportAppClicked(String arg0, int arg1) {
    }

    public void reportAppSuggestionSwitch(String arg0) {
    }

    public void reportById(int arg0, Map<String, String> arg1) {
    }

    public void reportCategory(int arg0, int arg1) {
    }

    public void reportClearClick(int arg0) {
    }

    public void reportClearHistoryClick(int arg0) {
    }

    public void reportEngineSelect(String arg0) {
    }

    public void reportEntry(int arg0) {
    }

    public void reportEntryClick() {
    }

    public void reportEvent(String arg0, Map<String, String> arg1) {
    }

    public void reportEvent(String arg0, String arg1, String arg2) {
    }

    public void reportEvent(String arg0, String arg1, String arg2, String arg3) {
    }

    public void reportEvent(String arg0, String arg1, ValueActionHotList arg2) {
    }

    public void reportEventAfter(String arg0, Map<String, String> arg1) {
    }

    public void reportExit() {
    }

    public void reportExitType(int arg0) {
    }

    public void reportExpandState(String arg0) {
    }

    public void reportGuideResult(int arg0) {
    }

    public void reportHistoryFold(int arg0, int arg1) {
    }

    public void reportHistoryItemClick(int arg0) {
    }

    public void reportHistoryLongClick(int arg0) {
    }

    public void reportHistorySwitch(boolean arg0) {
    }

    public void reportHotAppSwitch(boolean arg0) {
    }

    public void reportHotSearchShow(String arg0) {
    }

    public void reportHotWordClick(String arg0) {
    }

    public void reportHotWordClick(String arg0, int arg1, String arg2) {
    }

    public void reportHotWordExposure(String arg0) {
    }

    public void reportHotWordShow(String arg0, int arg1, String arg2) {
    }

    public void reportInit() {
    }

    public void reportInputClick() {
    }

    public void reportMoreClick() {
    }

    public void reportMoreClick(int arg0) {
    }

    public void reportPageDuration(String arg0, String arg1) {
    }

    public void reportPanelShow(String arg0) {
    }

    public void reportQuery(String arg0) {
    }

    public void reportRefreshClick() {
    }

    public void reportScanClick(int arg0) {
    }

    public void reportSearchClick() {
    }

    public void reportSearchEvent(String arg0, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6) {
    }

    public void reportShare() {
    }

    public void reportShortcutClick(String arg0, String arg1) {
    }

    public void reportStart(int arg0) {
    }

    public void reportSuggest(String arg0) {
    }

    public void reportSwitch(String arg0, boolean arg1) {
    }

    public void reportSwitch(String arg0, int arg1) {
    }

    public void reportTabClick(String arg0) {
    }

    public void reportTabSwitch(String arg0, String arg1) {
    }

    public void reportTipsClick(int arg0) {
    }

    public void reportTipsExposure() {
    }

    public void reportTopSearchSwitch(boolean arg0) {
    }

    public void reportView(String arg0, Map<String, String> arg1) {
    }

    public void reportWidgetAdd(int arg0, int arg1) {
    }
}
