package unnamed;

import com.huawei.hianalytics.process.HiAnalyticsInstance;
import com.huawei.search.application.HwSearchApp;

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
