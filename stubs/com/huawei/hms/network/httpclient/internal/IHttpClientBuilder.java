// Stand-in for the HMS network kit's IHttpClientBuilder: what HttpClient.newBuilder() hands back.
package com.huawei.hms.network.httpclient.internal;

import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Interceptor;

public interface IHttpClientBuilder {
    IHttpClientBuilder addInterceptor(Interceptor interceptor);

    IHttpClientBuilder addNetworkInterceptor(Interceptor interceptor);

    HttpClient build();
}
