/*
 * Supplies the HiBoard platform url, preferring a configured alternative url and otherwise the GRS
 * url cached in shared preferences. When the cached value is not an http url, getGrsUrl blocks on
 * a synchronous GRS lookup, which is skipped while the network is down. updateGrs refreshes
 * asynchronously for the ROOT key, either at once or when 12 hours have passed. Results pass
 * through successCall into writeMsgToSp. Unlike the analytics and agreement clients, no
 * BaseReporter notification follows a write.
 */
package com.huawei.search.net.grs.grsclients.clients;

import android.text.TextUtils;

import com.huawei.hms.framework.network.grs.IQueryUrlCallBack;
import com.huawei.search.net.grs.GrsUtil;
import com.huawei.search.net.grs.grsclients.base.BaseGrs;

import unnamed.AppConfig4;
import unnamed.DeviceUtil3;
import unnamed.HiSearchLog;
import unnamed.NetworkUtils;
import unnamed.SharedPrefsUtil;

/**
 * HiBoardGrsClient
 */
public class HiBoardGrsClient extends BaseGrs {
    public static final String TAG = "HiBoardGrsClient";

    public static final String INVALID_URL = "";

    /**
     * single instance
     */
    public static class InstanceHolder {
        public static final HiBoardGrsClient INSTANCE = new HiBoardGrsClient();
    }

    /**
     * instance
     *
     * @return instance
     */
    public static HiBoardGrsClient getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * This runs when the fallback lookup returns empty. Because the time is set to now,
     * updateGrs(true) waits 12 hours before retrying, while getGrsUrl keeps attempting synchronous
     * lookups since the stored url is not http.
     */
    private void clearGrsOfflineUrl() {
        long currentTimeMillis = System.currentTimeMillis();
        SharedPrefsUtil.putString("com.huawei.search", "spGrsUrlHiBoardCloud",
                INVALID_URL);
        SharedPrefsUtil.putLong("com.huawei.search",
                "spLastTimeHiBoardCloudGrsSuccess", currentTimeMillis);
    }

    private long getLastTime() {
        // Defaults to 0 when nothing is stored, which makes the 12-hour check in updateGrs pass at
        // once.
        return SharedPrefsUtil.getLong("com.huawei.search",
                "spLastTimeHiBoardCloudGrsSuccess", 0L);
    }

    private void getSynGetGrsUrl(String serviceName, String key) {
        String url = GrsUtil.getGrsClient().synGetGrsUrl(serviceName, key);
        if (TextUtils.isEmpty(url)) {
            clearGrsOfflineUrl();
        } else {
            successCall(url);
        }
    }

    private void updateGrsUrl() {
        GrsUtil.getGrsClient()
                .ayncGetGrsUrl("hiboardPlatform",
                        KEY_DEFAULT, new IQueryUrlCallBack() {
                            @Override
                            public void onCallBackSuccess(String url) {
                                HiSearchLog.logInfo(TAG,
                                        "onCallBackSuccess " + url);
                                successCall(url);
                            }

                            @Override
                            public void onCallBackFail(int errorCode) {
                                HiSearchLog.logErrorMessage(TAG,
                                        "onCallBackFail " + errorCode);
                                // Only failure code -5 triggers the blocking lookup; other
                                // failures leave the stored values alone.
                                if (errorCode == -5) {
                                    getSynGetGrsUrl(
                                            "hiboardPlatform",
                                            KEY_DEFAULT);
                                }
                            }
                        });
    }

    @Override
    public void clearMsgFromSp() {
        SharedPrefsUtil.putString("com.huawei.search", "spGrsUrlHiBoardCloud",
                INVALID_URL);
        SharedPrefsUtil.putLong("com.huawei.search",
                "spLastTimeHiBoardCloudGrsSuccess", 0L);
    }

    @Override
    public String getGrsUrl() {
        // an alternative configured url takes precedence over the GRS one
        if (DeviceUtil3.isAlternativeUrlEnabled()) {
            // When this switch is on, the GRS preference and the network are never consulted, even
            // if the cache is empty.
            return AppConfig4.getAlternativeHiBoardUrl();
        }
        String needReadSpUrl = SharedPrefsUtil.getString("com.huawei.search",
                "spGrsUrlHiBoardCloud", INVALID_URL);
        // An empty cache fails this check too, so the first call after clearMsgFromSp goes to the
        // synchronous lookup.
        if (!GrsUtil.isUrlHttp(needReadSpUrl)) {
            return syncGetNewsUrl();
        }
        HiSearchLog.logInfo(TAG, "return grs url from sharepreference");
        return needReadSpUrl;
    }

    /**
     * Check the validity of the server URL and request the server URL
     *
     * @return String url
     */
    public String syncGetNewsUrl() {
        HiSearchLog.logInfo(TAG, "start to sync get NewsUrl");
        // Without a network the method returns the empty url, and the caller must handle that.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            HiSearchLog.logErrorMessage(TAG,
                    "syncGetNewsUrl network is not available, do nothing");
            return INVALID_URL;
        }
        String url = GrsUtil.getGrsClient().synGetGrsUrl(
                "hiboardPlatform", KEY_DEFAULT);
        // The url is returned even when successCall rejects its format and does not store it, so
        // callers may receive a value that was not cached.
        successCall(url);
        return url;
    }

    @Override
    public void updateGrs(boolean isCheck) {
        if (!isCheck) {
            updateGrsUrl();
        } else {
            long lastTime = getLastTime();
            long currentTime = System.currentTimeMillis();
            // Example: last success at 06:00 and now 19:00 gives 13 h, over 12 h, so it refreshes;
            // at 07:00 nothing happens. A current time before the stored time also counts as
            // stale.
            boolean shouldUpdata = currentTime - lastTime > GRS_CACHE_TIME
                    || currentTime < lastTime;
            HiSearchLog.logInfo(TAG,
                    "updateGrs isShouldUpdate : " + shouldUpdata);
            if (shouldUpdata) {
                updateGrsUrl();
            }
        }
    }

    @Override
    public void writeMsgToSp(String url) {
        long currentTimeMillis = System.currentTimeMillis();
        // Writes the url and its time directly rather than through a shared setter, and sends no
        // update notification.
        SharedPrefsUtil.putString("com.huawei.search", "spGrsUrlHiBoardCloud",
                url);
        SharedPrefsUtil.putLong("com.huawei.search",
                "spLastTimeHiBoardCloudGrsSuccess", currentTimeMillis);
    }
}
