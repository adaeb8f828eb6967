/*
 * Keeps the analytics service's GRS url and fetch time in shared preferences, behind a lazily
 * created singleton. updateGrs either refreshes at once or only after 12 hours, and updateGrsUrl
 * queries the GRS client asynchronously for the ROOT key. Each callback first reports the elapsed
 * time to MaintainReporterManager, with the url on success and null on failure. Then successCall
 * validates the url and writeMsgToSp stores it and notifies BaseReporter. Failure code -5 falls
 * back to a blocking lookup whose empty answer clears the url.
 */
package com.huawei.search.net.grs.grsclients.clients;

import android.text.TextUtils;

import com.huawei.hms.framework.network.grs.IQueryUrlCallBack;
import com.huawei.search.net.grs.GrsUtil;
import com.huawei.search.net.grs.grsclients.base.BaseGrs;

import unnamed.BaseReporter;
import unnamed.HiSearchLog;
import unnamed.MaintainReporterManager;
import unnamed.SharedPrefsUtil;

/**
 * HiAnalyticsGrsClient
 */
public class HiAnalyticsGrsClient extends BaseGrs {
    public static final String TAG = "HiAnalyticsGrsClient";

    public static final String INVALID_URL = "";

    public static final long INVALID_TIMESTAMP = 0;

    /**
     * single instance
     */
    public static class InstanceHolder {
        public static final HiAnalyticsGrsClient INSTANCE = new HiAnalyticsGrsClient();
    }

    /**
     * instance
     *
     * @return instance
     */
    public static HiAnalyticsGrsClient getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * An empty or null result goes to the offline branch; a non-empty one still has to pass the
     * http check in successCall before it is stored.
     */
    private void getSynGetGrsUrl(String serviceName, String key) {
        String url = GrsUtil.getGrsClient().synGetGrsUrl(serviceName, key);
        if (!TextUtils.isEmpty(url)) {
            successCall(url);
        } else {
            grsOfflineClearUrl();
        }
    }

    /**
     * The url is emptied but the time is set to now, so a check-time update treats the entry as
     * fresh for the next 12 hours.
     */
    private void grsOfflineClearUrl() {
        long currentTimeMillis = System.currentTimeMillis();
        SharedPrefsUtil.putString("com.huawei.search", "grsUrlAnalytics",
                INVALID_URL);
        SharedPrefsUtil.putLong("com.huawei.search",
                "lastTimeAnalyticsGrsSuccess", currentTimeMillis);
        BaseReporter.onGrsUrlUpdated();
    }

    private void setGrsUrl(long time, String url) {
        SharedPrefsUtil.putString("com.huawei.search", "grsUrlAnalytics", url);
        SharedPrefsUtil.putLong("com.huawei.search",
                "lastTimeAnalyticsGrsSuccess", time);
        // Listeners are told of the change after both preference writes, so they read the new url
        // and time together.
        BaseReporter.onGrsUrlUpdated();
    }

    private void updateGrsUrl() {
        // Captured before the async request so the reported duration covers the whole GRS round
        // trip, whichever callback fires.
        final long startTime = System.currentTimeMillis();
        HiSearchLog.logInfo(TAG, "key " + KEY_DEFAULT + " service name "
                + "com.huawei.cloud.hianalytics");
        GrsUtil.getGrsClient().ayncGetGrsUrl(
                "com.huawei.cloud.hianalytics", KEY_DEFAULT,
                new IQueryUrlCallBack() {
                    @Override
                    public void onCallBackSuccess(String url) {
                        MaintainReporterManager.getInstance()
                                .reportResult(startTime, "3", url);
                        HiSearchLog.logInfo(TAG, "onCallBack success: " + url);
                        successCall(url);
                    }

                    @Override
                    public void onCallBackFail(int errorCode) {
                        MaintainReporterManager.getInstance()
                                .reportResult(startTime, "3", null);
                        HiSearchLog.logErrorMessage(TAG, "onCallBackFail " + errorCode);
                        // Codes other than -5 only log and report; the cached url is kept.
                        if (errorCode == -5) {
                            getSynGetGrsUrl(
                                    "com.huawei.cloud.hianalytics",
                                    KEY_DEFAULT);
                        }
                    }
                });
    }

    @Override
    public void clearMsgFromSp() {
        SharedPrefsUtil.putString("com.huawei.search", "grsUrlAnalytics",
                INVALID_URL);
        // With the time reset to 0, the next updateGrs(true) always refreshes, because now minus 0
        // is far beyond 12 hours.
        SharedPrefsUtil.putLong("com.huawei.search",
                "lastTimeAnalyticsGrsSuccess", INVALID_TIMESTAMP);
    }

    @Override
    public synchronized String getGrsUrl() {
        return SharedPrefsUtil.getString("com.huawei.search", "grsUrlAnalytics",
                INVALID_URL);
    }

    @Override
    public void updateGrs(boolean isCheck) {
        HiSearchLog.logInfo(TAG, "updateGrs isCheckTime: " + isCheck);
        if (!isCheck) {
            updateGrsUrl();
        } else {
            long time = SharedPrefsUtil.getLong("com.huawei.search",
                    "lastTimeAnalyticsGrsSuccess", INVALID_TIMESTAMP);
            long currentTime = System.currentTimeMillis();
            // Example: stored time 10:00, now 23:00 gives 13 h, over 12 h, so it refreshes; at
            // 15:00 it only logs. A current time earlier than the stored one also refreshes.
            if (currentTime - time > GRS_CACHE_TIME
                    || currentTime < time) {
                HiSearchLog.logInfo(TAG, "update grs url from server to sp");
                updateGrsUrl();
            } else {
                HiSearchLog.logInfo(TAG, "time is not achieve 12h");
            }
        }
    }

    @Override
    public void writeMsgToSp(String url) {
        HiSearchLog.logHi(TAG, "writeMsgToSp url: " + url);
        // Stamped with the time of storing, which the 12-hour check in updateGrs later measures
        // from.
        setGrsUrl(System.currentTimeMillis(), url);
    }
}
