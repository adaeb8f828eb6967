/*
 * Puts the credential into client_header_token according to the value the caller set there.
 * "no_token" becomes the shared key decrypted from config. "no_header" is left alone; the OBP
 * signing interceptor reads that value to skip signing. Any other value, including a missing
 * header, is replaced by the current search cloud token.
 */
package com.huawei.search.net.interceptor;

import android.text.TextUtils;

import com.huawei.search.handler.SearchHubNetHandler;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.AppConfig4;
import unnamed.SecretUtil;

public class TokenCheckInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Headers headers = chain.request().headers();
        Request.Builder requestBuilder = chain.request().newBuilder();

        String token = headers.get("client_header_token");
        if ("no_token".equals(token)) {
            token = SecretUtil.decryptWorkKey(AppConfig4.getConfigValue("AUTH_SHARE_KEY_ENCRYPT"));
            requestBuilder.header("client_header_token", token);
        } else if (!"no_header".equals(token)) {
            // Whatever value the caller set is overwritten by the current token.
            token = SearchHubNetHandler.getInstance().getToken();
            if (TextUtils.isEmpty(token)) {
                // With no token available the request is never sent, and the call fails as an
                // IOException.
                throw new IOException("get search cloud token error");
            }
            requestBuilder.header("client_header_token", token);
        }

        return chain.proceed(requestBuilder.build());
    }
}
