/*
 * Looks up two agreement-service endpoints through GRS, for the keys ROOT and COMMONAPI, and
 * stores each accepted URL in the "com.huawei.search" preferences. Both lookups run
 * asynchronously, and each success callback writes its own preference key. Both callbacks also
 * refresh one shared success timestamp. updateGrs uses that timestamp to limit refreshes to once
 * per 12 hours unless the caller skips the check. Readers get the stored values through getGrsUrl
 * and getGrsUrlByKey. Saving a ROOT URL also calls TmsCloudServer.getInstance, which reloads its
 * base URLs if either one is still empty.
 */
package com.huawei.search.net.grs.grsclients.clients;

import android.text.TextUtils;

import com.huawei.hms.framework.network.grs.GrsApi;
import com.huawei.hms.framework.network.grs.IQueryUrlCallBack;
import com.huawei.search.net.grs.GrsUtil;
import com.huawei.search.net.grs.grsclients.base.BaseGrs;
import com.huawei.search.net.tms.TmsCloudServer;

import unnamed.PreferenceUtil;
import unnamed.Logger;

public class TmsGrsClient extends BaseGrs {
    public static final String TAG = "TmsGrsClient";
    /**
     * Returned by the getters when nothing is stored under the requested preference key.
     */
    public static final String INVALID_URL = "";
    /**
     * Default for the last-success time: with 0 the elapsed time is the whole epoch offset, far
     * above 12 hours, so the first timed check refreshes.
     */
    public static final long INVALID_TIMESTAMP = 0L;

    /**
     * The holder class is initialized by the JVM on its first access, so the single instance is
     * created lazily, on the first call here.
     */
    public static TmsGrsClient getInstance() {
        return TmsGrsClient.InstanceHolder.INSTANCE;
    }

    private void updateGrsUrl() {
        String serviceName = "com.huawei.cloud.agreementservice";
        Logger.info(TAG, "key ROOT" + ",service name " + serviceName, new Object[]{});
        // The two lookups are issued back to back and are independent, so their callbacks may
        // arrive in either order; a failure is only logged and leaves the stored URLs and
        // timestamp as they were, so a later timed check tries again.
        GrsApi.ayncGetGrsUrl(serviceName, "ROOT", new IQueryUrlCallBack() {
            public void onCallBackSuccess(String url) {
                TmsGrsClient.this.writeRootKeyMsgToSp(url);
            }

            public void onCallBackFail(int errorCode) {
                Logger.error(TAG, "onCallBackFail " + errorCode);
            }
        });

        Logger.info(TAG, "key " + "COMMONAPI" + ",service name " + serviceName, new Object[]{});

        //异步获取G RS endpoint URL
        GrsApi.ayncGetGrsUrl(serviceName, "COMMONAPI", new IQueryUrlCallBack() {
            public void onCallBackSuccess(String url) {
                TmsGrsClient.this.writeCommonKeyMsgToSp(url);
            }

            public void onCallBackFail(int errorCode) {
                Logger.error(TAG, "onCallBackFail " + errorCode);
            }
        });
    }

    @Override
    public String getGrsUrl() {
        //ROOT 对应com.huawei.cloud.agreementservice
        return PreferenceUtil.getString("com.huawei.search", "grsUrlTms", INVALID_URL);
    }

    public String getGrsUrlByKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return INVALID_URL;
        }
        // "COMMONAPI" selects grsUrlCommonTms; any other non-empty key, such as "ROOT", falls back
        // to grsUrlTms.
        char c = key.equals("COMMONAPI") ? (char) 0 : (char) 1;
        String value = (c == 0) ? "grsUrlCommonTms" : "grsUrlTms";
        return PreferenceUtil.getString("com.huawei.search", value, INVALID_URL);
    }

    @Override
    public void updateGrs(boolean isCheckTime) {
        Logger.info(TAG, "updateGrs isCheckTime: " + isCheckTime, new Object[]{});

        // Passing false forces both lookups whatever the stored timestamp says.
        if (!isCheckTime) {
            updateGrsUrl();
            return;
        }

        long lastTime = PreferenceUtil.getLong("com.huawei.search", "lastTimeTMSClientGrsSuccess", INVALID_TIMESTAMP);
        long currentTime = System.currentTimeMillis();
        // 43200000 ms is 12 hours: with lastTime 1000 and currentTime 43201001 the difference is
        // 43200001, so the refresh runs; a current time earlier than the stored one, such as after
        // a clock change, also forces a refresh.
        boolean isOverGrsCheckTime =
                (currentTime - lastTime > 43200000L) || (currentTime < lastTime);
        if (isOverGrsCheckTime) {
            Logger.info(TAG,"update grs tms url from server to sp", new Object[]{});
            updateGrsUrl();
        } else {
            Logger.info(TAG,"time is not achieve 12h", new Object[]{});
        }
    }

    @Override
    public void writeMsgToSp(String url) {

    }

    /*
    * key=ROOT 对应serviceURL
    * */
    public void writeRootKeyMsgToSp(String url) {
        // Only a URL accepted by GrsUtil.isUrlHttp is stored; otherwise both the old URL and the
        // old timestamp stay in place.
        if (GrsUtil.isUrlHttp(url)) {
            // The timestamp is written before the URL, and TmsCloudServer.getInstance runs last,
            // so it sees the new preference; it rebuilds its base URLs only while one of them is
            // empty.
            Logger.info(TAG, "writeRootKeyMsgToSp, onCallBackSuccess " + url);
            // 保存配置成功的时间
            PreferenceUtil.putLong("com.huawei.search", "lastTimeTMSClientGrsSuccess", System.currentTimeMillis());
            // save url to pref
            PreferenceUtil.putString("com.huawei.search", "grsUrlTms", url);
            //重新获取base url
            TmsCloudServer.getInstance();
        } else {
            Logger.info(TAG, "onCallBackSuccess url is error format", new Object[]{});
        }
    }

    /*
     * key=COMMONAPI 对应serviceURL
     * */
    public void writeCommonKeyMsgToSp(String url) {
        // Same check as for ROOT, but the URL goes to grsUrlCommonTms and no base-URL reload
        // follows; the shared timestamp still restarts the 12-hour window.
        if (GrsUtil.isUrlHttp(url)) {
            Logger.info(TAG, "writeCommonKeyMsgToSp, onCallBackSuccess " + url);
            // 保存配置成功的时间
            PreferenceUtil.putLong("com.huawei.search", "lastTimeTMSClientGrsSuccess", System.currentTimeMillis());
            // save url to pref
            PreferenceUtil.putString("com.huawei.search", "grsUrlCommonTms", url);
        } else {
            Logger.info(TAG, "onCallBackSuccess url is error format", new Object[]{});
        }
    }

    @Override
    public void clearMsgFromSp() {
        // With the timestamp reset to 0, the next updateGrs(true) passes the 12-hour check and
        // looks up both keys again.
        PreferenceUtil.putString("com.huawei.search", "grsUrlTms", "");
        PreferenceUtil.putLong("com.huawei.search", "lastTimeTMSClientGrsSuccess", 0L);
    }

    public static class InstanceHolder {
        public static final TmsGrsClient INSTANCE = new TmsGrsClient();
    }
}
