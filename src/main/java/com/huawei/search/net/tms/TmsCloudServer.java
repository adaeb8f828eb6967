/*
 * Holds the agreement-service base URLs in static fields and a REST client built from sBaseUrl,
 * all shared by every caller. getInstance creates the single instance and, while either base URL
 * is empty, reloads both. The reload picks test or production URLs from ServerUrls and then
 * rebuilds the client. The getters return "" rather than an empty or non-http value. TmsGrsClient
 * calls getInstance after storing a new ROOT URL.
 */
package com.huawei.search.net.tms;

import android.text.TextUtils;

import com.huawei.search.net.grs.GrsUtil;
import com.huawei.search.net.netkit.BaseNetManager;
import com.huawei.search.net.netkit.interceptor.NetkitHeadsParamsInterceptor;
import com.huawei.search.net.netkit.interceptor.NetkitHttpLoggerInterceptor;
import com.huawei.search.net.netkit.interceptor.NetkitRequestTimeoutInterceptor;

import unnamed.Logger;
import unnamed.ServerUrls;
import unnamed.EnvUtils;

public class TmsCloudServer {
    public static final String TAG = "TmsCloudServer";
    public static final int GRS_RETRY_COUNT = 3;

    public static final int GRS_PER_WAIT_TIME = 200;

    // 协议查询接口
    public static final String VERSION_INF = "/user/getVersion";

    /**
     * An empty value means not loaded; each getInstance call retries loading while it stays empty.
     */
    public static String sBaseUrl = "";

    public static String sBaseCommonUrl = "";

    public static TmsCloudServer tmsCloudServer;

    /**
     * Stays null until updateTmsServerRequest builds a client without an exception, so
     * getTmsServerRequest can return null.
     */
    public static TmsServerRequest tmsServerRequest;

    /**
     * Synchronized on the class, so concurrent callers run the creation and the reload one at a
     * time.
     */
    public static synchronized TmsCloudServer getInstance() {
        if (tmsCloudServer == null) {
            tmsCloudServer = new TmsCloudServer();
        }
        if (TextUtils.isEmpty(sBaseUrl) || TextUtils.isEmpty(sBaseCommonUrl)) {
            GrsUtil.setGrsClient(0);
            refreshTmsBaseUrlRequest();
        }
        return TmsCloudServer.tmsCloudServer;
    }

    public static void refreshTmsBaseUrlRequest() {
        // An exception from ServerUrls is only logged; fields assigned before the throw keep their
        // new values.
        try {
            if (EnvUtils.isTestEnv()) {
                Logger.info(TAG, "test env", new Object[] {});
                sBaseUrl = ServerUrls.getTestTmsUrl();
                sBaseCommonUrl = ServerUrls.getTestTmsCommonUrl();
                updateTmsServerRequest();
            } else {
                sBaseUrl = ServerUrls.getTmsUrl();
                sBaseCommonUrl = ServerUrls.getTmsCommonUrl();
                updateTmsServerRequest();
            }
        } catch (Exception e) {
            Logger.error(TAG, "refresh retrofit error");
        }
    }

    public static void updateTmsServerRequest() {
        // Only sBaseUrl is checked, because the client is built from it alone; sBaseCommonUrl is
        // not used here.
        if (TextUtils.isEmpty(sBaseUrl)) {
            Logger.warn(TAG, "updateTmsServerRequest baseUrl or sBaseCommonUrl is empty");
            return;
        }
        try {
            // The interceptors are added in this order, and the result is a TmsServerRequest
            // implementation bound to sBaseUrl.
            tmsServerRequest = BaseNetManager.restBuilder(true).baseUrl(sBaseUrl)
                    .addInterceptor(new NetkitRequestTimeoutInterceptor())
                    .addInterceptor(new NetkitHeadsParamsInterceptor())
                    .addInterceptor(new NetkitHttpLoggerInterceptor())
                    .create(TmsServerRequest.class);
        } catch (Exception ex) {
            Logger.error(TAG, "Exception");
        }
    }

    public TmsServerRequest getTmsServerRequest() {
        return tmsServerRequest;
    }

    public String getsBaseCommonUrl() {
        if (TextUtils.isEmpty(sBaseCommonUrl)) {
            Logger.error(TAG, "sBaseCommonUrl is empty");
            return "";
        } else {
            return sBaseCommonUrl;
        }
    }

    public String getsBaseCommonVersionUrl() {
        // The suffix is appended with no separator check: a base ending in "/" yields
        // "//user/getVersion".
        if (TextUtils.isEmpty(sBaseCommonUrl) || !GrsUtil.isUrlHttp(sBaseCommonUrl)) {
            Logger.error(TAG, "return empty CommonVersionUrl");
            return "";
        } else {
            return sBaseCommonUrl.concat(VERSION_INF);
        }
    }

    public String getsBaseUrl() {
        if (TextUtils.isEmpty(sBaseUrl)) {
            Logger.error(TAG, "sBaseUrl is empty");
            return "";
        } else {
            return sBaseUrl;
        }
    }

}
