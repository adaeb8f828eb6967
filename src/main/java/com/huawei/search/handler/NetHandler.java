/*
 * Runs the search client's server calls through one shared service object, getting and renewing an
 * auth token as needed. Every search goes through checkAndDoRequest. It fetches a token with
 * requestAuthToken when ServerCach holds none, then runs the request callable. On a rejected-token
 * code or an exception it clears the token and calls itself again, until the callable's retry
 * count passes its limit. Token and shortcut data live in the ServerCach singleton, which this
 * handler both reads and writes. Before a search runs, shortcut configuration may first be
 * refreshed on the same thread when ServerCach reports it is a week old.
 */
package com.huawei.search.handler;

import android.text.TextUtils;

import com.huawei.search.common.log.SearchLogger;
import com.huawei.search.handler.interfaces.INetHandler;
import com.huawei.search.utils.BuilderUtils;
import com.huawei.search.utils.ConfigUtils;
import com.huawei.search.model.server.AuthResult;
import com.huawei.search.model.server.ReqBean;
import com.huawei.search.model.server.RspBean;
import com.huawei.search.model.server.SearchReq;
import com.huawei.search.model.server.SearchResultRsp;
import com.huawei.search.model.server.ShortCutSearchResult;
import com.huawei.search.model.server.ShortCutreq;
import com.huawei.search.net.ISearchServerRequest;
import com.huawei.search.net.SearchHeaders;
import com.huawei.search.net.SearchRequestDataLogger;
import com.huawei.search.net.SearchResponseDataLogger;
import com.huawei.search.net.http.Headers;
import com.huawei.search.net.http.HttpServiceCreator;
import com.huawei.search.net.http.HttpUrlConnectionCaller;
import com.huawei.search.net.http.Response;

import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 负责搜索服务网络请求的handler
 */
public class NetHandler implements INetHandler {
    private static final String TAG = "NetHandler";
    /**
     * Guards lazy creation of the singleton in newInstance.
     */
    private static final byte[] LOCK = new byte[]{};
    private static INetHandler instance;
    /**
     * Shared ServerCach singleton holding the token, its expiry and the shortcut data; both the
     * auth flow and every request read it.
     */
    private ServerCach serverCash;
    private HttpUrlConnectionCaller httpUrlConnectionCaller;
    private ISearchServerRequest searchServerRequest;

    private NetHandler() {
        serverCash = ServerCach.getsInstance();
        httpUrlConnectionCaller = new HttpUrlConnectionCaller();
        // One service proxy built from ISearchServerRequest, with request and response loggers and
        // the same caller that getHttpUrlConnectionCaller exposes; all server calls in this class
        // go through it.
        searchServerRequest = new HttpServiceCreator.Builder()
                .setRequestDataLogger(new SearchRequestDataLogger())
                .setResponseDataLogger(new SearchResponseDataLogger())
                .setHttpCaller(httpUrlConnectionCaller)
                .build().createService(ISearchServerRequest.class);
    }

    /**
     * 获取 NetHandler 实例化对象
     *
     * @return NetHandler 实例化对象
     */
    public static INetHandler getInstance() {
        return newInstance();
    }

    private static INetHandler newInstance() {
        // Synchronizing on LOCK means concurrent first callers all get one NetHandler; later calls
        // still take the lock each time.
        synchronized (LOCK) {
            if (instance == null) {
                instance = new NetHandler();
            }
            return instance;
        }
    }

    /**
     * get HttpUrlConnectionCaller
     *
     * @return HttpUrlConnectionCaller
     */
    public HttpUrlConnectionCaller getHttpUrlConnectionCaller() {
        return httpUrlConnectionCaller;
    }

    /**
     * get ServerCash
     *
     * @return ServerCash
     */
    public ServerCach getServerCash() {
        return serverCash;
    }

    public ISearchServerRequest getSearchServerRequest() {
        return searchServerRequest;
    }

    /**
     * 请求鉴权
     *
     * @return 取值范围 1 鉴权成功， 2 鉴权失败， 3 响应为空
     */
    public int requestAuthToken() {
        // Starts at 2 (failure), which stays for missing headers, a null AuthResult, a non-zero
        // rtn code or any exception; 3 is set only for a null response and 1 only when the server
        // returns rtn code 0.
        int code = 2;
        Headers headers = SearchHeaders.generateAuthRequestHeaders();
        if (headers == null) {
            SearchLogger.e(TAG, "HTTP_CONNECTION_TRACE requestAuthToken fail due to empty headers");
            return code;
        }
        try {
            // Taken before the call, so the expiry is counted from when the request was sent
            // rather than when it returned.
            long startTime = System.currentTimeMillis();
            Response<AuthResult> response = searchServerRequest.requestAuthToken(new ReqBean(), headers.getHeaders());
            if (response == null) {
                SearchLogger.e(TAG, "HTTP_CONNECTION_TRACE  requestAuthToken response is null");
                code = 3;
            } else {
                AuthResult authResult = response.getData();
                if (authResult == null) {
                    SearchLogger.i(TAG, "HTTP_CONNECTION_TRACE  requestAuthToken auth result is null");
                } else if (authResult.getRtnCode() == 0) {
                    code = 1;
                    // expired is given in seconds, default 1800
                    long expiredTime = BuilderUtils.parseLongOrDefault(authResult.getExpired(), 1800);
                    // Stores an absolute expiry in milliseconds: with the default 1800 s and a
                    // start time T, the token expires at T + 1,800,000, and getToken drops it once
                    // the clock passes that.
                    serverCash.setToken(authResult.getToken(), startTime + expiredTime * 1000L);
                } else {
                    SearchLogger.i(TAG, "HTTP_CONNECTION_TRACE "
                        + " requestAuthToken rtn code: " + authResult.getRtnCode()
                        + " desc: " + authResult.getRtnDesc());
                }
            }
        } catch (IllegalArgumentException e) {
            SearchLogger.e(TAG, "HTTP_CONNECTION_TRACE "
                + " requestAuthToken IllegalArgumentException");
        } catch (Exception exc) {
            SearchLogger.e(TAG, "HTTP_CONNECTION_TRACE "
                + " requestAuthToken Exception: " + exc.getClass().getSimpleName());
        }
        return code;
    }

    /**
     * 执行网络请求，失败时重试，超过最大重试次数后返回null
     *
     * @param requestCallable 异步请求
     * @param <T> 返回时的泛型方法
     * @return 返回resonseBean 子类
     */
    private <T extends RspBean> T checkAndDoRequest(RequestCallable<T> requestCallable) {
        // retryCount belongs to the callable and is shared along the whole recursive chain.
        SearchLogger.i(TAG, "checkAndDoRequest[" + requestCallable.requestName
            + "] - retry count: " + requestCallable.retryCount);
        // With MAX_RETRY_NUM 3, counts 0 to 3 pass this check, so at most four passes run before
        // null is returned.
        if (requestCallable.retryCount > RequestCallable.MAX_RETRY_NUM) {
            SearchLogger.e(TAG, "HTTP_CONNECTION_TRACE  checkAndDoRequest["
                + requestCallable.requestName + "] - exceed max retry number");
            return null;
        }
        requestCallable.retryCount++;
        T t = null;
        try {
            // getToken returns empty or null when no token is stored or it has expired, which
            // sends control to the auth branch.
            if (!TextUtils.isEmpty(serverCash.getToken())) {
                t = requestCallable.call();
                // Return code 4 is treated as a rejected token: it is cleared, so the next pass
                // authenticates again before calling.
                if (t != null && t.getRtnCode() == 4) {
                    serverCash.clearToken();
                    t = checkAndDoRequest(requestCallable);
                }
            } else {
                // Example with no token: pass 1 (count 0→1) authenticates and recurses; pass 2
                // (1→2) runs the call; if that returns 4, pass 3 (2→3) authenticates again and
                // pass 4 (3→4) calls again; another 4 makes pass 5 see 4 > 3 and return null.
                int authResult = requestAuthToken();
                // Results 1 and 3 both lead to another pass; only 2 ends the chain here, leaving t
                // null.
                if (authResult != 1
                    && authResult != 3) {
                    SearchLogger.i(TAG, "HTTP_CONNECTION_TRACE  checkAndDoRequest["
                        + requestCallable.requestName + "] - requestAuthToken fail");
                } else {
                    t = checkAndDoRequest(requestCallable);
                }
            }
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException ends the chain without retry and returns whatever t
            // holds, which is null if the call had not completed.
            SearchLogger.e(TAG, "HTTP_CONNECTION_TRACE  checkAndDoRequest["
                + requestCallable.requestName + "] IllegalArgumentException");
        } catch (Exception exc) {
            SearchLogger.e(TAG, "HTTP_CONNECTION_TRACE  checkAndDoRequest["
                + requestCallable.requestName + "] Exception: " + exc.getClass().getSimpleName());
            // Any other exception clears the token and retries, so the next pass authenticates
            // again; the retry count still limits how often this happens.
            serverCash.clearToken();
            return checkAndDoRequest(requestCallable);
        }
        return t;
    }

    @Override
    public SearchResultRsp searchFromServer(final SearchReq paramSearchReq) {
        SearchLogger.i(TAG, "HTTP_REQUEST_ALL_TRACE searchFromServer start ");
        // Each search builds a fresh RequestCallable, so retry counts never carry over from one
        // search to the next.
        return checkAndDoRequest(new RequestCallable<SearchResultRsp>("searchFromServer") {
            @Override
            public SearchResultRsp call() throws Exception {
                SearchResultRsp searchResultRsp = null;
                Headers headers = SearchHeaders.generateCommonRequestHeaders(serverCash.getToken());
                // Null headers make call() return null, which checkAndDoRequest hands back without
                // retrying.
                if (headers == null) {
                    SearchLogger.w(TAG, "HTTP_REQUEST_ALL_TRACE "
                        + "searchFromServer fail due to empty headers");
                } else {
                    //update shortcut info according to flag
                    if (serverCash.isUpdateShortCut()) {
                        SearchLogger.i(TAG, "HTTP_REQUEST_ALL_TRACE "
                            + "searchFromServer update shortcuts!");
                        SearchShortCutRunnable searchShortCutRunnable =
                            new SearchShortCutRunnable(headers);
                        // run() is called directly, so the shortcut update finishes on this thread
                        // before the search is sent, and its time is not part of the search timing
                        // measured below.
                        searchShortCutRunnable.run();
                    } else {
                        SearchLogger.i(TAG, "HTTP_REQUEST_ALL_TRACE "
                            + "searchFromServer don't need to update shortcuts!");
                    }
                    long startTime = System.currentTimeMillis();
                    // A null request skips the server call, and call() returns null.
                    if (paramSearchReq != null) {
                        SearchLogger.i(TAG, "HTTP_REQUEST_ALL_TRACE " + "parameter: "
                            + "category= " + paramSearchReq.getCategory() + " "
                            + "searchType= " + paramSearchReq.getSearchType() + " "
                            + "appSwitch= " + paramSearchReq.getAppSwitch() + " "
                            + "resolution " + paramSearchReq.getResolution());
                        Response<SearchResultRsp> response = searchFromServerResponse(headers,
                            paramSearchReq);
                        SearchLogger.i(TAG, "HTTP_REQUEST_ALL_TRACE" + " searchFromServer "
                            + "and TIME_TAG:  " + (System.currentTimeMillis() - startTime));
                        searchResultRsp = response.getData();
                    }
                }
                return searchResultRsp;
            }
        });
    }

    private Response<SearchResultRsp> searchFromServerResponse(final Headers headers,
        final SearchReq paramSearchReq) {
        // Sets the scope version again, so requests not built by generateSearchReqBean also carry
        // 1001.
        paramSearchReq.setAppScopeVer(1001);
        return searchServerRequest
            .searchFromServer(paramSearchReq, headers.getHeaders());
    }

    /**
     * 固定封装 network 模块的请求格式
     *
     * @param queryString 搜索关键字
     * @param category 类别
     * @param currentPage 作为搜索类型写入请求
     * @param appSwitch 应用开关
     * @param resolution resolution
     * @return 返回请求体
     */
    @Override
    public SearchReq generateSearchReqBean(String queryString, int category, int currentPage,
        String appSwitch, String resolution) {
        // Numeric arguments are stored as decimal strings: category 3 becomes "3", and currentPage
        // 2 becomes search type "2".
        SearchReq paramSearchReq = new SearchReq();
        paramSearchReq.setKeyWord(queryString);
        paramSearchReq.setCategory(String.valueOf(category));
        paramSearchReq.setSearchType(String.valueOf(currentPage));
        paramSearchReq.setAppSwitch(appSwitch);
        paramSearchReq.setResolution(resolution);
        paramSearchReq.setAppScopeVer(1001);
        return paramSearchReq;
    }

    /**
     * 请求的抽象父类，主要包含最大请求次数和重试次数
     *
     * @param <V> 泛型
     */
    private static abstract class RequestCallable<V> implements Callable<V> {
        static final int MAX_RETRY_NUM = 3;
        /**
         * A plain field, read and incremented only by checkAndDoRequest for this one request's
         * chain.
         */
        int retryCount = 0;

        String requestName;

        RequestCallable(String requestName) {
            this.requestName = requestName;
        }
    }

    /**
     * Fetches shortcut configuration with the search headers and hands the parsed map to
     * ServerCach, which keeps it only if it is complete.
     */
    private class SearchShortCutRunnable implements Runnable {
        private Headers mHeader;

        public SearchShortCutRunnable(Headers header) {
            this.mHeader = header;
        }

        @Override
        public void run() {
            Long startTime = System.currentTimeMillis();
            ShortCutreq shortCutreq = new ShortCutreq();
            shortCutreq.setShortCutsVersion();
            Response<ShortCutSearchResult> response = searchServerRequest
                .searchShortcutFromServer(shortCutreq, this.mHeader.getHeaders());
            SearchLogger.i(TAG, "HTTP_REQUEST_SHORTCUT_TRACE + "
                + "TIME_TAG:  " + (System.currentTimeMillis() - startTime));
            // A null response or null data leaves the stored shortcuts as they are; only a warning
            // is logged.
            if (response != null && response.getData() != null) {
                SearchLogger.i(TAG, "HTTP_REQUEST_SHORTCUT_TRACE returnCode"
                    + response.getData().getRtnCode());
                ShortCutSearchResult shortCutSearchResult = response.getData();
                // ConfigUtils turns the cfgInfo string into a key/value map;
                // updateSharedPreference stores it only when it has more than two entries.
                Map<String, String> shortCutInfos = ConfigUtils
                    .parseConfig(shortCutSearchResult.getCfgInfo());
                serverCash.updateSharedPreference(shortCutInfos);
            } else {
                SearchLogger.w(TAG, "HTTP_REQUEST_SHORTCUT_TRACE "
                    + "+from server and shortCutSearchResult null");
            }
        }
    }
}
