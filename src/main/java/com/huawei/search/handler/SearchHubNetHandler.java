/*
 * Sends search, auth-token and shortcut-config requests to the search server through one static
 * SearchServerRequest client, with tokens and shortcut state kept in the shared ServerCache.
 * getInstance creates the singleton and, while sBaseUrl is empty, resolves the base URL (from
 * resources or from GRS with retries) and builds the client in updateSearchSeverRequest. search
 * wraps its work in a RequestCallable handed to checkAndDoRequest. checkAndDoRequest first makes
 * sure a token exists through getToken and requestAuthToken, then retries after a missing
 * response, an invalid-token code or an exception. getOkHttpClient separately builds an OkHttp
 * client with secure TLS, strict hostname checking and DnkeeperDns.
 */
package com.huawei.search.handler;

import android.app.Application;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hms.framework.network.restclient.dnkeeper.DNKeeperManager;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.handler.interfaces.NetHandler;
import com.huawei.search.model.server.AuthResult;
import com.huawei.search.model.server.ReqBean;
import com.huawei.search.model.server.RspBean;
import com.huawei.search.model.server.SearchReq;
import com.huawei.search.model.server.SearchResultRsp;
import com.huawei.search.model.server.ShortCutSearchResult;
import com.huawei.search.model.server.ShortCutreq;
import com.huawei.search.model.server.report.IpRegionReqBean;
import com.huawei.search.net.SearchServerRequest;
import com.huawei.search.net.dns.DnkeeperDns;
import com.huawei.search.net.grs.GrsUtil;
import com.huawei.search.net.grs.grsclients.clients.SearchCloudGrsClient;
import com.huawei.search.net.interceptor.HeadsParamsInterceptor;
import com.huawei.search.net.interceptor.HttpLoggerInterceptor;
import com.huawei.search.net.interceptor.ServerRouterInterceptor;
import com.huawei.search.net.interceptor.TokenCheckInterceptor;
import com.huawei.search.net.netkit.BaseNetManager;
import com.huawei.search.net.netkit.interceptor.NetkitHeadsParamsInterceptor;
import com.huawei.search.net.netkit.interceptor.NetkitHttpLoggerInterceptor;
import com.huawei.search.net.netkit.interceptor.NetkitRequestTimeoutInterceptor;
import com.huawei.search.net.netkit.interceptor.NetkitResposeHandlerInterceptor;
import com.huawei.search.net.netkit.interceptor.NetkitTokenCheckInterceptor;
import com.huawei.secure.android.common.encrypt.utils.EncryptUtil;
import com.huawei.secure.android.common.ssl.SecureSSLSocketFactoryNew;
import com.huawei.secure.android.common.ssl.SecureX509TrustManager;
import com.huawei.secure.android.common.ssl.hostname.StrictHostnameVerifier;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import unnamed.AbTestManager;
import unnamed.DeviceUtil3;
import unnamed.DeviceUtil5;
import unnamed.HeadsParamsInterceptorEx;
import unnamed.HiSearchLog;
import unnamed.MaintainReporterManager;
import unnamed.ReporterManager;
import unnamed.StringUtils;
import unnamed.TabConfig;
import unnamed.ShortcutJsonParser;

/**
 * Search request handler
 *
 */
public class SearchHubNetHandler implements NetHandler {
    /**
     * Both values are seconds; getOkHttpClient uses them for the connect, call and read timeouts.
     */
    public static final int CONNECT_TIME_OUT = 10;
    public static final int CALL_TIME_OUT = 10;
    /**
     * Callers append the request name and the closing bracket after this prefix.
     */
    public static final String HTTP_CONNECTION_TRACE = "HTTP_CONNECTION_TRACE checkAndDoRequest[";
    public static final String TAG = "SearchHubNetHandler";
    /**
     * Milliseconds slept between failed GRS lookups, and only off the main thread; GRS_RETRY_COUNT
     * caps the lookups at three.
     */
    public static final int GRS_PER_WAIT_TIME = 200;
    public static final int GRS_RETRY_COUNT = 3;
    public static SearchHubNetHandler sSearchHubNetHandler = null;
    /**
     * Empty means the server address is not resolved yet: getInstance keeps re-resolving while it
     * is empty, and isNetReady reports false.
     */
    public static String sBaseUrl = "";
    /**
     * Global search base URL
     */
    public static String sGlobalBaseUrl = "";
    /**
     * SearchServerRequest
     */
    public static SearchServerRequest sSearchServer;
    /**
     * Shared store for the search token, the IP-region token, their expiry and the shortcut-update
     * flag; every request path here reads or clears it.
     */
    public ServerCache mServerCache;
    /**
     * Path appended to sBaseUrl when the client is built; refreshServerRequest switches it to the
     * global path for local-URL global search, and nothing switches it back.
     */
    public static String SEARCH_BASE_URL = "/search/rest/v1/";

    /**
     * Construction of SearchHubNetHandler
     */
    public SearchHubNetHandler() {
        // Runs once per handler, because getInstance constructs the handler only once.
        DNKeeperManager.getInstance().init(HwSearchApp.getInstance());
        mServerCache = ServerCache.getInstance();
    }

    /**
     * RequestCallable, used to call request
     */
    public abstract static class RequestCallable<V> implements Callable<V> {
        /**
         * checkAndDoRequest gives up once mRetryCount exceeds this, so a request gets at most four
         * passes.
         */
        public static final int MAX_RETRY_NUM = 3;

        /**
         * Each request builds a fresh callable, so the count starts at 0 and never carries over
         * between requests.
         */
        public int mRetryCount = 0;
        public String mRequestName;

        public RequestCallable(String name) {
            this.mRequestName = name;
        }
    }

    /**
     * check and retry if token invalid
     */
    private <T extends RspBean> T checkAndDoRequest(RequestCallable<T> requestCallable) {
        // Each pass increments the counter and may recurse, so the counter is the only thing that
        // ends the recursion.
        HiSearchLog.logInfo(TAG,
            "checkAndDoRequest[" + requestCallable.mRequestName + "] - retry count: " + requestCallable.mRetryCount);
        // Counts 0 to 3 are let through, which gives four passes; the fifth entry returns null to
        // the caller.
        if (requestCallable.mRetryCount > RequestCallable.MAX_RETRY_NUM) {
            HiSearchLog.logInfo(TAG,
                HTTP_CONNECTION_TRACE + requestCallable.mRequestName + "] - exceed max retry number");
            return null;
        }
        T rspObj = null;
        // The counter is raised before any work, so a pass that cannot get a token still uses up
        // an attempt instead of recursing forever.
        requestCallable.mRetryCount += 1;
        try {
            // getToken fetches a token when the cache is empty; if it is still empty, the call is
            // skipped and the next pass tries again.
            if (TextUtils.isEmpty(getToken())) {
                return checkAndDoRequest(requestCallable);
            }
            rspObj = requestCallable.call();

            // no response or invalid token: try to get new token
            if (rspObj == null || rspObj.getRtnCode() == 4 || rspObj.getRtnCode() == -200) {
                // A null result, return code 4, or -200 (which search sets for any non-200 HTTP
                // status that has a body) drops the cached token, so the next pass's getToken asks
                // for a new one.
                mServerCache.clearToken();

                // retry 1 more time
                return checkAndDoRequest(requestCallable);
            }
        } catch (IllegalArgumentException e) {
            // This exception is not retried; rspObj is still null, so null is returned.
            HiSearchLog.logErrorMessage(TAG,
                HTTP_CONNECTION_TRACE + requestCallable.mRequestName + "] IllegalArgumentException");
        } catch (Exception e) {
            // Any other exception from the call also clears the token and retries, within the same
            // four-pass limit.
            HiSearchLog.logErrorMessage(TAG,
                HTTP_CONNECTION_TRACE + requestCallable.mRequestName + "] Exception: "
                    + e.getClass().getSimpleName());
            mServerCache.clearToken();

            // retry 1 more time
            return checkAndDoRequest(requestCallable);
        }
        // Reached with a response whose code is neither 4 nor -200, or with null after an
        // IllegalArgumentException.
        return rspObj;
    }

    /**
     * generate Search request
     */
    @Override
    public SearchReq generateSearchReqBean(String word, int category, int searchType, String appSwitch,
        String resolution, String querySource, int tabIndex) {
        // The trace id is taken per tab and later passed as the request's trace argument in
        // search.
        String traceId = TabConfig.getTraceId(tabIndex);
        SearchReq request = new SearchReq();
        request.setTraceId(traceId);
        request.setKeyWord(word);
        request.setCategory(String.valueOf(category));
        request.setSearchType(String.valueOf(searchType));
        request.setAppSwitch(appSwitch);
        request.setResolution(resolution);
        request.setAppScopeVer(1001);
        request.setQuerySource(querySource);
        // Integer.parseInt throws NumberFormatException when the switch string is not a decimal
        // integer, and that exception propagates to this method's caller.
        request.setWebCardSwitch(Integer.parseInt(DeviceUtil5.getWebCardSwitch()));
        HiSearchLog.logVerbose(TAG, "generateSearchReqBean 1 Personalized reco %s", request.getUpSwitch());
        return request;
    }

    /**
     * gain SearchServer
     */
    public SearchServerRequest getSearchServerRequest() {
        // Null until updateSearchSeverRequest has built a client successfully.
        return sSearchServer;
    }

    /**
     * Gain token from cache if not exist request one.
     *
     * @return token
     */
    public synchronized String getToken() {
        // The method is synchronized, so a caller waiting behind a fetch finds the token already
        // cached and returns it without sending a second auth request.
        String token = mServerCache.getToken();
        if (!TextUtils.isEmpty(token)) {
            return token;
        }
        // requestAuthToken returns 1 when it stores a token, 2 on a server error code, a null body
        // or an exception, and 3 when there is no client or no response; only 3 clears the cache
        // here.
        int result = requestAuthToken(false);
        if (result == 3) {
            mServerCache.clearToken();
        }
        HiSearchLog.logInfo(TAG, "getToken result: " + result);
        // The cache is read again, so the result may still be empty when the fetch failed.
        return mServerCache.getToken();
    }

    /**
     * Gain IP region token from cache if not exist request one.
     *
     * @return token
     */
    public synchronized String getToken(boolean isIpRegion) {
        // Works like getToken() but reads and clears the IP-region token slot.
        String regionToken = mServerCache.getIpRegionToken();
        if (!TextUtils.isEmpty(regionToken)) {
            return regionToken;
        }
        int result = requestAuthToken(isIpRegion);
        if (result == 3) {
            mServerCache.clearIpRegionToken();
        }
        HiSearchLog.logInfo(TAG, "RequestIpRegion getToken result: " + result);
        return mServerCache.getIpRegionToken();
    }

    /**
     * base URL getter
     */
    public static String getsBaseUrl() {
        return sBaseUrl;
    }

    /**
     * Global base URL getter
     */
    public static String getGlobalBaseUrl() {
        return sGlobalBaseUrl;
    }

    /**
     * search request
     */
    @Override
    public SearchResultRsp search(SearchReq request) {
        // Without a request or a built client, nothing is sent and no retry happens.
        if (request == null || sSearchServer == null) {
            HiSearchLog.logErrorMessage(TAG, "search sSearchServer or request is null");
            return null;
        }

        // checkAndDoRequest may run this body up to four times on the calling thread, so the
        // shortcut check, the logging and the report repeat on each pass.
        return checkAndDoRequest(new RequestCallable<SearchResultRsp>("search") {
            @Override
            public SearchResultRsp call() {
                // update shortcuts first when needed
                if (mServerCache.isUpdateShortCut()) {
                    // The shortcut config is fetched synchronously on this thread before the
                    // search whenever ServerCache flags it as due.
                    HiSearchLog.logInfo(TAG, "search update shortcuts");
                    new SearchShortCutRunnable().run();
                }
                HiSearchLog.logInfo(TAG, "search " + request.toString());

                long startTime = System.currentTimeMillis();
                Response<SearchResultRsp> response = null;
                try {
                    // The tab key travels in a request header rather than in the body.
                    Map<String, String> header = new HashMap<>(1);
                    header.put("client_header_request_params_key", request.getTabKey());
                    // Exceptions from execute are swallowed and leave response null; that null is
                    // reported and returned, and checkAndDoRequest then clears the token and
                    // retries.
                    response = sSearchServer.search(request.getTraceId(), request, header).execute();
                } catch (Exception exception) {
                    HiSearchLog.logErrorMessage(TAG, "search Exception");
                }
                // Reported on every attempt, including failed ones with a null response.
                MaintainReporterManager.getInstance()
                    .reportCloudResponse("1", request.getTraceId(), startTime, response, false,
                        null);
                if (response == null) {
                    HiSearchLog.logErrorMessage(TAG, "search response is null");
                    return null;
                }
                HiSearchLog.logInfo(TAG,
                    "search interval: " + (System.currentTimeMillis() - startTime) + ", response code: "
                        + response.getCode());

                SearchResultRsp searchResultRsp = response.getBody();
                // A non-200 status with a body is marked -200 to trigger a token refresh and
                // retry; a non-200 status without a body returns null, which also triggers a
                // retry.
                if (response.getCode() != 200 && searchResultRsp != null) {
                    searchResultRsp.setRtnCode(-200);
                }
                // AB-test info is updated only when the server sends a non-empty value.
                if (searchResultRsp != null && !TextUtils.isEmpty(searchResultRsp.getAbInfo())) {
                    AbTestManager.getInstance().updateAbInfo(searchResultRsp.getAbInfo());
                }
                if (searchResultRsp != null) {
                    ReporterManager.getInstance().setNluQueryInfo(searchResultRsp.getNluQueryInfo());
                }

                return searchResultRsp;
            }
        });
    }

    /**
     * SearchServerRequest create
     */
    public static void refreshServerRequest() {
        Application application = HwSearchApp.getInstance();
        if (application == null) {
            return;
        }
        try {
            // With a local base URL both addresses come from resources and the method returns
            // early, so ObpNetHandler.refreshServerRequest is not called on this path.
            if (DeviceUtil3.useLocalBaseUrl()) {
                sBaseUrl = application.getResources().getString(R.string.safe_home_en_url);
                if (DeviceUtil3.isGlobalSearch()) {
                    SEARCH_BASE_URL = "/Globalsearch/rest/v1/";
                }
                sGlobalBaseUrl = application.getResources().getString(R.string.global_search_base_url);
                updateSearchSeverRequest();
                return;
            } else {
                // Up to three GRS lookups are made. Off the main thread each failure sleeps 200
                // ms, the last one included, so the worst case is about 600 ms of sleep; on the
                // main thread the lookups run back to back.
                for (int i = 0; i < GRS_RETRY_COUNT; i++) {
                    sBaseUrl = SearchCloudGrsClient.getInstance().getGrsUrl();
                    if (!TextUtils.isEmpty(sBaseUrl)) {
                        break;
                    }
                    HiSearchLog.logErrorMessage(TAG, "base url is empty");
                    if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                        Thread.sleep(GRS_PER_WAIT_TIME);
                    }
                }
                // Execution continues even if sBaseUrl is still empty; updateSearchSeverRequest
                // then returns early and the old client stays in place.
                sGlobalBaseUrl = application.getResources().getString(R.string.global_search_base_url);
                updateSearchSeverRequest();
            }
        } catch (Exception e) {
            // Errors, including InterruptedException from the sleep, are only logged, and the
            // ObpNetHandler refresh below still runs.
            HiSearchLog.logErrorMessage(TAG, "refresh retrofit error");
        }

        ObpNetHandler.refreshServerRequest();
    }

    /**
     * Fetches a search or IP-region token, stores it with an absolute expiry time, and returns the
     * status code that getToken logs.
     */
    private int requestAuthToken(boolean isIpRegion) {
        // One trace id serves as the call argument, the body's trace id and the report key.
        String ts = MaintainReporterManager.generateTraceId();
        if (sSearchServer == null) {
            return 3;
        }
        String errTab = "HTTP_CONNECTION_TRACE requestAuthToken IOException";
        try {
            long startTime = System.currentTimeMillis();
            Response<AuthResult> response = getAuthResultResponse(isIpRegion, ts);
            MaintainReporterManager.getInstance()
                .reportCloudResponse("0", ts, startTime, response, isIpRegion, null);
            if (response == null) {
                HiSearchLog.logInfo(TAG, "HTTP_CONNECTION_TRACE requestAuthToken response is null");
                return 3;
            }

            AuthResult result = response.getBody();
            if (result != null) {
                if (result.getRtnCode() == 0) {
                    // Expiry is given in seconds, and 1800 is passed as the default. For example,
                    // with startTime 1,000,000 ms and an expired value of "600", the token expires
                    // at 1,600,000 ms; the long multiply avoids int overflow.
                    long exp = StringUtils.parseIntOrDefault(result.getExpired(), 1800);
                    if (isIpRegion) {
                        // Expiry is counted from when the request started, not from when the
                        // response arrived.
                        mServerCache.setIpRegionToken(result.getToken(), startTime + exp * 1000L);
                    } else {
                        mServerCache.setToken(result.getToken(), startTime + exp * 1000L);
                    }
                    // The interval is saved for both token kinds.
                    mServerCache.saveRequestTokenInterval(exp * 1000L);
                    return 1;
                }
                HiSearchLog.logInfo(TAG,
                    "HTTP_CONNECTION_TRACE requestAuthToken rtn code: " + result.getRtnCode() + " desc: "
                        + result.getRtnDesc());
                // A non-zero return code leaves the cache untouched and returns 2, which getToken
                // does not treat as a reason to clear it.
                return 2;
            }
            HiSearchLog.logInfo(TAG, "HTTP_CONNECTION_TRACE requestAuthToken auth result is null");
            return 2;
        } catch (IllegalArgumentException e) {
            errTab = "HTTP_CONNECTION_TRACE requestAuthToken IllegalArgumentException";
        } catch (Exception e) {
            // other exceptions keep the default message
        }
        // Both exception branches end here and return 2, logging the IllegalArgumentException text
        // or the default message.
        HiSearchLog.logErrorMessage(TAG, errTab);
        return 2;
    }

    /**
     * Both branches call the same client method, named requestAuthToken, and differ only in the
     * body bean they send.
     */
    private Response<AuthResult> getAuthResultResponse(boolean isIpRegion, String ts) throws IOException {
        Response<AuthResult> response;
        if (isIpRegion) {
            HiSearchLog.logInfo(TAG, "RequestIpRegion token");
            IpRegionReqBean ipRegionReqBean = new IpRegionReqBean();
            ipRegionReqBean.setTraceId(ts);
            response = sSearchServer.requestAuthToken(ts, ipRegionReqBean).execute();
        } else {
            ReqBean reqbean = new ReqBean();
            reqbean.setTraceId(ts);
            response = sSearchServer.requestAuthToken(ts, reqbean).execute();
        }
        return response;
    }

    /**
     * SearchServerRequest refresh
     */
    public static void updateSearchSeverRequest() {
        // With no base URL the existing sSearchServer is kept, which may still be null.
        if (TextUtils.isEmpty(sBaseUrl)) {
            HiSearchLog.logWarn(TAG, "updateSearchSeverRequest baseUrl is empty");
            return;
        }
        // The two strings are joined directly with no separator check, so the path's leading slash
        // follows the resolved host.
        String baseUrl = sBaseUrl + SEARCH_BASE_URL;
        HiSearchLog.logHi(TAG, "updateSearchSeverRequest finalUrl: " + baseUrl);
        try {
            // The whole client is replaced in one assignment, with the interceptors added in this
            // order; if building fails, the previous client stays in use.
            sSearchServer = BaseNetManager.restBuilder(true).baseUrl(baseUrl)
                .addInterceptor(new NetkitResposeHandlerInterceptor())
                .addInterceptor(new NetkitTokenCheckInterceptor())
                .addInterceptor(new NetkitRequestTimeoutInterceptor())
                .addInterceptor(new NetkitHeadsParamsInterceptor())
                .addInterceptor(new NetkitHttpLoggerInterceptor())
                .create(SearchServerRequest.class);
        } catch (Exception e) {
            HiSearchLog.logErrorMessage(TAG, "Exception");
        }
    }

    /**
     * The constructor is private, so only this handler creates it, and callers invoke run()
     * directly on their own thread rather than posting it.
     */
    public class SearchShortCutRunnable implements Runnable {
        private SearchShortCutRunnable() {
        }

        @Override
        public void run() {
            long start = System.currentTimeMillis();
            String traceId = MaintainReporterManager.generateTraceId();
            ShortCutreq req = new ShortCutreq();
            req.setShortCutsVersion();
            req.setTraceId(traceId);
            Response<ShortCutSearchResult> response = null;
            try {
                // Without a client no request is sent, but the null response is still reported
                // below.
                if (sSearchServer != null) {
                    response = sSearchServer.searchShortcutFromServer(traceId, req).execute();
                }
            } catch (Exception e) {
                HiSearchLog.logErrorMessage(TAG, "IOException");
            }
            MaintainReporterManager.getInstance()
                .reportCloudResponse("3", traceId, start, response, false, null);
            HiSearchLog.logInfo(TAG,
                "HTTP_REQUEST_SHORTCUT_TRACE + TIME_TAG:  " + (System.currentTimeMillis() - start));
            // A failed fetch leaves the stored shortcut keywords as they were.
            if (response == null || response.getBody() == null) {
                HiSearchLog.logInfo(TAG,
                    "HTTP_REQUEST_SHORTCUT_TRACE +from server and shortCutSearchResult null");
            } else {
                HiSearchLog.logInfo(TAG,
                    "HTTP_REQUEST_SHORTCUT_TRACE returnCode" + response.getBody().getRtnCode());
                // The keyword map is parsed and saved whatever the return code is, as long as a
                // body exists.
                Map<String, String> keyWordsMap = ShortcutJsonParser.parseKeywordMap(response.getBody().getCfgInfo());
                mServerCache.updateSharedPreference(keyWordsMap);
            }
        }
    }

    /**
     * handler singleton
     */
    public static synchronized SearchHubNetHandler getInstance() {
        // The class lock covers creation and URL resolution, so concurrent first callers share one
        // instance.
        if (sSearchHubNetHandler == null) {
            sSearchHubNetHandler = new SearchHubNetHandler();
        }
        // Resolution repeats on every call while sBaseUrl is empty, so each getInstance call can
        // block on GRS retries and their sleeps.
        if (TextUtils.isEmpty(sBaseUrl)) {
            GrsUtil.setGrsClient(0);
            refreshServerRequest();
        }
        // The OBP handler singleton is ensured on every call, not only the first.
        ObpNetHandler.getInstance();
        return sSearchHubNetHandler;
    }

    /**
     * Returns null when the SSL socket factory or the trust manager cannot be created, so callers
     * must handle a null client.
     */
    public static OkHttpClient getOkHttpClient() {
        SecureSSLSocketFactoryNew sslSocketFactory = null;
        try {
            sslSocketFactory = SecureSSLSocketFactoryNew.getInstance(HwSearchApp.getInstance(),
                EncryptUtil.genSecureRandom());
        } catch (IOException | NoSuchAlgorithmException | CertificateException | KeyStoreException
            | IllegalAccessException | KeyManagementException exception) {
            HiSearchLog.logErrorMessage(TAG, "getOkHttpClient exception " + exception.getMessage());
        }
        SecureX509TrustManager trustManager = null;
        try {
            trustManager = new SecureX509TrustManager(HwSearchApp.getInstance());
        } catch (IOException | NoSuchAlgorithmException | CertificateException | KeyStoreException exception) {
            HiSearchLog.logErrorMessage(TAG, "trustManager IOException");
        }
        if (sslSocketFactory != null && trustManager != null) {
            // OkHttp's retry after a connection failure is turned off, so only callers' own logic
            // retries.
            return new OkHttpClient.Builder().sslSocketFactory(sslSocketFactory, trustManager)
                .hostnameVerifier(new StrictHostnameVerifier())
                .dns(new DnkeeperDns())
                .callTimeout(CALL_TIME_OUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(CALL_TIME_OUT, TimeUnit.SECONDS)
                .addInterceptor(new HttpLoggerInterceptor())
                .addInterceptor(new ServerRouterInterceptor())
                .addInterceptor(new TokenCheckInterceptor())
                .addInterceptor(new HeadsParamsInterceptor())
                .addInterceptor(new HeadsParamsInterceptorEx(DeviceUtil3.getHeadsParams()))
                .retryOnConnectionFailure(false)
                .build();
        }
        return null;
    }

    /**
     * Used to check network isNetReady
     */
    public static boolean isNetReady() {
        // Becomes true as soon as a base URL is resolved, even if building the client failed.
        return !TextUtils.isEmpty(sBaseUrl);
    }

    /**
     * Used to updateShortCut
     */
    public void updateShortCut() {
        // Same due-check as in search, but it runs the shortcut fetch alone on the calling thread.
        if (mServerCache.isUpdateShortCut()) {
            HiSearchLog.logInfo(TAG, "search update shortcuts directly");
            new SearchShortCutRunnable().run();
        }
    }
}
