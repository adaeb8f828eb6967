/*
 * Measures one operation and hands itself to AnalyticsReporter when a result is set. start()
 * stamps the begin time. Each startStage/finishStage pair fills the next slot of stepTimes.
 * onRequestStart, onResponse and onParsed chain two stages: request to response, then response to
 * parse. Every reporting method goes through report(), which sets the status code, stamps the end
 * time if stop() was not called, and passes this object on. Many methods are plain aliases of
 * start, end, succeed and fail.
 */
package unnamed;

import android.os.Bundle;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * A timed operation reported through AnalyticsReporter: feature and interface names, a status
 * code ("0" on success), the total time, up to four stage times and extra parameters. Ending,
 * failing or setting an error code reports it.
 */
public class AnalyticsEvent {
    private static final String SUCCESS = "0";

    private String featureName;
    private String interfaceName;
    private String statusCode;
    private long startTime;
    private long endTime;
    private long stageStart;
    private int stage;
    /**
     * One slot per reporter step key; stages past that count are dropped.
     */
    private long[] stepTimes = new long[AnalyticsReporter.STEP_KEYS.length];
    private final Map<String, Object> extraParams = new HashMap<>();

    public AnalyticsEvent() {
    }

    public AnalyticsEvent(String featureName, String interfaceName) {
        this.featureName = featureName;
        this.interfaceName = interfaceName;
    }

    public void setFeature(String featureName) {
        this.featureName = featureName;
    }

    public void setCategory(String category) {
        this.featureName = category;
    }

    public void setType(String type) {
        this.interfaceName = type;
    }

    public void setAction(String action) {
        this.interfaceName = action;
    }

    public void setName(String name) {
        this.interfaceName = name;
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
        // Clearing the end time lets a restarted event get a fresh end stamp in report().
        endTime = 0L;
    }

    public void begin() {
        start();
    }

    public void startStage() {
        stageStart = SystemClock.elapsedRealtime();
    }

    public void finishStage() {
        // The stageStart check skips a finish with no open stage. For example, a stage opened at
        // 2000 and finished at 2300 stores 300 in the current slot and moves to the next.
        if (stage < stepTimes.length && stageStart > 0L) {
            stepTimes[stage++] = SystemClock.elapsedRealtime() - stageStart;
        }
        // Closing the stage here means a second finishStage in a row records nothing.
        stageStart = 0L;
    }

    public void onRequestStart() {
        startStage();
    }

    public void onResponse() {
        finishStage();
        startStage();
    }

    public void onParsed() {
        finishStage();
    }

    public void stop() {
        endTime = SystemClock.elapsedRealtime();
    }

    public void attachParams(Bundle bundle) {
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                extraParams.put(key, bundle.get(key));
            }
        }
    }

    public void setResultParams(Bundle bundle) {
        attachParams(bundle);
    }

    public void end() {
        // With no code set, the event reports success "0". After setErrorCode, end() reports again
        // with that code.
        report(statusCode == null ? SUCCESS : statusCode);
    }

    public void finish() {
        end();
    }

    public void onFinish() {
        end();
    }

    public void succeed() {
        report(SUCCESS);
    }

    public void reportSuccess() {
        succeed();
    }

    public void fail(String reason) {
        report(reason);
    }

    public void reportError(String reason) {
        report(reason);
    }

    public void setErrorCode(String code) {
        report(code);
    }

    private void report(String code) {
        statusCode = code;
        // Keeps an end time set earlier by stop(); otherwise the end is stamped now.
        if (endTime == 0L) {
            stop();
        }
        AnalyticsReporter.getInstance().report(this, false);
    }

    public String getFeatureName() {
        return featureName;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public long getTimeConsuming() {
        // Returns 0 for an event that was never started. For example, a start at 1000 and a stop
        // at 1450 give 450.
        return startTime == 0L ? 0L : endTime - startTime;
    }

    public long[] getStepTimes() {
        return stepTimes;
    }

    public Map<String, Object> getExtraParams() {
        return extraParams;
    }

    public void reset() {
        statusCode = null;
        startTime = 0L;
        endTime = 0L;
        stageStart = 0L;
        stage = 0;
        // A new array, rather than zeroing the old one, leaves any array handed out by
        // getStepTimes unchanged.
        stepTimes = new long[AnalyticsReporter.STEP_KEYS.length];
        extraParams.clear();
    }
}
