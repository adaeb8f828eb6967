package unnamed;

import com.huawei.hianalytics.process.HiAnalyticsInstance;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.shortvideo.model.ReportFromBean;

/**
 * Singleton that sends analytics events. Events are dropped silently when the region check fails
 * or analytics is still null.
 */
public final class ReportHelper {
    /**
     * 默认类型
     */
    private static final int TYPE_DEFAULT = 0;

    /**
     * 海外类型
     */
    private static final int TYPE_OVERSEA = 1;

    /**
     * 跳转统计
     */
    private static final int TYPE_JUMP_OUT = 2;

    public HiAnalyticsInstance analytics;

    public ReportHelper() {
    }

    public static class InstanceHolder {
        public static final ReportHelper instance = new ReportHelper();

        public static ReportHelper getInstance() {
            return instance;
        }
    }

    /**
     * 获取单例
     *
     * @return ReportHelper
     */
    public static ReportHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * reportCommonEvent
     *
     * @param id id
     * @param value value
     * @param eventType eventType
     */
    public void reportEventById(int id, String value, int eventType) {
        // Numeric ids are reported as their decimal string, e.g. 1001 becomes "1001".
        reportEvent(String.valueOf(id), value, eventType);
    }

    /** The report origin of a page: its source page and tab. */
    public ReportFromBean buildReportBean(String fromPage, String tabKey) {
        return new ReportFromBean("", fromPage, tabKey);
    }

    public void reportClick(String clickType, String tabKey, NewsModel item) {
        ReportManager2.getInstance().reportClick(clickType, tabKey, item.getCpId(), item.getNewsId());
    }

    /** One play session of item: how far it played (ms) of its duration, from startTime on. */
    public void reportPlay(String playInfo, long startTime, int playedMs, int durationMs, NewsModel item,
            int position, ReportFromBean reportFrom) {
        ReportManager2.getInstance().reportShortVideoPlay(item.getCpId(), item.getNewsId(), String.valueOf(position),
                playInfo, startTime, playedMs, durationMs, reportFrom);
    }

    /**
     * 执行上报
     *
     * @param eventId eventId
     * @param value value
     * @param eventType eventType
     */
    public void reportEvent(String eventId, String value, int eventType) {
        if (DeviceUtil5.isRegionAvailable() && analytics != null) {
            HwSearchApp app = HwSearchApp.getInstance();
            DebugLogger.logDebug("ReportHelper", "reportCommonEvent, string eventId1:" + eventId + " type: "
                    + eventType + " eventMsg: " + value);
            // Jump-out events need no further check. Oversea events are sent only on overseas
            // builds, and default events only after privacy consent. Any other type is never sent.
            if (eventType == TYPE_JUMP_OUT || (eventType == TYPE_OVERSEA && Utilities.isOverseas())
                    || (eventType == TYPE_DEFAULT && PrivacyUtils.isPrivacyConsented())) {
                analytics.onEvent(app, eventId, value);
            }
        }
    }
}
