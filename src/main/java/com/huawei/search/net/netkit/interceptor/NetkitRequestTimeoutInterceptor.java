/*
 * Lets a caller set per-request timeouts through the client_header_time_out header. A numeric
 * value becomes a NetworkOption with equal connect, read and write timeouts, which is serialized
 * to JSON and attached through requestBuilder.options. Requests with no header, an empty value or
 * a non-numeric value proceed unchanged. The header itself is left on the request here.
 */
package com.huawei.search.net.netkit.interceptor;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.hms.network.httpclient.Interceptor;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.Response;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import unnamed.CollectionUtils2;
import unnamed.JsonUtil;
import unnamed.HiSearchLog;

public class NetkitRequestTimeoutInterceptor extends Interceptor {
    public static final String TAG = "NetkitRequestTimeoutInterceptor";
    /**
     * Timeout set serialized into request options. The JSONField names give the snake_case keys,
     * and the setters return this for chaining.
     */
    public static class NetworkOption {
        @JSONField(name = "connect_timeout")
        public int connectTimeout;
        @JSONField(name = "read_timeout")
        public int readTimeout;
        @JSONField(name = "write_timeout")
        public int writeTimeout;
        @JSONField(name = "call_timeout")
        public int callTimeout;

        public int getCallTimeout() {
            return callTimeout;
        }

        public int getConnectTimeout() {
            return connectTimeout;
        }

        public int getReadTimeout() {
            return readTimeout;
        }

        public int getWriteTimeout() {
            return writeTimeout;
        }

        public NetworkOption setCallTimeout(int callTimeout) {
            this.callTimeout = callTimeout;
            return this;
        }

        public NetworkOption setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public NetworkOption setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public NetworkOption setWriteTimeout(int writeTimeout) {
            this.writeTimeout = writeTimeout;
            return this;
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String timeOutStr = "";
        Request originalRequest = chain.request();
        Map<String, List<String>> headers = originalRequest.getHeaders();

        Request.Builder requestBuilder = chain.request().newBuilder();
        List<String> timeOut = headers.get("client_header_time_out");
        if (!CollectionUtils2.isEmpty2(timeOut)) {
            // Only the first header value counts.
            timeOutStr = timeOut.get(0);
        }
        if (!TextUtils.isEmpty(timeOutStr)) {
            int readTimeOut;
            try {
                // For example, "3000" gives 3000 for connect, read and write, while the call
                // timeout stays 0. No range check is applied, so zero or negative numbers are
                // passed on as they are.
                readTimeOut = Integer.parseInt(timeOutStr);
            } catch (NumberFormatException exception) {
                HiSearchLog.logErrorMessage(TAG,"intercept NumberFormatException");
                // An unparseable value such as "3s" is logged, and the request is sent without
                // options.
                return chain.proceed(requestBuilder.build());
            }

            NetworkOption networkOption = new NetworkOption();
            networkOption.setConnectTimeout(readTimeOut).setReadTimeout(readTimeOut).setWriteTimeout(readTimeOut);
            requestBuilder.options(JsonUtil.toJson(networkOption));
        }

        return chain.proceed(requestBuilder.build());
    }
}
