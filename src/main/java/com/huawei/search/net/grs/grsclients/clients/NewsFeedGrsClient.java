/*
 * Keeps the news feed service's GRS url and fetch time in shared preferences, behind a lazily
 * created singleton. updateGrs refreshes at once or after 12 hours, and updateGrsUrl asks the GRS
 * client asynchronously for the ROOTV2 key. It reports the elapsed time to
 * MaintainReporterManager, then stores the url through successCall and calls
 * GrsUtil.setServiceRegion. Failure code -5 falls back to a blocking lookup. getGrsUrl only reads
 * the stored value.
 */
package com.huawei.search.net.grs.grsclients.clients;

import android.text.TextUtils;

import com.huawei.hms.framework.network.grs.IQueryUrlCallBack;
import com.huawei.search.net.grs.GrsUtil;
import com.huawei.search.net.grs.grsclients.base.BaseGrs;

import unnamed.HiSearchLog;
import unnamed.MaintainReporterManager;
import unnamed.SharedPrefsUtil;

/**
 * NewsFeedGrsClient
 */
public class NewsFeedGrsClient extends BaseGrs {
    public static final String TAG = "NewsFeedGrsClient";

    public static final String INVALID_URL = "";

    public static final long INVALID_TIMESTAMP = 0;

    /**
     * single instance
     */
    public static class InstanceHolder {
        public static final NewsFeedGrsClient INSTANCE = new NewsFeedGrsClient();
    }

    /**
     * instance
     *
     * @return instance
     */
    public static NewsFeedGrsClient getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void getSynGetGrsUrl(String serviceName, String key) {
        String url = GrsUtil.getGrsClient().synGetGrsUrl(serviceName, key);
        if (!TextUtils.isEmpty(url)) {
            // The region is set only after successCall has had the chance to store the url,
            // matching the order in the async success path.
            successCall(url);
            GrsUtil.setServiceRegion();
        } else {
            grsOfflineClearUrl();
        }
    }

    /**
     * Unlike the analytics and agreement clients, this branch sends no BaseReporter notification.
     * The current time stamp delays the next check-time retry by 12 hours.
     */
    private void grsOfflineClearUrl() {
        long currentTimeMillis = System.currentTimeMillis();
        SharedPrefsUtil.putString("com.huawei.search", "grsUrlNewsFeed",
                INVALID_URL);
        SharedPrefsUtil.putLong("com.huawei.search",
                "lastTimeNewsFeedGrsSuccess", currentTimeMillis);
    }

    private void setGrsUrl(long time, String url) {
        SharedPrefsUtil.putString("com.huawei.search", "grsUrlNewsFeed", url);
        SharedPrefsUtil.putLong("com.huawei.search", "lastTimeNewsFeedGrsSuccess",
                time);
    }

    private void updateGrsUrl() {
        // Taken before the request so both the success and failure reports measure the full lookup
        // time.
        final long startTime = System.currentTimeMillis();
        HiSearchLog.logInfo(TAG, "key " + KEY_DEFAULT_V2 + " service name "
                + "com.huawei.cloud.NewsFeed");
        GrsUtil.getGrsClient()
                .ayncGetGrsUrl("com.huawei.cloud.NewsFeed",
              KEY_DEFAULT_V2, new IQueryUrlCallBack() {
                    @Override
                    public void onCallBackSuccess(String url) {
                        MaintainReporterManager.getInstance()
                                .reportResult(startTime, "1", url);
                        successCall(url);
                        // This runs even when successCall rejected the url format and stored
                        // nothing.
                        GrsUtil.setServiceRegion();
                    }

                    @Override
                    public void onCallBackFail(int errorCode) {
                        MaintainReporterManager.getInstance()
                                .reportResult(startTime, "1", null);
                        HiSearchLog.logErrorMessage(TAG, "onCallBackFail " + errorCode);
                        // Any other failure code only logs and reports, so the cached url
                        // survives.
                        if (errorCode == -5) {
                            getSynGetGrsUrl(
                                    "com.huawei.cloud.NewsFeed",
                                    KEY_DEFAULT_V2);
                        }
                    }
                });
    }

    @Override
    public void clearMsgFromSp() {
        SharedPrefsUtil.putString("com.huawei.search", "grsUrlNewsFeed",
                INVALID_URL);
        SharedPrefsUtil.putLong("com.huawei.search", "lastTimeNewsFeedGrsSuccess",
                INVALID_TIMESTAMP);
        // Clearing also resets this separate timestamp, which the other fields of this class do
        // not use.
        SharedPrefsUtil.putLong("com.huawei.search", "lastTimeIpGrsSuccess",
                INVALID_TIMESTAMP);
    }

    @Override
    public synchronized String getGrsUrl() {
        return SharedPrefsUtil.getString("com.huawei.search", "grsUrlNewsFeed",
                INVALID_URL);
    }

    @Override
    public void updateGrs(boolean isCheck) {
        HiSearchLog.logInfo(TAG, "updateGrs isCheckTime: " + isCheck);
        if (!isCheck) {
            updateGrsUrl();
        } else {
            long time = SharedPrefsUtil.getLong("com.huawei.search",
                    "lastTimeNewsFeedGrsSuccess", INVALID_TIMESTAMP);
            long currentTime = System.currentTimeMillis();
            // Example: stored time 00:00 and now 12:30 gives 12.5 h, over 12 h, so it refreshes;
            // at 11:59 it skips. A cleared time of 0 or a backward clock also refreshes.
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
        // The stored time is the moment of writing, which the next updateGrs(true) measures
        // against.
        setGrsUrl(System.currentTimeMillis(), url);
    }
}
