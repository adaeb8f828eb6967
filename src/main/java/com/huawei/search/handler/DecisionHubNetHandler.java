/*
 * Sends search requests to the decision hub server through a Retrofit service and attaches an auth
 * token held in DecisionHubServerCache. search wraps the call in a RequestCallable and passes it
 * to checkAndDoRequest. That method fetches a token when none is cached and runs the call. On an
 * error response or an exception it clears the token and recurses, bounded by a retry count and a
 * five-second window counted from the callable's creation. requestAuthToken returns 1 when it
 * stores a token, 3 when the server answers without one and 2 when it cannot send or read the
 * request; only 1 and 3 lead to another pass.
 */
package com.huawei.search.handler;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.handler.interfaces.NetHandler;
import com.huawei.search.model.server.AuthResult;
import com.huawei.search.model.server.DecisionReqBean;
import com.huawei.search.model.server.RspBean;
import com.huawei.search.model.server.SearchReq;
import com.huawei.search.model.server.SearchResultRsp;
import com.huawei.search.net.DecisionHubServerRequest;
import com.huawei.search.net.SearchHeaders;
import com.huawei.search.net.http.FastJsonConverterFactory;
import com.huawei.search.net.http.Headers;

import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;

import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.CallbackExecutors;
import unnamed.DeviceUtil;
import unnamed.Logger;
import unnamed.TimeUtil;

public class DecisionHubNetHandler implements NetHandler {
    public static final String TAG = "DHN";
    public static final String REQUEST_NAME_SEARCH_FROM_SERVE = "searchFromServer";

    /**
     * In milliseconds, compared with the time elapsed since a RequestCallable was created.
     */
    public static final int REQUEST_TIME_OUT = 5000;

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed
     * handler.
     */
    public static volatile DecisionHubNetHandler sInstance;

    public DecisionHubServerRequest mDecisionHubServerRequest;

    public DecisionHubServerCache mDecisionHubServerCache = DecisionHubServerCache.getInstance();

    /**
     * Holds per-request retry state. Create a new instance for each request, because mRetryCount
     * and mFisrtTime are never reset.
     */
    public abstract static class RequestCallable<V> implements Callable<V> {
        /**
         * checkAndDoRequest proceeds while the count is 0 through 3 and increments it first, so at
         * most four passes run.
         */
        public static final int MAX_RETRY_NUM = 3;
        public int mRetryCount = 0;

        public String mRequestName;
        public long mFisrtTime = 0;

        public RequestCallable(String requestName) {
            this.mRequestName = requestName;
            mFisrtTime = System.currentTimeMillis();
        }
    }

    public DecisionHubNetHandler() {
        OkHttpClient okHttpClient = SearchHubNetHandler.getOkHttpClient();
        // If the shared client or the configured URL is missing, mDecisionHubServerRequest stays
        // null. requestAuthToken then returns 2, and searches get no response.
        if (okHttpClient == null) {
            return;
        }
        Context context = HwSearchApp.getAppContext();
        String decisionHubUrl = context.getResources().getString(R.string.HWSearch_URL_DECISION_HUB);
        if (decisionHubUrl.isEmpty()) {
            return;
        }
        try {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.client(okHttpClient);
            builder.baseUrl(decisionHubUrl);
            builder.callbackExecutor(CallbackExecutors.create());
            builder.addConverterFactory(FastJsonConverterFactory.create());
            mDecisionHubServerRequest = builder.build().create(DecisionHubServerRequest.class);
        } catch (Exception e) {
            // A failure while building Retrofit also leaves the service null, with the same
            // effect.
            Logger.error(TAG, "Exception");
        }
    }

    public static NetHandler getInstance() {
        if (sInstance == null) {
            synchronized (DecisionHubNetHandler.class) {
                if (sInstance == null) {
                    sInstance = new DecisionHubNetHandler();
                }
            }
        }
        return sInstance;
    }

    private <T extends RspBean> T checkAndDoRequest(RequestCallable<T> requestCallable) {
        if (requestCallable == null) {
            Logger.error(TAG, "HTTP checkAndDoRequest requestCallable is null");
            return null;
        }
        // Checked on every recursive pass. For example, a pass starting 5200 ms after the callable
        // was created returns null regardless of the retry count.
        final long timeCount = System.currentTimeMillis() - requestCallable.mFisrtTime;
        if (timeCount > REQUEST_TIME_OUT) {
            Logger.info(TAG, "timeCount = " + timeCount);
            return null;
        }
        Logger.info(TAG, "checkAndDoRequest["+ requestCallable.mRequestName
               + "] - retry count: " + requestCallable.mRetryCount);
        if (requestCallable.mRetryCount > RequestCallable.MAX_RETRY_NUM) {
            Logger.error(TAG,
                "HTTP checkAndDoRequest ["+ requestCallable.mRequestName + "] - exceed max retry number");
            return null;
        }
        // Counted before the attempt, so token fetches and search calls use up the same limit.
        requestCallable.mRetryCount++;
        try {
            if (TextUtils.isEmpty(mDecisionHubServerCache.getToken())) {
                // retryOnConnFailure is false only on the pass where mRetryCount equals 3, and
                // true on the others.
                int result = requestAuthToken(requestCallable.mRetryCount != RequestCallable.MAX_RETRY_NUM);
                // 1 retries with the new token and 3 tries again for a token; 2 falls through to
                // the final log and returns null.
                if(result == 1 || result == 3){
                    return checkAndDoRequest(requestCallable);
                }
            } else {
                T rspBean = requestCallable.call();
                // Return codes 2 and -200 count as token failures. search sets -200 for non-200
                // HTTP replies. A null body is treated the same way: the token is cleared so the
                // next pass fetches a fresh one.
                if (rspBean != null
                    && rspBean.getRtnCode() != 2
                    && rspBean.getRtnCode() != -200) {
                    return rspBean;
                }
                mDecisionHubServerCache.clearToken();
                return checkAndDoRequest(requestCallable);
            }
        } catch (IllegalArgumentException e) {
            Logger.error(TAG, "HTTP checkAndDoRequest["+ requestCallable.mRequestName + "] IllegalArgumentException");
            return null;
        } catch (Exception e) {
            Logger.error(TAG, "HTTP checkAndDoRequest["+ requestCallable.mRequestName + "] Exception");
            mDecisionHubServerCache.clearToken();
            return checkAndDoRequest(requestCallable);
        }
        Logger.error(TAG, "HTTP checkAndDoRequest [" + requestCallable.mRequestName
               + "] - requestAuthToken fail");
        return null;
    }

    @Override
    public SearchReq generateSearchReqBean(String keyStr, int category, int searchScenes,
        String appSwitch, String resolution, String querySource, int tabIndex) {
        // A 17-digit timestamp down to milliseconds, used to construct the SearchReq.
        String curTime = DeviceUtil.getCurrentTime("yyyyMMddHHmmssSSS");
        SearchReq searchReq = new SearchReq(curTime);
        searchReq.setKeyWord(keyStr);
        searchReq.setCategory(String.valueOf(category));
        searchReq.setAppSwitch(appSwitch);
        searchReq.setResolution(resolution);
        searchReq.setSearchType(String.valueOf(searchScenes));
        searchReq.setAppScopeVer(1001);
        return searchReq;
    }

    /**
     * Request authentication token
     */
    public int requestAuthToken(boolean retryOnConnFailure) {
        Headers headers = SearchHeaders.generateAuthRequestHeaders(retryOnConnFailure);
        if (headers == null) {
            Logger.error(TAG, "HTTP requestAuthToken fail due to empty headers");
            return 2;
        }
        if (mDecisionHubServerRequest == null) {
            return 2;
        }
        try {
            // Taken before the request, so the expiry counts from the moment the token was
            // requested.
            long currentTime = System.currentTimeMillis();
            Response<AuthResult> response = mDecisionHubServerRequest.requestAuthToken(new DecisionReqBean(),
                headers.getHeaders()).execute();
            if (response == null) {
                Logger.error(TAG, "HTTP requestAuthToken response null");
                return 3;
            }
            AuthResult authResult = response.body();
            if (authResult == null) {
                Logger.error(TAG, "HTTP requestAuthToken auth result is null");
                return 3;
            }
            if (authResult.getRtnCode() == 0) {
                // getExpired is converted to seconds through TimeUtil, with 1800 passed as its
                // second argument, then stored as an absolute time in milliseconds. For example,
                // 1800 s gives currentTime + 1,800,000.
                long expired = TimeUtil.toSeconds(authResult.getExpired(), 1800);
                mDecisionHubServerCache.setToken(authResult.getToken(), currentTime + expired * 1000);
                Logger.info(TAG, "HTTP mDecisionHubServerCache setToken success");
                return 1;
            }
            Logger.error(TAG, "HTTP requestAuthToken rtn code: " + authResult.getRtnCode());
            return 3;
        } catch (IllegalArgumentException e) {
            Logger.error(TAG, "HTTP requestAuthToken IllegalArgumentException");
        } catch (Exception e) {
            Logger.error(TAG, "HTTP requestAuthToken Exception");
        }
        // Reached only from the catch blocks, so a thrown error counts as 2, which
        // checkAndDoRequest does not retry.
        return 2;
    }

    @Override
    public SearchResultRsp search(final SearchReq searchReq) {
        Logger.info(TAG, "HTTP searchFromServer start ");
        return checkAndDoRequest(new RequestCallable<SearchResultRsp>(REQUEST_NAME_SEARCH_FROM_SERVE) {
            @Override
            public SearchResultRsp call() throws Exception {
                // Reads the token at call time, so a token fetched on an earlier pass of
                // checkAndDoRequest is used here.
                Headers headers = SearchHeaders.generateCommonRequestHeaders(mDecisionHubServerCache.getToken());
                if (headers == null) {
                    Logger.error(TAG, "HTTP searchFromServer fail due to empty headers");
                    return null;
                }
                long currentTime = System.currentTimeMillis();
                if (searchReq == null) {
                    return null;
                } else {
                    Logger.info(TAG, "HTTP_REQUEST_ALL_TRACE parameter:" + " category= " + searchReq.getCategory()
                        + " searchType= " + searchReq.getSearchType() + " appSwitch= " + searchReq.getAppSwitch()
                        + " resolution " + searchReq.getResolution());
                }
                Response<SearchResultRsp> response = searchFromServerResponse(headers, searchReq);
                Logger.info(TAG, "HTTP searchFromServer and TIME=" + (System.currentTimeMillis() - currentTime));
                SearchResultRsp searchResultRsp = null;
                if (response != null) {
                    searchResultRsp = response.body();
                    Logger.info(TAG, "DecisionHub response code: " + response.code());
                    // A non-200 reply with a body is marked -200 so that checkAndDoRequest clears
                    // the token and retries. A null body is returned as null, which also triggers
                    // a retry.
                    if (response.code() != 200 && searchResultRsp != null) {
                        searchResultRsp.setRtnCode(-200);
                    }
                } else {
                    Logger.info(TAG, "DecisionHub response is null");
                }
                return searchResultRsp;
            }
        });
    }

    private Response<SearchResultRsp> searchFromServerResponse(Headers headers, SearchReq searchReq) {
        // Set again here, so a request not built by generateSearchReqBean still carries the
        // version.
        searchReq.setAppScopeVer(1001);
        Response<SearchResultRsp> response = null;
        if (mDecisionHubServerRequest == null) {
            return response;
        }
        try {
            response = mDecisionHubServerRequest.searchFromServer(searchReq, headers.getHeaders()).execute();
        } catch (Exception e) {
            Logger.error(TAG, "IOException");
        }
        return response;
    }

    public DecisionHubServerRequest getDecisionHubServerRequest() {
        return this.mDecisionHubServerRequest;
    }

    public DecisionHubServerCache getDecisionHubServerCach() {
        return this.mDecisionHubServerCache;
    }
}
