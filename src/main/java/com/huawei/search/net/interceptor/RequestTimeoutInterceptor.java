/*
 * Applies a per-request timeout taken from the client_header_time_out header, read as
 * milliseconds. The same value is set as the connect, read and write timeout for this call only,
 * through the chain's with*Timeout methods. Without the header, or with a non-numeric value, the
 * client's own timeouts stay in force.
 */
package com.huawei.search.net.interceptor;

import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.HiSearchLog;

public class RequestTimeoutInterceptor implements Interceptor {
    public static final String TAG = "RequestTimeoutInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Headers headers = chain.request().headers();
        Request.Builder requestBuilder = chain.request().newBuilder();
        String timeoutStringValue = headers.get("client_header_time_out");
        if (!TextUtils.isEmpty(timeoutStringValue)) {
            int timeoutValue;
            try {
                timeoutValue = Integer.parseInt(timeoutStringValue);
            } catch (NumberFormatException ex) {
                HiSearchLog.warn(TAG, "intercept NumberFormatException");
                // A value such as "3s" fails to parse and falls back to the default timeouts
                // instead of failing the call.
                return chain.proceed(requestBuilder.build());
            }
            // One number covers all three phases. For example, "5000" gives each phase 5 seconds.
            return chain
                    .withConnectTimeout(timeoutValue, TimeUnit.MILLISECONDS)
                    .withReadTimeout(timeoutValue, TimeUnit.MILLISECONDS)
                    .withWriteTimeout(timeoutValue, TimeUnit.MILLISECONDS)
                    .proceed(requestBuilder.build());
        }
        return chain.proceed(requestBuilder.build());
    }
}
