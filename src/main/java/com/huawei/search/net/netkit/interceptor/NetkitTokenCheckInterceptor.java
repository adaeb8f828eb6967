/*
 * Adds a client token header to each outgoing cloud request, choosing the token from a marker
 * value the caller puts in that same header. A "no_token" marker makes the interceptor attach a
 * shared key decrypted from app config. A "no_header" marker sends the request unchanged. Any
 * other value, including an absent header, fetches the search cloud token from the net handler and
 * fails the call with an IOException if that token is empty.
 */
package com.huawei.search.net.netkit.interceptor;

import android.text.TextUtils;

import com.huawei.hms.network.httpclient.Interceptor;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.search.handler.SearchHubNetHandler;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import unnamed.AppConfig4;
import unnamed.CollectionUtils2;
import unnamed.SecretUtil;

/**
 * 请求云侧时手机token校验拦截器
 */
public class NetkitTokenCheckInterceptor extends Interceptor {
    public static final String TAG = "NetkitTokenCheckInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        String headerToken = "";
        Map<String, List<String>> beforeHeader = chain.request().getHeaders();
        Request.Builder builder = chain.request().newBuilder();
        List<String> headers = beforeHeader.get("client_header_token");
        if (!CollectionUtils2.isEmpty(headers)) {
            // Picks the first value that is not the "no_token" marker; the fallback to element 0
            // yields "no_token" only when every value is that marker.
            headerToken = headers.stream().filter(header -> !"no_token".equals(header))
                    .findFirst().orElse(headers.get(0));
        }
        if ("no_token".equals(headerToken)) {
            String shareKey = SecretUtil.decryptWorkKey(AppConfig4.getValue("AUTH_SHARE_KEY_ENCRYPT"));
            headerToken = shareKey;
            builder.addHeader("client_header_token", shareKey);
        } else if (!"no_header".equals(headerToken)) {
            headerToken = SearchHubNetHandler.getInstance().getToken();
            if (TextUtils.isEmpty(headerToken)) {
                throw new IOException("get search cloud token error");
            }
            builder.addHeader("client_header_token", headerToken);
        }
        return chain.proceed(builder.build());
    }
}
