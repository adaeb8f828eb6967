/*
 * Rewrites each outgoing request's headers. It picks a token from the internal client_header_token
 * header, adds the headers InterceptorUtil.generateHeaders builds from it, and strips the three
 * client_header_* control headers before the request goes on. The token value "no_header" skips
 * header generation entirely.
 */
package com.huawei.search.net.netkit.interceptor;

import android.text.TextUtils;

import com.huawei.hms.network.httpclient.Interceptor;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.search.net.util.HttpLog;
import com.huawei.search.net.util.InterceptorUtil;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import unnamed.CollectionUtils2;

public class NetkitHeadsParamsInterceptor extends Interceptor {
    public static final String TAG = "NetkitHeadsParamsInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        long currentTime = System.currentTimeMillis();
        Request originalRequest = chain.request();
        Map<String, List<String>> requestHeaders = originalRequest.getHeaders();
        String token = "";

        // 如果传入固定token，则取固定token
        Request.Builder builder = chain.request().newBuilder();
        List<String> tokensList = requestHeaders.get("client_header_token");
        if (!CollectionUtils2.isEmpty2(tokensList)) {
            // Takes the first value other than "no_token", else the first value. For example,
            // ["no_token","abc"] gives "abc" and ["no_token"] gives "no_token".
            token = tokensList.stream()
                    .filter(arg -> !"no_token".equals(arg))
                    .findFirst()
                    .orElse(tokensList.get(0));
        }

        if (!"no_header".equals(token)) {
            // An empty token is only logged; headers are still generated from it.
            if (TextUtils.isEmpty(token)) {
                HttpLog.e(TAG, "token is empty");
            }

            Map<String, String> stringStringMap = InterceptorUtil.generateHeaders(token);
            for (Map.Entry<String, String> entry : stringStringMap.entrySet()) {
                String value = entry.getValue();
                // Generated entries with empty or null values are left off the request.
                if (!TextUtils.isEmpty(value)) {
                    builder.addHeader(entry.getKey(), value);
                }
            }
        }
        // Removing these keeps the internal control headers off the wire. A timeout interceptor
        // that reads client_header_time_out therefore has to run before this one.
        builder.removeHeader("client_header_token");
        builder.removeHeader("client_header_time_out");
        builder.removeHeader("client_header_request_params_key");

        return chain.proceed(builder.build());
    }
}
