/*
 * Gathers configuration on builders copied from a base HttpClient and RestClient, then create()
 * joins them into a RestClient and returns an implementation of an API interface. The setters
 * return this so calls can be chained.
 */
package com.huawei.search.net.netkit;

import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Interceptor;
import com.huawei.hms.network.httpclient.internal.IHttpClientBuilder;
import com.huawei.hms.network.restclient.RestClient;
import com.huawei.hms.network.restclient.internal.IRestClientBuilder;

public class RestClientWrapper {
    public final IRestClientBuilder restBuilder;
    public final IHttpClientBuilder httpBuilder;

    public RestClientWrapper(HttpClient baseHttpClient, RestClient baseRestClient) {
        this(baseHttpClient.newBuilder(), baseRestClient.newBuilder());
    }

    public RestClientWrapper(IHttpClientBuilder baseHttpClient, IRestClientBuilder baseRestClient) {
        this.restBuilder = baseRestClient;
        this.httpBuilder = baseHttpClient;
    }

    public RestClientWrapper addInterceptor(Interceptor interceptor) {
        httpBuilder.addInterceptor(interceptor);
        return this;
    }

    public RestClientWrapper addNetworkInterceptor(Interceptor interceptor) {
        httpBuilder.addNetworkInterceptor(interceptor);
        return this;
    }

    public RestClientWrapper baseUrl(String baseUrl) {
        restBuilder.baseUrl(baseUrl);
        return this;
    }

    /**
     * Each call builds a fresh HttpClient from httpBuilder with every interceptor added so far and
     * replaces the rest builder's client. The builders are shared, so interceptors added after one
     * create also apply to later ones.
     */
    public <T> T create(Class<T> apiClass) {
        return restBuilder.httpClient(httpBuilder.build()).build().create(apiClass);
    }
}
