/*
 * Keeps a static RenderPreResourceRequest client, built through BaseNetManager.restBuilder with
 * logging, token-check and header interceptors. getInstance creates the single manager, whose
 * constructor sets up DNKeeperManager if it is not already initialised. While sBaseUrl is empty,
 * getInstance selects GRS client 0 and calls refreshServerRequest, which reads the base URL from
 * AppConfig4 and rebuilds the client. Failures are logged and leave the previous client, or null,
 * in place.
 */
package com.huawei.search.handler;

import android.text.TextUtils;

import com.huawei.hms.framework.network.restclient.dnkeeper.DNKeeperManager;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.net.RenderPreResourceRequest;
import com.huawei.search.net.grs.GrsUtil;
import com.huawei.search.net.netkit.BaseNetManager;
import com.huawei.search.net.netkit.interceptor.NetkitHeadsParamsInterceptor;
import com.huawei.search.net.netkit.interceptor.NetkitHttpLoggerInterceptor;
import com.huawei.search.net.netkit.interceptor.NetkitTokenCheckInterceptor;

import unnamed.AppConfig4;
import unnamed.HiSearchLog;

public class RenderPreResourceNetManager {
    public static final int CALL_TIME_OUT = 10;
    public static final int CONNECT_TIME_OUT = 10;
    public static final String TAG = "RenderPreResourceNetManager";
    public static final String URL_RENDER_DYNAMIC_PRESET_RESOURCE = "/h/service/cache/offline-package";
    public static final String URL_RENDER_PRELOAD = "/h/preload";
    /**
     * Ends in an empty query= parameter, so the search text goes directly after it.
     */
    public static final String URL_RENDER_SERP = "/s?channel=all&query=";
    public static RenderPreResourceNetManager renderPreResourceNetManager;
    public static String sBaseUrl = "";
    public static RenderPreResourceRequest serverRequest;

    public RenderPreResourceNetManager() {
        // The init check stops a second construction from initialising DNKeeperManager again.
        if (!DNKeeperManager.getInstance().isInit()) {
            DNKeeperManager.getInstance().init(HwSearchApp.getInstance());
        }
    }

    public static synchronized RenderPreResourceNetManager getInstance() {
        RenderPreResourceNetManager instance;
        synchronized (RenderPreResourceNetManager.class) {
            if (renderPreResourceNetManager == null) {
                renderPreResourceNetManager = new RenderPreResourceNetManager();
            }
            // Runs again on every call while the URL is still empty, so a failed lookup is retried
            // on the next getInstance.
            if (TextUtils.isEmpty(sBaseUrl)) {
                GrsUtil.setGrsClient(0);
                refreshServerRequest();
            }
            instance = renderPreResourceNetManager;
        }
        return instance;
    }

    public static void refreshServerRequest() {
        // Without an Application, sBaseUrl stays empty and serverRequest is not built.
        if (HwSearchApp.getInstance() == null) {
            return;
        }
        try {
            sBaseUrl = AppConfig4.getRenderBaseUrl();
            updateRenderPreResourceRequest();
        } catch (Exception e) {
            HiSearchLog.logErrorMessage(TAG, "refresh retrofit error");
        }
    }

    public static void updateRenderPreResourceRequest() {
        if (TextUtils.isEmpty(sBaseUrl)) {
            HiSearchLog.logErrorMessage(TAG, "updateRenderPreResourceRequest baseUrl is empty");
            return;
        }
        // Unlike ObpNetHandler, no path suffix is added; the base URL is used as it is.
        String finalUrl = sBaseUrl;
        HiSearchLog.logHi(TAG, "updateRenderPreResourceRequest finalUrl: " + finalUrl);
        try {
            // The interceptors are registered in this order: logging, then token check, then
            // header parameters. If create throws, the older serverRequest stays in place.
            serverRequest = BaseNetManager.restBuilder(true).baseUrl(finalUrl).addInterceptor(new NetkitHttpLoggerInterceptor()).addInterceptor(new NetkitTokenCheckInterceptor()).addInterceptor(new NetkitHeadsParamsInterceptor()).create(RenderPreResourceRequest.class);
        } catch (Exception e) {
            HiSearchLog.logErrorMessage(TAG, "init retrofit error");
        }
    }

    /**
     * Returns the shared static client, which is null if no build has succeeded.
     */
    public RenderPreResourceRequest getRenderPreResourceRequest() {
        return serverRequest;
    }
}
