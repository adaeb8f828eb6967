/*
 * Builds analytics event parameter maps and sends them through the HiAnalytics instance from
 * getHiAnalyticsInstance(), buffering events while that instance is null. There are two buffers.
 * reportToAnalytics parks integer-id events in pendingReportCache, keeping one map per id.
 * reportEvent appends string-id events to reportQueue in arrival order. Within this class, each
 * send path drains only its own buffer, just before its next send. reportContentAction takes the
 * event name from nested JSON, and reportSearchQuery sends overseas clicks to SearchReporter
 * instead.
 */
package unnamed;

import android.text.TextUtils;
import android.util.SparseArray;

import com.huawei.hianalytics.process.HiAnalyticsInstance;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Optional;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

public class AdsReporterManager extends BaseReporter {
    private static final String TAG = "AdsReporterManager";

    public static final AdsReporterManager INSTANCE = new AdsReporterManager();

    private static final int EVENT_ID_CARD_CLICK = 700001;

    /**
     * Holds events from reportToAnalytics while no analytics instance exists, keyed by event id.
     * Putting the same id again replaces the earlier map, so only the newest event per id
     * survives. Writes happen under this object's monitor, which flushPendingCache also holds.
     */
    public SparseArray<LinkedHashMap<String, String>> pendingReportCache = new SparseArray<>(16);

    /**
     * 待上报的事件缓存队列
     */
    public ConcurrentLinkedQueue<EventCache.ReportEntry> reportQueue = new ConcurrentLinkedQueue<>();

    /**
     * Calls init() whenever getAppId() is empty and then returns the shared INSTANCE; reading
     * INSTANCE directly skips that step.
     */
    public static AdsReporterManager getInstance() {
        if (TextUtils.isEmpty(getAppId())) {
            init();
        }
        return INSTANCE;
    }

    /**
     * Adds serviceRegion to the caller's map in place, and that same map object is what gets
     * cached when the instance is missing.
     */
    public final void reportToAnalytics(int eventId, LinkedHashMap<String, String> map) {
        if (! Utilities.isReportEnabled()) {
            HiSearchLog.logInfo(TAG, "reportToHiAnaly not enable report");
            return;
        }
        map.put("serviceRegion", DeviceUtil.getServiceRegion());
        HiSearchLog.logVerbose(TAG, "reportToHiAnaly event id=" + eventId + ", map: " + Arrays.toString(map.entrySet().toArray()));

        // Without an instance the event is parked rather than dropped; a later call with the same
        // id overwrites it.
        if (getHiAnalyticsInstance() == null) {
            HiSearchLog.logInfo(TAG, "reportToHiAnaly HiAnalyticsInstance is null");
            synchronized (this) {
                pendingReportCache.put(eventId, map);
            }
            return;
        }
        // Parked events are sent before the current one, so they come first in the event stream.
        flushPendingCache();
        getHiAnalyticsInstance().onEvent(0, String.valueOf(eventId), map);
        HiSearchLog.logInfo(TAG, "reportToHiAnaly end id=" + eventId);
    }

    /**
     * Drains reportQueue in FIFO order into the given instance; a null instance leaves the queue
     * untouched.
     */
    public final void flushReportQueue(HiAnalyticsInstance instance) {
        if (reportQueue.isEmpty() || instance == null) {
            return;
        }

        while (reportQueue.peek() != null) {
            EventCache.ReportEntry reportEntry = reportQueue.poll();
            // poll() can still return null if another thread emptied the queue after peek(), so
            // the entry is checked again.
            if (reportEntry == null) {
                continue;
            }
            instance.onEvent(0, reportEntry.getEventId(), reportEntry.getParams());
            HiSearchLog.logInfo(TAG, "releaseReportCacheQueue id=" + reportEntry.getEventId());
        }
    }

    /**
     * Expects content shaped like {"data":{"data":{"en":...,"cd":{...}}}}. The en value becomes
     * the event name, and the JSON text of cd becomes the action value.
     */
    public void reportContentAction(String actionType, String content, int position, String traceIds) {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        LinkedHashMap<String, String> map = new LinkedHashMap<>(16);

        String en = "";
        JSONObject cd = null;
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.has("data")) {
                JSONObject dataInfo = jsonObject.optJSONObject("data");
                if (dataInfo != null) {
                    JSONObject data = dataInfo.optJSONObject("data");
                    if (data != null) {
                        en = data.optString("en");
                        cd = data.optJSONObject("cd");
                    }
                }
            }
        } catch (Exception e) {
            // Malformed JSON is only logged; en stays empty, so reportEvent later drops the event.
            HiSearchLog.logInfo(TAG, "e:" + e.toString());
        }
        // A missing cd yields an empty action string instead of null.
        String action = Optional.ofNullable(cd).map(JSONObject :: toString).orElse("");
        map.put("action", action);
        map.put("type", actionType);
        map.put("package", "com.huawei.search");
        map.put("source", "hiSearch");
        map.put("query", "");
        map.put("position", String.valueOf(position));
        map.put("lan", LanguageUtil.getLanguage2());
        map.put("country", LanguageUtil.getCountry2());
        map.put("content", content);
        map.put("traceId", traceIds);

        // Example: content whose data.data.en is "x" is sent as event "x"; content lacking en
        // gives an empty id and nothing is sent.
        reportEvent(en, map);
    }

    public void reportSearchQuery(String actionType, String content, int position, String traceIds,
                                     String query) {
        // Null or empty content and a null query become empty strings, so those map values are
        // never null.
        content = TextUtils.isEmpty(content) ? "" : content;
        query = query == null ? "" : query;
        LinkedHashMap<String, String> map = new LinkedHashMap<>(16);
        map.put("type", actionType);
        map.put("package", "com.huawei.search");
        map.put("source", "hiSearch");
        map.put("query", Utilities.isOverseas() ? "" : query);
        map.put("position", String.valueOf(position));
        map.put("lan", LanguageUtil.getLanguage2());
        map.put("country", LanguageUtil.getCountry2());
        map.put("content", content);
        map.put("traceId", traceIds);
        // Overseas clicks bypass HiAnalytics. The map goes to SearchReporter.reportEvent with an
        // empty query; then the real query is set on the same map object and passed to
        // reportEventAfter.
        if (Utilities.isOverseas()) {
            SearchReporter.getReporter().reportEvent(String.valueOf(EVENT_ID_CARD_CLICK), map);
            map.put("query", query);
            SearchReporter.getReporter().reportEventAfter(String.valueOf(EVENT_ID_CARD_CLICK), map);
        } else {
            reportToAnalytics(EVENT_ID_CARD_CLICK, map);
        }
    }

    /**
     * Sends a string-id event and, like reportToAnalytics, adds serviceRegion to the caller's map.
     */
    public final void reportEvent(String eventId, LinkedHashMap<String, String> map) {
        if (! Utilities.isReportEnabled()) {
            HiSearchLog.logInfo(TAG, "reportToHiAnaly not enable report");
            return;
        }
        // An empty id is dropped outright and never queued.
        if (TextUtils.isEmpty(eventId)) {
            HiSearchLog.logInfo(TAG, "reportToHiAnaly eventName is empty");
            return;
        }
        map.put("serviceRegion", DeviceUtil.getServiceRegion());
        HiSearchLog.logInfo(TAG, "reportToHiAnaly event id=" + eventId + ", map" +
                ".entrySet(): " + Arrays.toString(map.entrySet().toArray()));
        HiAnalyticsInstance instance = getHiAnalyticsInstance();
        // Unlike pendingReportCache, the queue keeps every event in arrival order, including
        // repeated ids.
        if (instance == null) {
            HiSearchLog.logInfo(TAG, "reportToHiAnaly HiAnalyticsInstance is null");
            // 放入待发送缓存队列暂存
            reportQueue.add(new EventCache.ReportEntry(String.valueOf(eventId), map));
            return;
        }
        // 发送缓存
        flushReportQueue(instance);
        // 发送事件
        instance.onEvent(0, String.valueOf(eventId), map);
        HiSearchLog.logInfo(TAG, "reportToHiAnaly end id=" + eventId);
    }

    /**
     *  发送缓存数据
     */
    public final synchronized void flushPendingCache() {
        // Runs under the same monitor as the cache write in reportToAnalytics, so no put
        // interleaves with this loop or with clear().
        if (pendingReportCache.size() > 0 && getHiAnalyticsInstance() != null) {
            int id;
            for (int i = 0; i < pendingReportCache.size(); i++) {
                id = pendingReportCache.keyAt(i);
                LinkedHashMap<String, String> map = pendingReportCache.get(id);
                // Empty maps are not sent but are still removed by the clear below.
                if (!map.isEmpty()) {
                    getHiAnalyticsInstance().onEvent(0, String.valueOf(id), map);
                    HiSearchLog.logInfo(TAG, "releaseReportCache id=" + id);
                }
            }
            // Clearing after the loop means each cached event is sent at most once.
            pendingReportCache.clear();
        }
    }
}
