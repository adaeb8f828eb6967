/*
 * Records wall-clock timestamps for four fixed steps of a feature's execution and reports them,
 * with a status code and optional extras, as a flat string map to a WebViewCallback tracker.
 * Callers mark the first step with markLoad, mark later steps as they happen, and set the feature
 * and interface names. They then finish through reportSuccess or finishWithStatus, which stamp the
 * last step and call flush. flush checks the required fields and turns each later step into a
 * millisecond offset from the first step. It then clears the status, extras and times with reset
 * so the instance can be reused, while featureName and interfaceName are kept.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsStepTimer {
    /**
     * 各上报步骤的名称
     */
    public static final String[] stepNames = new String[]{"1_load", "2_started", "3_visible", "4_finished"};

    /**
     * {@link #stepNames}对应的用时，相对于第一个step有多久
     */
    public static final String[] subStepNames = new String[]{"1_substep", "2_substep", "3_substep"};

    /**
     * Indexes match stepNames, and null means the step was never marked; index 0 is the baseline
     * that every reported offset is measured from.
     */
    public final Long[] stepTimes = new Long[stepNames.length];

    /**
     * 功能名
     */
    public String featureName;

    /**
     * 功能内部小功能的名称
     */
    public String interfaceName;

    /**
     * 状态码，用以表征功能内小功能子的执行成功与执行失败。
     */
    public String statusCode = "NoDefined";

    /**
     * 额外信息
     */
    public Bundle extras;

    /**
     * 支持的statusCode的最大Size
     */
    public int maxStatusLength = 256;

    /**
     * 直接上报
     *
     * @param tracker       埋点器
     * @param featureName   功能ID
     * @param interfaceName 方法名
     * @param statusCode    执行状态码
     * @param stepDetails   子步耗时
     * @param url           地址
     */
    public static void reportFeature(WebViewCallback tracker, String featureName,
                                     String interfaceName, String statusCode,
                                     String stepDetails, String url) {
        // Nothing is reported when featureName is null or empty; the other arguments are passed
        // through unchecked and may be null.
        if (TextUtils.isEmpty(featureName)) {
            WebViewLog.info("AnalyticsDFX", "No featureName");
            return;
        }

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("feature_name", featureName);
        map.put("interface_name", interfaceName);
        map.put("status_code", statusCode);
        map.put("step_details", stepDetails);
        map.put("url", url);
        tracker.trackEvents(map);
    }

    /**
     * 重置所有参数
     */
    public AnalyticsStepTimer reset() {
        // featureName and interfaceName are left untouched, so the same timer can report again for
        // the same feature.
        statusCode = "NoDefined";
        extras = null;
        for (int i = 0; i < stepNames.length; i++) {
            stepTimes[i] = null;
        }
        return this;
    }

    public AnalyticsStepTimer setExtras(Bundle extras) {
        this.extras = extras;
        return this;
    }

    public AnalyticsStepTimer setFeatureName(String featureName) {
        this.featureName = featureName;
        return this;
    }

    /**
     * 验证所有元素
     */
    private boolean verifyEssentialKeys() {
        if (TextUtils.isEmpty(featureName) || TextUtils.isEmpty(interfaceName)) {
            WebViewLog.info("AnalyticsDFX", "No featureName or interfaceName");
            return false;
        }

        if (TextUtils.isEmpty(statusCode)) {
            WebViewLog.info("AnalyticsDFX", "No status code");
            return false;
        }

        // Without the baseline step no offsets can be computed, so the report is dropped.
        if (stepTimes[0] == null) {
            WebViewLog.info("AnalyticsDFX", "No Time Consuming");
            return false;
        }

        return true;
    }


    /**
     * 以success上报
     */
    public void reportSuccess(WebViewCallback tracker) {
        setStatusCode("success");
        markFinished();
        flush(tracker);
    }

    /**
     * 判断这次加载是否失败过
     */
    public boolean hasFailed() {
        // True only when a status other than the sentinel and "success" has been set; reset makes
        // it false again.
        return (!TextUtils.equals(statusCode, "NoDefined")) && (!TextUtils.equals(statusCode, "success"));
    }

    /**
     * 以错误上报
     */
    public void finishWithStatus(WebViewCallback tracker, String statusCode) {
        // A null or empty code keeps whatever status was already set, which may still be
        // "NoDefined".
        if (!TextUtils.isEmpty(statusCode)) {
            this.setStatusCode(statusCode);
        }
        markFinished();
        flush(tracker);
    }

    /**
     * 统计消耗
     */
    public final boolean flush(WebViewCallback tracker) {
        // Returns false without sending or resetting, so the recorded marks are kept.
        if (!verifyEssentialKeys()) {
            return false;
        }

        LinkedHashMap<String, String> map = new LinkedHashMap<>();

        map.put("feature_name", featureName);
        map.put("interface_name", interfaceName);
        map.put("status_code", statusCode != null ? statusCode : "");

        JSONObject details = new JSONObject();
        try {
            // Starts at 1 because step 0 is the baseline; for example load at 1000, started at
            // 1250, visible never marked and finished at 1900 gives 1_substep 250, 2_substep -1,
            // 3_substep 900.
            for (int i = 1; i < stepNames.length; i++) {
                if (stepTimes[i] != null) {
                    details.put(subStepNames[i - 1], stepTimes[i] - stepTimes[0]);
                } else {
                    details.put(subStepNames[i - 1], -1);
                }
            }
        } catch (JSONException e) {
            WebViewLog.info("AnalyticsDFX", "report steps json exception.");
        }
        map.put("step_details", details.toString());

        // Extras keys are added after the fixed keys and replace them on a clash, so an extra
        // named "status_code" overrides the status.
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value != null) {
                    map.put(key, value.toString());
                }
            }
        }

        tracker.trackEvents(map);
        // reset runs only after a report has been handed to the tracker.
        reset();

        return true;
    }

    /**
     * 标记加载
     */
    public AnalyticsStepTimer markLoad() {
        // Calling this again moves the baseline and shifts every later offset.
        stepTimes[0] = System.currentTimeMillis();
        return this;
    }

    /**
     * 标记开始加载
     */
    public AnalyticsStepTimer markStarted() {
        stepTimes[1] = System.currentTimeMillis();
        return this;
    }

    public AnalyticsStepTimer markVisible() {
        stepTimes[2] = System.currentTimeMillis();
        return this;
    }

    public AnalyticsStepTimer markFinished() {
        stepTimes[3] = System.currentTimeMillis();
        return this;
    }

    public AnalyticsStepTimer setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
        return this;
    }

    public AnalyticsStepTimer setStatusCode(String statusCode) {
        if (statusCode == null) {
            return this;
        }

        // With the default limit of 256, a 300-character code keeps its first 256 characters; a
        // null code is ignored and the current status stays.
        if (statusCode.length() > this.maxStatusLength) {
            this.statusCode = statusCode.substring(0, this.maxStatusLength);
        } else {
            this.statusCode = statusCode;
        }
        return this;
    }

}
