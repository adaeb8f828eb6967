/*
 * Builds maintenance events as ordered string maps, each sent under a numeric event id through
 * reportToHiAnalytics, which checks the report switch, adds region fields, logs in debug mode and
 * hands the map to the analytics instance. When no instance is available, the map waits in
 * pendingReports keyed by event id, and the next direct send flushes that cache first so older
 * events go out before the new one. Most timing fields are the current time minus a
 * caller-supplied start timestamp in milliseconds.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.hianalytics.process.HiAnalyticsInstance;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.search.model.server.RspBean;
import com.huawei.search.model.server.report.ExposureBean;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.alibaba.fastjson.JSONException;

/**
 * reporter
 */
public class MaintainReporterManager extends BaseReporter {
    public static final MaintainReporterManager INSTANCE = new MaintainReporterManager();
    // Reports cached until the analytics instance is available
    public ConcurrentHashMap<Integer, LinkedHashMap<String, String>> pendingReports = new ConcurrentHashMap<>(16);
    public long startTime = 0L;
    public boolean started = false;
    /**
     * Read once when the class is initialized, so later changes to debug mode do not affect
     * logging.
     */
    public static boolean debugEnabled = DeviceUtil3.isDebugMode();

    /**
     * Returns -1 when there is no response, so a missing response is reported as httpCode -1.
     */
    public static int getHttpCode(Response<? extends RspBean> response) {
        return (response != null) ? response.getCode() : -1;
    }

    /**
     * Falls back to -1 when either the response or its body is null, matching getHttpCode's
     * default.
     */
    public static int getRtnCode2(Response<? extends RspBean> response) {
        if (response != null && response.getBody() != null) {
            return response.getBody().getRtnCode();
        }
        return -1;
    }

    /**
     * Returns an empty string rather than null when the response or its body is missing.
     */
    public static String getRtnDesc2(Response<? extends RspBean> response) {
        if (response != null && response.getBody() != null) {
            return response.getBody().getRtnDesc();
        }
        return "";
    }

    /**
     * Calls initConfig only while the base configuration tag is empty, then returns the same
     * instance on every call.
     */
    public static MaintainReporterManager getInstance() {
        if (TextUtils.isEmpty(getConfigTag())) {
            initConfig();
        }
        return INSTANCE;
    }

    public static String generateTraceId() {
        return UUID.randomUUID().toString();
    }

    /**
     * runTime is a start timestamp in milliseconds and the sent value is the elapsed time, e.g. a
     * start of 1000 read at 1250 gives runTime "250"; result and detailResult are fixed at 0 and
     * each call makes a fresh traceId.
     */
    public void reportTypeRunTime(int type, long runTime) {
        LinkedHashMap<String, String> countMap = new LinkedHashMap<>(16);
        countMap.put("type", String.valueOf(type));
        countMap.put("traceId", generateTraceId());
        countMap.put("runTime", String.valueOf(System.currentTimeMillis() - runTime));
        countMap.put("result", String.valueOf(0));
        countMap.put("detailResult", String.valueOf(0));
        reportToHiAnalytics(600003, countMap);
    }

    /**
     * Adds fields to the caller's map in place, so the map passed in comes back holding
     * serviceRegion and, when overseas, the language and country fields.
     */
    public final void reportToHiAnalytics(int id, LinkedHashMap<String, String> countMap) {
        if (!Utilities.isReportEnabled() || countMap == null) {
            HiSearchLog.logInfo("MaintainReporterManager", "reportToHiAnaly not enable report", new Object[0]);
            return;
        }

        countMap.put("serviceRegion", DeviceUtil5.getServiceRegion());
        if (Utilities.isOverseas()) {
            countMap.put("deviceLanguage", Utilities.getLanguageCode());
            countMap.put("deviceRegion", Locale.getDefault().getCountry());
        }

        if (debugEnabled) {
            // In the maps built here deviceId is put before other fields, so it is followed by a
            // comma and the pattern removes it from the logged text.
            HiSearchLog.logHi("MaintainReporterManager", "reportMaintainToHiAnaly event id=" + id + ", map: " + Arrays.toString(countMap.entrySet().toArray()).replaceFirst("deviceId=[\\S]*,", ""));
        }

        // With no instance the map is only cached; it goes out when flushPendingReports later runs
        // with an instance present, as this method does on its next direct send.
        if (getHiAnalyticsInstance() == null) {
            pendingReports.put(id, countMap);
        } else {
            // Flushing before onEvent sends cached events ahead of this one.
            flushPendingReports();
            getHiAnalyticsInstance().onEvent(1, String.valueOf(id), countMap);
            HiSearchLog.logInfo("MaintainReporterManager", "end id=" + id, new Object[0]);
        }
    }

    /**
     * result is 0 only when jumpStatus is 0 and -1 for any other value; initCode becomes the
     * traceId and initRst the httpStatus.
     */
    public void reportWebShow(long runInitTime, int jumpStatus, int initRst, String initCode) {
        LinkedHashMap<String, String> countMap = new LinkedHashMap<>(16);
        countMap.put("traceId", initCode);
        countMap.put("type", "web");
        countMap.put("showTime", String.valueOf(System.currentTimeMillis() - runInitTime));
        countMap.put("result", String.valueOf(jumpStatus == 0 ? 0 : -1));
        countMap.put("httpStatus", String.valueOf(initRst));
        reportToHiAnalytics(600010, countMap);
    }

    /**
     * result is -1 when initMsg is null or empty and 0 otherwise, with initMsg sent as
     * detailResult and initCode as type.
     */
    public void reportResult(long runTime, String initCode, String initMsg) {
        int result = TextUtils.isEmpty(initMsg) ? -1 : 0;
        LinkedHashMap<String, String> countMap = new LinkedHashMap<>(16);
        countMap.put("type", initCode);
        countMap.put("runTime", String.valueOf(System.currentTimeMillis() - runTime));
        countMap.put("result", String.valueOf(result));
        countMap.put("detailResult", initMsg);
        reportToHiAnalytics(600007, countMap);
    }

    /**
     * The HTTP status comes from initRst and the result from initCode; runInitTime is the
     * request's start time, so runTime is the elapsed milliseconds.
     */
    public void reportCardRequest(long runInitTime, String initUrl, String initId, int initRst, int initCode) {
        LinkedHashMap<String, String> countMap = new LinkedHashMap<>(16);
        countMap.put("traceId", generateTraceId());
        countMap.put("serverUrl", initUrl);
        countMap.put("cardId", initId);
        countMap.put("runTime", String.valueOf(System.currentTimeMillis() - runInitTime));
        countMap.put("result", String.valueOf(initCode));
        countMap.put("httpStatus", String.valueOf(initRst));
        reportToHiAnalytics(600004, countMap);
    }

    /**
     * initUrl is sent as cardId and the int initId as detailResult, while result is fixed at 0.
     */
    public void reportCardShow(String initCode, long initTime, String initUrl, int initId) {
        LinkedHashMap<String, String> countMap = new LinkedHashMap<>(16);
        countMap.put("traceId", initCode);
        countMap.put("cardId", initUrl);
        countMap.put("showTime", String.valueOf(System.currentTimeMillis() - initTime));
        countMap.put("result", String.valueOf(0));
        countMap.put("detailResult", String.valueOf(initId));
        reportToHiAnalytics(600005, countMap);
    }

    /**
     * initRst is a start timestamp sent raw as time and subtracted from now for delay, e.g. 5000
     * read at 5300 gives delay "300"; initBoolean becomes httpCode and initUuid is sent as the
     * text true or false under ipRegion.
     */
    public void reportCloudRequest(String initId, String initCode, long initRst, int initUrl, String initMsg, int initBoolean, boolean initUuid, String initTime) {
        HiSearchLog.logInfo("MaintainReporterManager", "reportCloudRequest methodType is " + initId, new Object[0]);
        LinkedHashMap<String, String> countMap = new LinkedHashMap<>(16);
        countMap.put("methodType", initId);
        countMap.put("traceId", initCode);
        countMap.put("time", String.valueOf(initRst));
        countMap.put("delay", String.valueOf(System.currentTimeMillis() - initRst));
        countMap.put("rtnCode", String.valueOf(initUrl));
        countMap.put("rtnDesc", initMsg);
        countMap.put("httpCode", String.valueOf(initBoolean));
        countMap.put("ipRegion", String.valueOf(initUuid));
        countMap.put("data", initTime);
        reportToHiAnalytics(600002, countMap);
    }

    /**
     * Takes rtnCode, rtnDesc and httpCode from the response, so a null response yields -1, an
     * empty description and httpCode -1, and a null body yields the first two of those.
     */
    public void reportCloudResponse(String initCode, String initMsg, long initBoolean, Response<? extends RspBean> initUuid, boolean initId, String initArgs) {
        reportCloudRequest(initCode, initMsg, initBoolean, getRtnCode2(initUuid), getRtnDesc2(initUuid), getHttpCode(initUuid), initId, initArgs);
    }

    /**
     * Sends nothing when the query is null or the list is null or empty.
     */
    public void reportExposure(String initCode, List<ExposureBean> initMsg) {
        if (initMsg == null || initMsg.size() == 0 || initCode == null) {
            return;
        }
        int type = CategoryUtils.getCurrentPageType();
        try {
            String data = JsonUtil.toJson(initMsg);
            LinkedHashMap<String, String> countMap = new LinkedHashMap<>(16);
            countMap.put("query", initCode);
            countMap.put("exposure", data);
            countMap.put("tab", String.valueOf(type));
            countMap.put("page", "2");
            countMap.put("uuid", Utilities.getUuid());
            countMap.put("traceId", DeviceUtil5.getTraceId());
            countMap.put("time", String.valueOf(System.currentTimeMillis()));
            // fromAssWord is added only when the current associate word is non-empty and equals
            // the category region.
            String associateword = AssociateWordManager.getInstance().getCurrentWord();
            if (!TextUtils.isEmpty(associateword) && associateword.equals(CategoryUtils.getCategoryRegion())) {
                countMap.put("fromAssWord", AssociateWordManager.getInstance().getFromAssWord());
            }
            reportToHiAnalytics(600011, countMap);
        } catch (JSONException e) {
            HiSearchLog.logInfo("MaintainReporterManager", "exposureList to json fails", new Object[0]);
        }
    }

    /**
     * The caller's map is sent as is, apart from the region fields reportToHiAnalytics adds to it;
     * a null map is only logged.
     */
    public void reportCommon(LinkedHashMap<String, String> initFlag) {
        reportToHiAnalytics(600034, initFlag);
    }

    /**
     * Same fields as reportWebShow but sent under event 600006; result is 0 only when
     * initInitActionCallback is 0.
     */
    public void reportWebResult(long initFlag, int initInitActionCallback, int initDownLoadBitmap, String initExceptionMachineIds) {
        LinkedHashMap<String, String> countMap = new LinkedHashMap<>(16);
        countMap.put("traceId", initExceptionMachineIds);
        countMap.put("type", "web");
        countMap.put("showTime", String.valueOf(System.currentTimeMillis() - initFlag));
        countMap.put("result", String.valueOf(initInitActionCallback == 0 ? 0 : -1));
        countMap.put("httpStatus", String.valueOf(initDownLoadBitmap));
        reportToHiAnalytics(600006, countMap);
    }

    /**
     * Shares event id 600011 with reportExposure but sends type web and no exposure or page field.
     */
    public void reportWebSearch(String initInitActionCallback) {
        if (initInitActionCallback == null) {
            return;
        }
        int type = CategoryUtils.getCurrentPageType();
        LinkedHashMap<String, String> countMap = new LinkedHashMap<>(16);
        countMap.put("query", initInitActionCallback);
        countMap.put("tab", String.valueOf(type));
        countMap.put("uuid", Utilities.getUuid());
        countMap.put("traceId", DeviceUtil5.getTraceId());
        countMap.put("type", "web");
        countMap.put("time", String.valueOf(System.currentTimeMillis()));
        String associateword = AssociateWordManager.getInstance().getCurrentWord();
        if (!TextUtils.isEmpty(associateword) && associateword.equals(CategoryUtils.getCategoryRegion())) {
            countMap.put("fromAssWord", AssociateWordManager.getInstance().getFromAssWord());
        }
        reportToHiAnalytics(600011, countMap);
    }

    /**
     * Adds tab, uuid, traceId and time to the caller's map in place; a null map skips that and
     * still reaches reportToHiAnalytics, which logs and returns.
     */
    public void reportBehavior(LinkedHashMap<String, String> initType) {
        int type = CategoryUtils.getCurrentPageType();
        if (initType != null) {
            initType.put("tab", String.valueOf(type));
            initType.put("uuid", Utilities.getUuid());
            initType.put("traceId", DeviceUtil5.getTraceId());
            initType.put("time", String.valueOf(System.currentTimeMillis()));
            String associateword = AssociateWordManager.getInstance().getCurrentWord();
            if (!TextUtils.isEmpty(associateword) && associateword.equals(CategoryUtils.getCategoryRegion())) {
                initType.put("fromAssWord", AssociateWordManager.getInstance().getFromAssWord());
            }
        }
        reportToHiAnalytics(600009, initType);
    }

    /**
     * Pairs the device id with the given result; reportTraceResult below adds a traceId, and the
     * two show methods send showTime under ids 600014 and 600016.
     */
    public void reportDeviceResult(String initId) {
        LinkedHashMap<String, String> countMap = new LinkedHashMap<>(16);
        countMap.put("deviceId", DeviceUtil3.getDeviceId());
        countMap.put("result", initId);
        reportToHiAnalytics(600020, countMap);
    }

    public void reportTraceResult(String initUuid, String initId) {
        LinkedHashMap<String, String> countMap = new LinkedHashMap<>(16);
        countMap.put("deviceId", DeviceUtil3.getDeviceId());
        countMap.put("traceId", initUuid);
        countMap.put("result", initId);
        reportToHiAnalytics(600022, countMap);
    }

    public void reportDeviceCardShow(String initId, String initInit) {
        LinkedHashMap<String, String> countMap = new LinkedHashMap<>(16);
        countMap.put("deviceId", DeviceUtil3.getDeviceId());
        countMap.put("showTime", initId);
        countMap.put("result", initInit);
        reportToHiAnalytics(600014, countMap);
    }

    public void reportDeviceShow(String initId, String initInit) {
        LinkedHashMap<String, String> countMap = new LinkedHashMap<>(16);
        countMap.put("deviceId", DeviceUtil3.getDeviceId());
        countMap.put("showTime", initId);
        countMap.put("result", initInit);
        reportToHiAnalytics(600016, countMap);
    }

    /**
     * Keeps the first recorded start time: nothing changes once started is true or while startTime
     * is already nonzero.
     */
    public void recordStartTime() {
        if (this.started) {
            return;
        }
        if (startTime != 0L) {
            return;
        }
        this.startTime = System.currentTimeMillis();
    }

    /**
     * Each cached report is sent under its event id. Each entry is removed from the cache as it is
     * taken, whether or not an instance was present for it.
     */
    public final void flushPendingReports() {
        if (!this.pendingReports.isEmpty()) {
            // ConcurrentHashMap iteration tolerates the removals made here and puts made by other
            // threads while it runs.
            this.pendingReports.forEach((key, value) -> {
                // remove(key, value) succeeds only if the entry still maps to this same map, so an
                // entry already taken by a concurrent flush, or replaced by a newer put for the
                // same id, is skipped in this pass.
                if (!this.pendingReports.remove(key, value)) {
                    return;
                }
                HiAnalyticsInstance instance = getHiAnalyticsInstance();
                if (instance != null) {
                    instance.onEvent(1, String.valueOf(key), value);
                    HiSearchLog.logInfo("MaintainReporterManager", "releaseMaintenanceReportCache id=" + key, new Object[0]);
                }
            });
        }
    }
}
