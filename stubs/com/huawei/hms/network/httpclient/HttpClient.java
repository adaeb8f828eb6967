// Stand-in for the HMS network kit's HttpClient: requests are carried out by OkHttp 3; application
// interceptors run first, then network interceptors, then the OkHttp call.
package com.huawei.hms.network.httpclient;

import com.huawei.hms.network.httpclient.internal.IHttpClientBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class HttpClient {
    final OkHttpClient okHttpClient;
    final List<Interceptor> interceptors;
    private final Builder builder;

    HttpClient(Builder builder) {
        this.builder = builder;
        OkHttpClient.Builder ok = new OkHttpClient.Builder()
            .connectTimeout(builder.connectTimeout, TimeUnit.MILLISECONDS)
            .readTimeout(builder.readTimeout, TimeUnit.MILLISECONDS)
            .callTimeout(builder.callTimeout, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(builder.retries > 0);
        if (builder.sslSocketFactory != null && builder.trustManager != null) {
            ok.sslSocketFactory(builder.sslSocketFactory, builder.trustManager);
        }
        if (builder.hostnameVerifier != null) {
            ok.hostnameVerifier(builder.hostnameVerifier);
        }
        okHttpClient = ok.build();
        interceptors = new ArrayList<>(builder.interceptors);
        interceptors.addAll(builder.networkInterceptors);
    }

    public IHttpClientBuilder newBuilder() {
        return new Builder(builder);
    }

    public Request.Builder newRequest() {
        return new Request.Builder();
    }

    public Submit<ResponseBody> newSubmit(Request request) {
        return new Submit<>(this, request, null);
    }

    public static class Builder implements IHttpClientBuilder {
        private final List<Interceptor> interceptors = new ArrayList<>();
        private final List<Interceptor> networkInterceptors = new ArrayList<>();
        private SSLSocketFactory sslSocketFactory;
        private X509TrustManager trustManager;
        private HostnameVerifier hostnameVerifier;
        private int connectTimeout = 10000;
        private int readTimeout = 10000;
        private int callTimeout;
        private int retries = 1;

        public Builder() {
        }

        Builder(Builder other) {
            interceptors.addAll(other.interceptors);
            networkInterceptors.addAll(other.networkInterceptors);
            sslSocketFactory = other.sslSocketFactory;
            trustManager = other.trustManager;
            hostnameVerifier = other.hostnameVerifier;
            connectTimeout = other.connectTimeout;
            readTimeout = other.readTimeout;
            callTimeout = other.callTimeout;
            retries = other.retries;
        }

        public Builder sslSocketFactory(SSLSocketFactory factory, X509TrustManager manager) {
            sslSocketFactory = factory;
            trustManager = manager;
            return this;
        }

        public Builder hostnameVerifier(HostnameVerifier verifier) {
            hostnameVerifier = verifier;
            return this;
        }

        /** QUIC is not available on OkHttp; requests go over HTTP/1.1 or HTTP/2. */
        public Builder enableQuic(boolean enable) {
            return this;
        }

        public Builder connectTimeout(int millis) {
            connectTimeout = millis;
            return this;
        }

        public Builder readTimeout(int millis) {
            readTimeout = millis;
            return this;
        }

        public Builder callTimeout(int millis) {
            callTimeout = millis;
            return this;
        }

        public Builder retryTimeOnConnectionFailure(int times) {
            retries = times;
            return this;
        }

        @Override
        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        @Override
        public Builder addNetworkInterceptor(Interceptor interceptor) {
            networkInterceptors.add(interceptor);
            return this;
        }

        @Override
        public HttpClient build() {
            return new HttpClient(this);
        }
    }
}
