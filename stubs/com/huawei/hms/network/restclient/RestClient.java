// Stand-in for the HMS network kit's RestClient: builds API interfaces whose methods (@GET/@POST, @Headers, @Url, @HeaderMap,
// @Body) become calls through the HttpClient; bodies go through the converter factories (String and
// ResponseBody bodies are passed as they are); Submit<T> or, with the RxJava 3 adapter, Observable<T> is returned.
package com.huawei.hms.network.restclient;

import com.huawei.hms.network.base.common.RequestBodyProviders;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.RequestBody;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.httpclient.Submit;
import com.huawei.hms.network.restclient.adapter.rxjava3.RxJava3SubmitAdapterFactory;
import com.huawei.hms.network.restclient.anno.Body;
import com.huawei.hms.network.restclient.anno.GET;
import com.huawei.hms.network.restclient.anno.HeaderMap;
import com.huawei.hms.network.restclient.anno.Headers;
import com.huawei.hms.network.restclient.anno.POST;
import com.huawei.hms.network.restclient.anno.Url;
import com.huawei.hms.network.restclient.internal.IRestClientBuilder;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.HttpUrl;

public class RestClient {
    private final Builder builder;

    RestClient(Builder builder) {
        this.builder = builder;
    }

    public IRestClientBuilder newBuilder() {
        return new Builder(builder);
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> api) {
        return (T) Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            return call(method, args == null ? new Object[0] : args);
        });
    }

    private Object call(Method method, Object[] args) throws java.io.IOException {
        GET get = method.getAnnotation(GET.class);
        POST post = method.getAnnotation(POST.class);
        if (get == null && post == null) {
            throw new IllegalArgumentException("no @GET or @POST on " + method);
        }
        String url = get != null ? get.value() : post.value();
        Request.Builder request = new Request.Builder().method(get != null ? "GET" : "POST");
        Headers fixed = method.getAnnotation(Headers.class);
        for (String header : fixed == null ? new String[0] : fixed.value()) {
            request.addHeader(header.substring(0, header.indexOf(':')).trim(), header.substring(header.indexOf(':') + 1).trim());
        }
        Annotation[][] annotations = method.getParameterAnnotations();
        Type[] types = method.getGenericParameterTypes();
        // Parameter annotations other than @Url, @HeaderMap and @Body are ignored in this stub,
        // while the network kit also fills in @Query and @Path parameters.
        for (int k = 0; k < args.length; k++) {
            for (Annotation a : annotations[k]) {
                if (a instanceof Url) {
                    url = String.valueOf(args[k]);
                } else if (a instanceof HeaderMap && args[k] != null) {
                    for (Map.Entry<?, ?> e : ((Map<?, ?>) args[k]).entrySet()) {
                        request.addHeader(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                    }
                } else if (a instanceof Body) {
                    request.requestBody(requestBody(types[k], annotations[k], method.getAnnotations(), args[k]));
                }
            }
        }
        HttpUrl resolved = builder.baseUrl == null ? HttpUrl.parse(url) : HttpUrl.get(builder.baseUrl).resolve(url);
        if (resolved == null) {
            throw new IllegalArgumentException("bad URL: " + url);
        }
        request.url(resolved.toString());
        Type returned = method.getGenericReturnType();
        Type bodyType = returned instanceof ParameterizedType
            ? ((ParameterizedType) returned).getActualTypeArguments()[0] : ResponseBody.class;
        Submit<Object> submit = new Submit<>(builder.httpClient, request.build(), responseConverter(bodyType));
        if (method.getReturnType() == Observable.class && builder.rxAdapter != null) {
            return builder.rxAdapter.adapt(submit);
        }
        return submit;
    }

    @SuppressWarnings("unchecked")
    private RequestBody requestBody(Type type, Annotation[] annotations, Annotation[] methodAnnotations, Object value)
            throws java.io.IOException {
        if (value instanceof RequestBody) {
            return (RequestBody) value;
        }
        if (value instanceof String) {
            return RequestBodyProviders.create("text/plain; charset=UTF-8", ((String) value).getBytes(StandardCharsets.UTF_8));
        }
        for (Converter.Factory factory : builder.factories) {
            Converter<Object, RequestBody> c =
                (Converter<Object, RequestBody>) factory.requestBodyConverter(type, annotations, methodAnnotations, this);
            if (c != null) {
                return c.convert(value);
            }
        }
        throw new IllegalArgumentException("no request converter for " + type);
    }

    @SuppressWarnings("unchecked")
    private Converter<ResponseBody, Object> responseConverter(Type type) {
        if (type == ResponseBody.class || type == String.class) {
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody value) {
                    return type == String.class ? value.string() : value;
                }
            };
        }
        for (Converter.Factory factory : builder.factories) {
            Converter<ResponseBody, ?> c = factory.responseBodyConverter(type, new Annotation[0], this);
            if (c != null) {
                return (Converter<ResponseBody, Object>) c;
            }
        }
        throw new IllegalArgumentException("no response converter for " + type);
    }

    public static class Builder implements IRestClientBuilder {
        private final List<Converter.Factory> factories = new ArrayList<>();
        private RxJava3SubmitAdapterFactory rxAdapter;
        private HttpClient httpClient;
        private String baseUrl;

        public Builder() {
        }

        Builder(Builder other) {
            factories.addAll(other.factories);
            rxAdapter = other.rxAdapter;
            httpClient = other.httpClient;
            baseUrl = other.baseUrl;
        }

        public Builder addConverterFactory(Converter.Factory factory) {
            factories.add(factory);
            return this;
        }

        public Builder addSubmitAdapterFactory(RxJava3SubmitAdapterFactory factory) {
            rxAdapter = factory;
            return this;
        }

        @Override
        public Builder baseUrl(String url) {
            baseUrl = url;
            return this;
        }

        @Override
        public Builder httpClient(HttpClient client) {
            httpClient = client;
            return this;
        }

        @Override
        public RestClient build() {
            if (httpClient == null) {
                httpClient = new HttpClient.Builder().build();
            }
            return new RestClient(this);
        }
    }
}
