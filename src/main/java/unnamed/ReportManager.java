package unnamed;

import com.huawei.search.ui.main.home.bean.SearchParams;

/**
 * Reporter of clicks, exposures and setting switches on the result and home pages. Nothing is
 * sent anywhere: every report method drops the fields it is given.
 */
public final class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    /** Query source, channel and search id of the current result page; null when none is kept. */
    public SearchParams getSearchParams() {
        return null;
    }

    /** Package of the browser a result link opens in; null for the default browser. */
    public String getWebParams() {
        return null;
    }

    public static void report(Object... fields) {
    }

    public static void reportClick(Object... fields) {
    }

    public static void reportExposure(Object... fields) {
    }

    public static void reportCardClick(Object... fields) {
    }

    public static void reportClickWithExtras(Object... fields) {
    }

    public static void reportCooperationClick(Object... fields) {
    }

    public static void reportSubItemClick(Object... fields) {
    }

    public static void reportHotWordClick(Object... fields) {
    }

    public static void reportHotWordExposure(Object... fields) {
    }

    public static void reportHotSearchExposure(Object... fields) {
    }

    public static void reportMoreClick(Object... fields) {
    }

    public static void reportMedalClick(Object... fields) {
    }

    public static void reportWebAreaReached(Object... fields) {
    }

    public static void reportPageLoadResult(Object... fields) {
    }

    public static void reportUrlOverride(Object... fields) {
    }

    public static void reportLinkOpened(Object... fields) {
    }

    public static void reportWebResultExposure(Object... fields) {
    }

    public static void reportPageStarted(Object... fields) {
    }

    public static void reportLocalResultSkipped(Object... fields) {
    }

    public static void reportNoLocalResult(Object... fields) {
    }

    public static void reportHotAppSwitch(Object... fields) {
    }

    public static void reportPersonalizationSwitch(Object... fields) {
    }

    public static void reportRecentTaskSwitch(Object... fields) {
    }

    public static void reportVideoDistributeSwitch(Object... fields) {
    }

    public static void reportPersonalizedSearchSwitch(Object... fields) {
    }

    public static void reportEngineSelected(Object... fields) {
    }

    public static void reportFastSearchClick(Object... fields) {
    }

    public static void reportFastSearchStay(Object... fields) {
    }

    public static void reportFloatingCloseClick(Object... fields) {
    }

    public static void reportTaoCommandClick(Object... fields) {
    }

    public static void reportTaoCommandJump(Object... fields) {
    }

    public static void reportTaoCommandStay(Object... fields) {
    }

    public static void reportCardShown(Object... fields) {
    }
}
