/*
 * Signs outgoing requests and strips the internal client_header_* headers before the request
 * leaves the chain. The body is copied into a buffer and read as UTF-8. An HMAC-SHA256 over
 * timestamp, URL path and body is added as headers, unless client_header_token is "no_header". The
 * token, timeout and params-key headers are removed in every case, so interceptors later in the
 * chain never see them.
 */
package com.huawei.search.net.interceptor;

import android.text.TextUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

import unnamed.AppConfig4;
import unnamed.SecretUtil;

public class ObpHeadsParamsInterceptor implements Interceptor {
    public static final String TAG = "ObpHeadsParamsInterceptor";

    /**
     * Builds the signed headers for an OBP request.
     *
     * @param path path
     * @param body body
     * @return header names mapped to their values
     */
    public Map<String, String> generateHeaders(String path, String body) {
        // The MAC input is a plain concatenation. For timestamp "1000", path "/x" and body "{}",
        // the signed text is "1000/x{}". The key is read from config and decrypted on each call.
        Map<String, String> headers = new HashMap<>(16);
        String currentTimeString = String.valueOf(System.currentTimeMillis());
        String appKey = AppConfig4.getConfigValue("KEY_OBP_ENCRYPT");
        appKey = SecretUtil.decryptWorkKey(appKey);
        String stringAuthCode = SecretUtil.encodeByHmacSha256(
                currentTimeString + path + body, appKey);
        headers.put("AuthCode", stringAuthCode);
        // The whole body is sent again as a header value next to the signature.
        headers.put("body", body);
        headers.put("timestamp", currentTimeString);
        headers.put("Content-Type", "application/json");
        return headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Headers headers = chain.request().headers();
        Request.Builder requestBuilder = chain.request().newBuilder();

        Request request = chain.request().newBuilder().build();
        Buffer sinkBuffer = new Buffer();
        // The body is written into an in-memory buffer so its text can be signed. The original
        // request body object is still what gets sent.
        request.body().writeTo(sinkBuffer);
        String originBody = sinkBuffer.readString(Charset.forName("UTF-8"));
        String path = request.url().url().getPath();
        boolean isNoHeader = "no_header".equals(headers.get("client_header_token"));
        if (!isNoHeader) {
            Map<String, String> obpSignatureHeadsMap = generateHeaders(path, originBody);
            for (Map.Entry<String, String> entry : obpSignatureHeadsMap.entrySet()) {
                String value = entry.getValue();
                // Empty values are skipped. An empty body, for example, produces no "body" header.
                if (!TextUtils.isEmpty(value)) {
                    // addHeader appends, so a header with the same name that is already on the
                    // request is kept alongside the new one.
                    requestBuilder.addHeader(entry.getKey(), value);
                }
            }
        }
        requestBuilder.removeHeader("client_header_token");
        requestBuilder.removeHeader("client_header_time_out");
        requestBuilder.removeHeader("client_header_request_params_key");
        return chain.proceed(requestBuilder.build());
    }
}
