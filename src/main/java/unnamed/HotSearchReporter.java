/*
 * Keeps static, process-wide state for two separate reporting flows. In the first flow,
 * prepareRecord arms recording with a query, tab, hot word and position, and recordJumpApp may add
 * a package name. reportWithSource then sends one hot-search event and clears that state. In the
 * second flow, readyToReport stores a word's details, receiveReportCategory may set a category,
 * and startToReport sends one event and clears ready. Each step reads what an earlier call stored,
 * so the calls in each flow must come in that order.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.search.model.server.HotSearchTab;
import com.huawei.search.model.server.HotWordEx;

import java.util.LinkedHashMap;

public class HotSearchReporter {

    /**
     * Gates the first flow: only prepareRecord with a non-empty query sets it, and every
     * reportWithSource call clears it.
     */
    public static boolean recording = false;
    public static String packageName;
    public static HotSearchTab tab;
    public static HotWordEx hotWord;
    public static String query;
    public static int hotWordPosition;

    /**
     * readyToReport
     */
    public static String text;
    public static String type;
    public static int position;
    public static boolean isTopWord;
    /**
     * Gates the second flow; category -1 means no category has arrived since the last
     * readyToReport.
     */
    public static boolean ready = false;
    public static int category = -1;

    public static void report(int result) {
        reportWithSource(result, "1");
    }

    /** Reports the result of a hot word jump; the word's own fields are already recorded. */
    public static void reportJumpResult(int result, CardActionParams bean) {
        report(result);
    }

    public static void reportWithSource(int result, String source) {
        if (!recording) {
            return;
        }
        // Result codes map to status strings out of order: 1 sends "1" with the package name, 2
        // sends "3" and 3 sends "2", both without it. Any other result only logs, but the state
        // below is still reset.
        switch (result) {
            case 1:
                ReportManager2.getInstance().reportHotSearch(query, hotWord,
                        tab, "1", source, packageName, String.valueOf(hotWordPosition));
                break;
            case 2:
                ReportManager2.getInstance()
                        .reportHotSearch(query, hotWord, tab, "3", source, null, String.valueOf(hotWordPosition));
                break;
            case 3:
                ReportManager2.getInstance().reportHotSearch(query, hotWord,
                        tab, "2", source, null, String.valueOf(hotWordPosition));
                break;
            default:
                Logger2.logInfo("RealTimeHotSearchView", "report type do not match");

        }
        // The reset runs for every result, so one prepareRecord yields at most one report; -1
        // marks no position.
        recording = false;
        packageName = null;
        tab = null;
        query = null;
        hotWord = null;
        hotWordPosition = -1;
    }

    public static void reportByTab(int tab, ReportBean bean) {
        // Top words send a parameter map with position made 1-based, so position 0 is sent as "1".
        // Without a bean, only type, position, text, tab and an empty search_parameters go out.
        // Words that are not top words send only the tab with channel info.
        if (isTopWord) {
            LinkedHashMap<String, String> map = new LinkedHashMap<String, String>(16);
            map.put("type", type);
            map.put("position", String.valueOf(position + 1));
            map.put("text", text);
            map.put("tab", String.valueOf(tab));
            if (bean != null) {
                map.put("url", bean.url());
                map.put("card_position", bean.cardPosition());
                map.put("icon", bean.icon());
                map.put("hotword_id", bean.hotwordId());
                map.put("engine", bean.engine());
                map.put("design", bean.design());
                map.put("source", bean.source());
                map.put("page", bean.page());
            }
            map.put("search_parameters", "");
            ReportManager2.getInstance().reportParams(map);

        } else {
            ReportManager2.getInstance().reportEvent(tab, ChannelInfoProvider.getChannelInfo());
        }
    }

    public static void recordJumpApp(String pkgName) {

        // The name is kept only while recording, so a jump before prepareRecord or after a report
        // is dropped. An empty name is logged but still stored.
        if (recording) {
            if (TextUtils.isEmpty(pkgName)) {
                Logger2.logInfo("RealTimeHotSearchView", "recordJumpApp  packageName is empty");
            }
            packageName = pkgName;
        }
    }

    public static void prepareRecord(String query, HotSearchTab tab, HotWordEx hotWord,
                                     int actualPositionFromDetail) {
        // A null or empty query leaves all earlier state, including recording, untouched.
        if (TextUtils.isEmpty(query)) {
            return;
        }
        recording = true;
        packageName = null;
        HotSearchReporter.query = query;
        HotSearchReporter.tab = tab;
        HotSearchReporter.hotWord = hotWord;
        hotWordPosition = actualPositionFromDetail;

    }

    public static void readyToReport(boolean isTopWord, String type, String text, int position) {
        Logger2.logInfo("RealTimeHotSearchView", "readyToReport, isTopWord:%s, text:%s",
                isTopWord, text);
        HotSearchReporter.isTopWord = isTopWord;
        HotSearchReporter.type = type;
        HotSearchReporter.text = text;
        HotSearchReporter.position = position;
        ready = true;
        // Clearing category stops a category received for an earlier word from being used for this
        // one.
        category = -1;
    }

    public static void receiveReportCategory(int reportType) {
        Logger2.logInfo("RealTimeHotSearchView", "receiveReportCategory, category=" + reportType);
        category = reportType;
    }

    public static void reportWithCategory(int reportType, ReportBean reportBean) {
        Logger2.logInfo("RealTimeHotSearchView", "reportWithCategory, category=" + reportType);
        // maps the received category to the reported tab index
        reportType = reportType == 1 ? 0
                : (reportType == 2 ? 1
                        : (reportType == 0 ? 3
                                : (reportType == 3 ? 4
                                        : (reportType == 4 ? 5
                                                : (reportType == 5
                                                        ? 6 : (reportType == 7 ? 7 : reportType))))));

        // For example, category 0 is sent as tab 3 and 5 as tab 6, while 6, 7 and the unset -1
        // pass through unchanged.
        reportByTab(reportType, reportBean);
    }

    public static void startToReport(int reportType, ReportBean reportBean) {
        Logger2.logInfo("RealTimeHotSearchView", "startToReport jumpType=" + reportType);
        if (!ready) {
            return;
        }
        int type = -1;
        // Jump types 1 to 4 map to the fixed tabs 99, 98, 96 and 97. Any other jump type falls
        // back to the stored category, so jump type 0 with category 2 reports tab 1.
        switch (reportType) {
            case 3:
                type = 96;
                break;
            case 1:
                type = 99;
                break;
            case 4:
                type = 97;
                break;
            case 2:
                type = 98;
                break;
            default:
                break;
        }
        if (type >= 0) {
            reportByTab(type, reportBean);
        } else {
            reportWithCategory(category, reportBean);
        }
        // ready clears after every report, so a second startToReport without a new readyToReport
        // sends nothing.
        ready = false;
    }

}
