/*
 * Sends shopping home and recommendation requests to a server and hands back the parsed bodies.
 * getInstance creates the shared instance and, while sBaseUrl is still empty, calls
 * GrsUtil.setGrsClient(0) and refreshServerRequest, which reads the base URL from AppConfig4 and
 * builds the static serverRequest with logging and header interceptors. Each fetch method builds a
 * fresh header map and base request bean, wraps pagination data, runs the call synchronously,
 * reports the outcome to MaintainReporterManager, and returns the body in an Optional. sBaseUrl
 * and serverRequest are static, so every caller shares one endpoint and client.
 */
package com.huawei.search.handler;

import android.os.Build;
import android.text.TextUtils;

import com.huawei.hms.framework.network.restclient.dnkeeper.DNKeeperManager;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.ShoppingBaseRequest;
import com.huawei.search.model.server.ShoppingBaseRsp;
import com.huawei.search.model.server.ShoppingHomeRsp;
import com.huawei.search.model.server.ShoppingPaginationReq;
import com.huawei.search.model.server.ShoppingProductRsp;
import com.huawei.search.model.server.ShoppingRecommendRequest;
import com.huawei.search.net.ShoppingServerRequest;
import com.huawei.search.net.grs.GrsUtil;
import com.huawei.search.net.netkit.BaseNetManager;
import com.huawei.search.net.netkit.interceptor.NetkitHeadsParamsInterceptor;
import com.huawei.search.net.netkit.interceptor.NetkitHttpLoggerInterceptor;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import unnamed.AppConfig4;
import unnamed.CountryCodeHelper;
import unnamed.DeviceManagerUtils;
import unnamed.DeviceUtil3;
import unnamed.HiSearchLog;
import unnamed.HuaweiAccount;
import unnamed.LanguageUtil;
import unnamed.MaintainReporterManager;
import unnamed.PackageUtil;
import unnamed.Utilities;

/**
 * Shopping network manager
 */
public class ShoppingNetManager {

    public static final String TAG = "ShoppingNetManager";

    public static final String APP_ID = "YOUR_APP_ID";

    public static final String TRACE_ID = "traceId";

    public static final String CLIENT_NET_TYPE = "1";

    public static final String CHINA_REGION = "CN";

    public static final int DEVICE_TYPE_PHONE = 0;

    public static final int DEVICE_TYPE_TABLET = 1;

    public static final int CALL_TIME_OUT = 10;

    public static final int CONNECT_TIME_OUT = 10;

    public static final int DEFAULT_PAGE_SIZE = 10;

    public static final String BASE_API_PATH = "/sc-client/v1/";

    public static ShoppingServerRequest serverRequest;

    public static ShoppingNetManager shoppingNetManager;

    public static String sBaseUrl = "";

    /**
     * Initializes DNKeeper if it is not initialized yet.
     */
    public ShoppingNetManager() {
        // DNKeeperManager is initialized only when isInit reports false, so building a second
        // instance does not initialize it again.
        if (!DNKeeperManager.getInstance().isInit()) {
            DNKeeperManager.getInstance().init(HwSearchApp.getInstance());
        }
    }

    /**
     * Synchronized so concurrent first calls create one instance. sBaseUrl is checked on every
     * call, so an earlier refresh that left it empty is retried here; once it is non-empty, no
     * further refresh happens from this path.
     */
    public static synchronized ShoppingNetManager getInstance() {
        if (shoppingNetManager == null) {
            shoppingNetManager = new ShoppingNetManager();
        }

        // reload baseUrl and serverRequest.
        if (TextUtils.isEmpty(sBaseUrl)) {
            GrsUtil.setGrsClient(0);
            refreshServerRequest();
        }

        return shoppingNetManager;
    }

    public static void refreshServerRequest() {
        // With no application instance, sBaseUrl and serverRequest keep their current values.
        if (HwSearchApp.getInstance() == null) {
            return;
        }

        try {
            sBaseUrl = AppConfig4.getShoppingBaseUrl();
            updateShoppingSeverRequest();
        } catch (Exception e) {
            HiSearchLog.logErrorMessage(TAG, "refresh retrofit error");
        }
    }

    public static void updateShoppingSeverRequest() {
        if (TextUtils.isEmpty(sBaseUrl)) {
            HiSearchLog.logErrorMessage(TAG, "updateShoppingSeverRequest baseUrl is empty");
            return;
        }
        // The API path is appended to the configured base, so a base of "X" gives
        // "X/sc-client/v1/".
        String finalUrl = sBaseUrl + BASE_API_PATH;
        HiSearchLog.logHi(TAG, "updateShoppingSeverRequest finalUrl: " + finalUrl);
        try {
            serverRequest = BaseNetManager.restBuilder(true).baseUrl(finalUrl)
                    .addInterceptor(new NetkitHttpLoggerInterceptor())
                    .addInterceptor(new NetkitHeadsParamsInterceptor())
                    .create(ShoppingServerRequest.class);
        } catch (Exception e) {
            HiSearchLog.logErrorMessage(TAG, "init retrofit error");
        }
    }

    private Map<String, String> generateCommonHeader() {
        // A new trace id is made per request; the same map is later read by the fetch methods to
        // report this trace id with the call result.
        String traceId = MaintainReporterManager.generateTraceId();
        Map<String, String> requestHeader = new HashMap<>(4);
        requestHeader.put("appId", APP_ID);
        requestHeader.put("version", PackageUtil.getVersionName());
        requestHeader.put("timeStamp", System.currentTimeMillis() + "");
        requestHeader.put(TRACE_ID, traceId);
        return requestHeader;
    }

    private ShoppingBaseRequest generateShoppingBaseReqBean() {
        ShoppingBaseRequest reqBean = new ShoppingBaseRequest();
        reqBean.setClientVersion(PackageUtil.getVersionName());
        reqBean.setClientPackage("com.huawei.search");
        // Device type is sent as the string "1" for a tablet and "0" otherwise.
        reqBean.setDeviceType(DeviceManagerUtils.isTablet() ? DEVICE_TYPE_TABLET + "" : DEVICE_TYPE_PHONE + "");
        reqBean.setDeviceId(DeviceUtil3.getDeviceId());
        // Open id and access token are always sent as null from this builder.
        reqBean.setOpenId(null);
        reqBean.setAccessToken(null);
        // Overseas devices send their country code; all others send the fixed "CN".
        reqBean.setRegion(Utilities.isOverseas() ? CountryCodeHelper.getCountryCode() : CHINA_REGION);
        reqBean.setLanguage(LanguageUtil.getLanguage2());
        reqBean.setPhoneType(Build.MODEL);
        reqBean.setNet(CLIENT_NET_TYPE);
        reqBean.setSysVer(DeviceUtil3.getSystemVersion());
        reqBean.setOaid(DeviceUtil3.getOaid());
        reqBean.setUid(HuaweiAccount.getUid());
        return reqBean;
    }

    public Optional<ShoppingHomeRsp> getShoppingHomeData() {
        Map<String, String> header = generateCommonHeader();
        ShoppingBaseRequest baseReqBean = generateShoppingBaseReqBean();
        ShoppingRecommendRequest req = new ShoppingRecommendRequest();
        ShoppingPaginationReq pagination = new ShoppingPaginationReq();
        // The home request always asks for the first page with a limit of 10, unlike the
        // recommendation request, which takes both from its caller.
        pagination.setStart(1);
        pagination.setLimit(10);
        req.setPagination(pagination);
        baseReqBean.setData(req);

        Response<ShoppingHomeRsp> response = null;
        long requestTime = System.currentTimeMillis();

        try {
            // execute blocks until the call finishes. Any exception here, including one from a
            // null serverRequest, is caught and leaves response null.
            response = serverRequest.getShoppingHomeData(header, baseReqBean).execute();
        } catch (Exception e) {
            HiSearchLog.logErrorMessage(TAG, "getShoppingMianData  Exception");
        }
        // Reporting runs before the null check, so failed calls are reported too, with -1 codes
        // and an empty description from the helpers below.
        MaintainReporterManager.getInstance()
                .reportCloudRequest("13", header.get(TRACE_ID),
                        requestTime, getRtnCode(response), getRtnDesc(response),
                        getHttpCode(response), false, null);
        long interval = System.currentTimeMillis() - requestTime;
        HiSearchLog.logInfo(TAG, "getShoppingMianData interval: " + interval);
        // A response with no body is treated the same as no response, so an HTTP reply with an
        // empty body also yields Optional.empty().
        if (response == null || response.getBody() == null) {
            HiSearchLog.logErrorMessage(TAG, "getShoppingMianData response is null");
            return Optional.empty();
        }
        HiSearchLog.logInfo(TAG, "getShoppingMianData response code: " + response.getCode());
        return Optional.of(response.getBody());
    }

    public Optional<ShoppingProductRsp> getShoppingRecommendData(String tabId, String adZone, int start, int limit) {
        Map<String, String> header = generateCommonHeader();
        ShoppingBaseRequest baseReqBean = generateShoppingBaseReqBean();
        ShoppingRecommendRequest req = new ShoppingRecommendRequest();
        ShoppingPaginationReq pagination = new ShoppingPaginationReq();
        pagination.setStart(start);
        pagination.setLimit(limit);
        // The tab id is placed on both the pagination object and the request data, while adZone
        // goes on the outer base bean.
        pagination.setTabId(tabId);
        baseReqBean.setAdZone(adZone);
        req.setTabId(tabId);
        req.setPagination(pagination);
        baseReqBean.setData(req);
        Response<ShoppingProductRsp> response = null;
        long requestTime = System.currentTimeMillis();

        try {
            response = serverRequest.getShoppingRecommendData(header, baseReqBean).execute();
        } catch (Exception e) {
            HiSearchLog.logErrorMessage(TAG, "getShoppingMianData  Exception");
        }
        MaintainReporterManager.getInstance()
                .reportCloudRequest("14", header.get(TRACE_ID),
                        requestTime, getRtnCode(response), getRtnDesc(response),
                        getHttpCode(response), false, null);
        long interval = System.currentTimeMillis() - requestTime;
        HiSearchLog.logInfo(TAG, "getShoppingRecommendData interval: " + interval);
        if (response == null || response.getBody() == null) {
            HiSearchLog.logErrorMessage(TAG, "getShoppingRecommendData response is null");
            return Optional.empty();
        }
        HiSearchLog.logInfo(TAG, "getShoppingRecommendData response code: " + response.getCode());
        return Optional.of(response.getBody());
    }

    /**
     * Returns an empty string when there is no response or no body, otherwise the description
     * carried in the body.
     */
    private String getRtnDesc(Response<? extends ShoppingBaseRsp> response) {
        if (response == null || response.getBody() == null) {
            return "";
        }
        return response.getBody().getDesc();
    }

    /**
     * get Return Code
     *
     * @param response response
     * @return int  Return Code
     */
    private int getRtnCode(Response<? extends ShoppingBaseRsp> response) {
        int defCode = -1;
        if (response == null || response.getBody() == null) {
            return defCode;
        }
        try {
            // The body code arrives as a string: "0" gives 0, while a non-numeric value such as
            // "abc" gives -1, the same value as a missing body.
            return Integer.parseInt(response.getBody().getCode());
        } catch (NumberFormatException e) {
            HiSearchLog.logErrorMessage(TAG, "getRtnCode NumberFormatException");
            return -1;
        }
    }

    /**
     * get Http Code
     *
     * @param response response
     * @return int  Return Code
     */
    private int getHttpCode(Response<? extends ShoppingBaseRsp> response) {
        // Returns the HTTP status whenever a response exists, even with a null body; -1 only when
        // the call produced no response.
        if (response == null) {
            return -1;
        }
        return response.getCode();
    }
}
