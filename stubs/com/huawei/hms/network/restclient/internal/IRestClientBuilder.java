// Stand-in for the HMS network kit's IRestClientBuilder: what RestClient.newBuilder() hands back.
package com.huawei.hms.network.restclient.internal;

import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.restclient.RestClient;

public interface IRestClientBuilder {
    IRestClientBuilder baseUrl(String baseUrl);

    IRestClientBuilder httpClient(HttpClient httpClient);

    RestClient build();
}
