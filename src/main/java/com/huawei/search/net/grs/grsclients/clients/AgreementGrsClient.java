/*
 * Keeps the agreement service's GRS url and the time it was fetched in shared preferences, behind
 * a lazily created singleton. updateGrs decides whether to refresh, and updateGrsUrl asks the GRS
 * client asynchronously for the ROOTV2 key. On success, successCall checks the format and
 * writeMsgToSp stores the url with the current time, then notifies BaseReporter. On failure code
 * -5 a blocking lookup is tried, and an empty answer stores an empty url stamped with the current
 * time. getGrsUrl only reads the stored value and never starts a lookup.
 */
package com.huawei.search.net.grs.grsclients.clients;

import android.text.TextUtils;

import com.huawei.hms.framework.network.grs.IQueryUrlCallBack;
import com.huawei.search.net.grs.GrsUtil;
import com.huawei.search.net.grs.grsclients.base.BaseGrs;

import unnamed.BaseReporter;
import unnamed.HiSearchLog;
import unnamed.SharedPrefsUtil;

/**
 * 协议微服务 GRS 客户端
 *
 */
public class AgreementGrsClient extends BaseGrs {
    /**
     * TAG
     */
    public static final String TAG = "AgreementGrsClient";

    /**
     * Stored by clearMsgFromSp and by the offline path, and returned by getGrsUrl when nothing has
     * been stored yet.
     */
    public static final String INVALID_URL = "";

    /**
     * After clearMsgFromSp stores this, the next updateGrs(true) sees current time minus 0, far
     * over 12 hours, so it always refreshes.
     */
    public static final long INVALID_TIMESTAMP = 0;

    /**
     * single instance
     */
    public static class InstanceHolder {
        public static final AgreementGrsClient INSTANCE = new AgreementGrsClient();
    }

    /**
     * instance
     *
     * @return instance
     */
    public static AgreementGrsClient getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void getSynGetGrsUrl(String serviceName, String key) {
        // This blocking lookup runs on whatever thread delivers the async failure callback.
        String url = GrsUtil.getGrsClient().synGetGrsUrl(serviceName, key);
        if (!TextUtils.isEmpty(url)) {
            successCall(url);
        } else {
            // Stamping the current time means a later updateGrs(true) waits a full 12 hours before
            // retrying, while getGrsUrl returns the empty url.
            grsOfflineClearUrl();
        }
    }

    private void grsOfflineClearUrl() {
        long currentTimeMillis = System.currentTimeMillis();
        SharedPrefsUtil.putString("com.huawei.search", "grsUrlAgreement",
                INVALID_URL);
        SharedPrefsUtil.putLong("com.huawei.search",
                "lastTimeAgreementGrsSuccess", currentTimeMillis);
        BaseReporter.onGrsUrlUpdated();
    }

    private void setGrsUrl(long time, String url) {
        SharedPrefsUtil.putString("com.huawei.search", "grsUrlAgreement", url);
        SharedPrefsUtil.putLong("com.huawei.search",
                "lastTimeAgreementGrsSuccess", time);
        BaseReporter.onGrsUrlUpdated();
    }

    private void updateGrsUrl() {
        HiSearchLog.logInfo(TAG, "key " + KEY_DEFAULT_V2 + " service name "
                + "com.huawei.cloud.agreementservice");
        GrsUtil.getGrsClient()
                .ayncGetGrsUrl("com.huawei.cloud.agreementservice",
                        KEY_DEFAULT_V2, new IQueryUrlCallBack() {
                            @Override
                            public void onCallBackSuccess(String url) {
                                HiSearchLog.logInfo(TAG, "onCallBackSuccess");
                                successCall(url);
                            }

                            @Override
                            public void onCallBackFail(int errorCode) {
                                HiSearchLog.logErrorMessage(TAG,
                                        "onCallBackFail " + errorCode);
                                // Only this code leads to the blocking fallback; every other
                                // failure code leaves the stored url and time unchanged.
                                if (errorCode == -5) {
                                    getSynGetGrsUrl(
                                            "com.huawei.cloud.agreementservice",
                                            KEY_DEFAULT_V2);
                                }
                            }
                        });
    }

    @Override
    public void clearMsgFromSp() {
        SharedPrefsUtil.putString("com.huawei.search", "grsUrlAgreement",
                INVALID_URL);
        SharedPrefsUtil.putLong("com.huawei.search",
                "lastTimeAgreementGrsSuccess", INVALID_TIMESTAMP);
    }

    @Override
    public synchronized String getGrsUrl() {
        return SharedPrefsUtil.getString("com.huawei.search", "grsUrlAgreement",
                INVALID_URL);
    }

    @Override
    public void updateGrs(boolean isCheck) {
        HiSearchLog.logInfo(TAG, "updateGrs isCheckTime: " + isCheck);
        if (!isCheck) {
            updateGrsUrl();
        } else {
            long time = SharedPrefsUtil.getLong("com.huawei.search",
                    "lastTimeAgreementGrsSuccess", INVALID_TIMESTAMP);
            long currentTime = System.currentTimeMillis();
            // Example: last success at 08:00 and now 21:00 gives 13 h, over 12 h, so it refreshes;
            // at 09:00 it skips. A clock set back before the stored time also forces a refresh.
            if ((currentTime - time > GRS_CACHE_TIME || currentTime < time)) {
                HiSearchLog.logInfo(TAG, "update grs url from server to sp");
                updateGrsUrl();
            } else {
                HiSearchLog.logInfo(TAG, "time is not achieve 12h");
            }
        }
    }

    @Override
    public void writeMsgToSp(String url) {
        HiSearchLog.logHi(TAG, "writeMsgToSp url: " + url, new Object[0]);
        // The timestamp is taken here, after the lookup answered, not when the request was sent.
        setGrsUrl(System.currentTimeMillis(), url);
    }
}
