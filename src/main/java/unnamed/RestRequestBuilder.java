/*
 * Gathers settings for two client builders and turns them into a service: interceptors go to the
 * HTTP builder and the base URL to the REST builder. create2 then builds the HTTP client, attaches
 * it to the REST client and returns that client's implementation of the service interface.
 */
package unnamed;

import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Interceptor;
import com.huawei.hms.network.httpclient.internal.IHttpClientBuilder;
import com.huawei.hms.network.restclient.RestClient;
import com.huawei.hms.network.restclient.internal.IRestClientBuilder;

/**
 * netresultparse
 *
 */
public class RestRequestBuilder {
    public final IHttpClientBuilder httpBuilder;

    public final IRestClientBuilder restBuilder;

    public RestRequestBuilder(HttpClient httpClient, RestClient restClient) {
        // Each builder starts from its existing client's settings, so those settings carry over.
        this(httpClient.newBuilder(), restClient.newBuilder());
    }

    public RestRequestBuilder(IHttpClientBuilder httpClientBuilder, IRestClientBuilder restClientBuilder) {
        this.restBuilder = restClientBuilder;
        this.httpBuilder = httpClientBuilder;
    }

    /**
     * 添加拦截器
     * @param interceptor 拦截器
     * @return requestBuilder 请求构造器
     */
    public RestRequestBuilder addInterceptor(Interceptor interceptor) {
        httpBuilder.addInterceptor(interceptor);
        return this;
    }

    /**
     * 设置基础网址
     * @param baseUrl 网址
     * @return requestBuilder 请求构造器
     */
    public RestRequestBuilder baseUrl(String baseUrl) {
        restBuilder.baseUrl(baseUrl);
        return this;
    }

    /**
     * 建立网络请求
     *
     * @param <T> 支持的网络请求类型
     * @param service 请求类
     * @return 网路请求服务
     */
    public <T> T create2(Class<T> service) {
        // Each call builds fresh clients from the builders' current state, so interceptors or a
        // base URL added later apply only to later calls.
        HttpClient httpClient = httpBuilder.build();
        RestClient restClient = restBuilder.httpClient(httpClient).build();
        return restClient.create(service);
    }
}
