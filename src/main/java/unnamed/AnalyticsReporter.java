/*
 * Validates a performance event, drops it if its feature and interface pair was already recorded
 * today, flattens it into an ordered string map and passes that map to ReporterManager before
 * resetting the event. The single shared instance holds the set of daily keys, so the duplicate
 * check spans all callers in one process.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.secure.android.common.util.LogsUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsReporter {
    /**
     * Labels for the first four entries of an event's step times, matched by index.
     */
    public static final String[] STEP_KEYS = {"1_load", "2_started", "3_visible", "4_finished"};
    /**
     * In this file, keys are added here only when report is called with recordDaily true.
     */
    public final HashSet<String> seenKeys;

    public static class InstanceHolder {

        /**
         * Created when the holder class is first initialized, which the JVM does once and
         * thread-safely on first access.
         */
        public static final AnalyticsReporter INSTANCE = new AnalyticsReporter();

        public static AnalyticsReporter getInstance() {
            return INSTANCE;
        }
    }

    private AnalyticsReporter() {
        seenKeys = new HashSet<>();
    }

    public final String buildDailyKey(AnalyticsEvent event) {
        // Example: feature "pay" and interface "init" give "payinit" followed by today's
        // eight-digit local date, so the key changes at local midnight.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        Date date = new Date();
        return event.getFeatureName() + event.getInterfaceName() + dateFormat.format(date);
    }

    public static AnalyticsReporter getInstance() {
        return InstanceHolder.getInstance();
    }

    public void report(AnalyticsEvent event, boolean recordDaily) {
        if (TextUtils.isEmpty(event.getFeatureName()) || TextUtils.isEmpty(event.getInterfaceName())) {
            LogsUtil.e("AnalyticsDFXHelper", "report No featureName or interfaceName");
            return;
        }
        if (TextUtils.isEmpty(event.getStatusCode())) {
            LogsUtil.e("AnalyticsDFXHelper", "No status code");
            return;
        }
        if (event.getTimeConsuming() <= 0L) {
            LogsUtil.e("AnalyticsDFXHelper", "No Time Consuming");
            return;
        }
        // each feature/interface pair is reported at most once per day
        String dailyKey = buildDailyKey(event);
        if (seenKeys.contains(dailyKey)) {
            LogsUtil.e("AnalyticsDFXHelper", "ignoreDuplicateDaily:" + dailyKey);
            return;
        }
        if (recordDaily) {
            seenKeys.add(dailyKey);
        }
        LinkedHashMap<String, String> bodyParameters = new LinkedHashMap<>();
        bodyParameters.put("fn", event.getFeatureName());
        bodyParameters.put("in", event.getInterfaceName());
        String status = event.getStatusCode();
        bodyParameters.put("sc", status != null ? status : "");
        // Example: step times {120, 0, 340, 0} produce {"1_load":120,"3_visible":340}; zero or
        // negative entries are left out. getStepTimes() must hold at least four entries.
        int i = 0;
        JSONObject stepDurationJson = new JSONObject();
        try {
            while (i < STEP_KEYS.length) {
                long stepTime = event.getStepTimes()[i];
                if (stepTime > 0) {
                    stepDurationJson.put(STEP_KEYS[i], stepTime);
                }
                i++;
            }
        } catch (JSONException jsonException) {
            LogsUtil.e("AnalyticsDFXHelper", "report steps json exception.");
        }
        bodyParameters.put("sd", stepDurationJson.toString());
        // Extra params are added last, so a key such as "fn" among them replaces the earlier value
        // while keeping its first position; null values are skipped.
        if (event.getExtraParams() != null) {
            Set<String> keySet = event.getExtraParams().keySet();
            for (String key : keySet) {
                Object value = event.getExtraParams().get(key);
                if (value != null) {
                    bodyParameters.put(key, value.toString());
                }
            }
        }
        ReporterManager.getInstance().report(bodyParameters);
        event.reset();
    }

}
