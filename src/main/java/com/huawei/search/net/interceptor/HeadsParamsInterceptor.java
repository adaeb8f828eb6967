/*
 * Adds headers generated from a per-request token to each outgoing OkHttp request, then strips the
 * internal client_header_* marker headers before the request goes on down the chain.
 */
package com.huawei.search.net.interceptor;

import android.text.TextUtils;

import com.huawei.search.net.util.InterceptorUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp form of NetkitHeadsParamsInterceptor: adds the headers generated from the token in
 * client_header_token ("no_header" skips them), then strips the client_header_* markers.
 */
public class HeadsParamsInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        String token = chain.request().header("client_header_token");
        Request.Builder builder = chain.request().newBuilder();
        // A null token still generates headers, from an empty string; only the exact value
        // no_header skips them.
        if (!"no_header".equals(token)) {
            for (Map.Entry<String, String> entry : InterceptorUtil.generateHeaders(token == null ? "" : token).entrySet()) {
                // Null or empty values are skipped, so no blank header is added.
                if (!TextUtils.isEmpty(entry.getValue())) {
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
            }
        }
        // The markers are removed in every case, whether or not headers were added.
        builder.removeHeader("client_header_token");
        builder.removeHeader("client_header_time_out");
        builder.removeHeader("client_header_request_params_key");
        return chain.proceed(builder.build());
    }
}
