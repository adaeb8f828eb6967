/*
 * Chooses between the default server and a global server from the client_header_request_type
 * header. Value "1" forces the global server. "service_switch_config" asks GlobalServerManager,
 * using the method-type and params-key headers. Any other value, or a missing header, stays on the
 * default server. A global server is used only outside the China region and only when a non-empty
 * global base URL is configured; otherwise every case falls back to type "0". A switched request
 * gets its URL rewritten and its type header set to "1", so later code can tell which way it was
 * routed.
 */
package com.huawei.search.net.interceptor;

import android.text.TextUtils;

import com.huawei.search.handler.GlobalServerManager;
import com.huawei.search.handler.SearchHubNetHandler;
import com.huawei.search.net.util.HttpLog;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.DeviceUtil3;

public class ServerRouterInterceptor implements Interceptor {
    public static final String TAG = "ServerRouterInterceptor";

    /**
     * Replaces the server part of the url with the global router.
     *
     * @param url          url
     * @param oldBaseUrl   server part used when the url has no "/search" path
     * @param globalRouter globalRouter
     * @return the url pointing to the global router
     */
    private String getTargetServer(String url, String oldBaseUrl, String globalRouter) {
        // For url "H/search/q" with router "G", serverApi becomes "H" and the result is
        // "G/search/q". An index of 0, meaning the url starts with "/search", or a missing
        // "/search", uses oldBaseUrl instead.
        String serverApi = "";

        int searchApi = url.indexOf("/search");
        if (searchApi > 0) {
            serverApi = url.substring(0, searchApi);
        } else {
            // If oldBaseUrl does not occur in url, replace changes nothing and the request keeps
            // its original server.
            serverApi = oldBaseUrl;
        }

        // replace treats serverApi and globalRouter literally and replaces every occurrence, not
        // only the prefix.
        return url.replace(serverApi, globalRouter);
    }

    private Request switchToGlobalServer(Chain chain, Request.Builder requestBuilder,
                                         String globalBaseUrl) throws IOException {
        try {
            String serverUrlStr = SearchHubNetHandler.getsBaseUrl();
            String newGlobalBaseUrl = getTargetServer(chain.request().url().toString(),
                    serverUrlStr, globalBaseUrl);

            requestBuilder.removeHeader("client_header_request_type");
            requestBuilder.header("client_header_request_type", "1");
            // An unparseable rewritten URL makes url() throw. It is reported as an IOException so
            // the call fails through the normal network-error path.
            Request newRequest = requestBuilder.url(newGlobalBaseUrl).build();
            HttpLog.i(TAG, "switch server to new request");
            return newRequest;
        } catch (IllegalArgumentException | IllegalStateException ex) {
            throw new IOException("parse url error, url:");
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Headers headers = chain.request().headers();
        Request.Builder requestBuilder = chain.request().newBuilder();
        String requestType = headers.get("client_header_request_type");
        if (TextUtils.isEmpty(requestType)) {
            // A missing type is written out as "0" so the routing decision is recorded on the
            // request.
            requestBuilder.header("client_header_request_type", "0");
            requestType = "0";
        }

        String globalBaseUrl = null;
        // Inside the China region globalBaseUrl stays null, so both global cases below take the
        // "0" branch.
        if (!DeviceUtil3.isChinaRegion()) {
            globalBaseUrl = SearchHubNetHandler.getGlobalBaseUrl();
        }
        Request newRequest;
        switch (requestType) {
            case "1":
                if (!TextUtils.isEmpty(globalBaseUrl)) {
                    newRequest = switchToGlobalServer(chain, requestBuilder, globalBaseUrl);
                } else {
                    requestBuilder.removeHeader("client_header_request_type");
                    requestBuilder.header("client_header_request_type", "0");
                    newRequest = requestBuilder.build();
                }
                break;
            case "service_switch_config":
                if (!TextUtils.isEmpty(globalBaseUrl)) {
                    String methodType = headers.get("client_header_method_type");
                    String paramsKey = headers.get("client_header_request_params_key");
                    boolean isGlobalType = GlobalServerManager
                            .getInstance().isUseGlobalSearchSync(methodType, paramsKey);
                    HttpLog.i(TAG, "request config, methodType:%s, paramsKey:%s, isGlobalType:%s",
                            methodType, paramsKey, isGlobalType);

                    if (isGlobalType) {
                        newRequest = switchToGlobalServer(chain, requestBuilder, globalBaseUrl);
                    } else {
                        requestBuilder.removeHeader("client_header_request_type");
                        requestBuilder.header("client_header_request_type", "0");
                        newRequest = requestBuilder.build();
                    }
                } else {
                    requestBuilder.removeHeader("client_header_request_type");
                    requestBuilder.header("client_header_request_type", "0");
                    newRequest = requestBuilder.build();
                }
                break;
            case "0":
            // Unknown values, such as "2", are handled like "0".
            default:
                requestBuilder.removeHeader("client_header_request_type");
                requestBuilder.header("client_header_request_type", "0");
                newRequest = requestBuilder.build();
                break;
        }

        return chain.proceed(newRequest);
    }
}
