/*
 * Turns one reflective call of a service method into request parts. The Builder reads the method's
 * POST annotation, then walks each parameter's annotations to fill body, headers, query pairs,
 * path placeholders and an optional response converter. It then reads the return type's first type
 * argument as the response class and joins a base address to the path. Parameter order matters
 * only for Path replacements, which are applied to the path in turn.
 */
package com.huawei.search.net.http;

import android.net.Uri;
import android.text.TextUtils;

import com.huawei.search.common.log.SearchLogger;
import com.huawei.search.net.http.annotation.Body;
import com.huawei.search.net.http.annotation.Header;
import com.huawei.search.net.http.annotation.HeaderMap;
import com.huawei.search.net.http.annotation.POST;
import com.huawei.search.net.http.annotation.Path;
import com.huawei.search.net.http.annotation.Query;
import com.huawei.search.net.http.annotation.ResponseConverter;
import com.huawei.search.net.http.converter.requestparam.RequestParamConverter;
import com.huawei.search.net.http.converter.responsedata.ResponseDataConverter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One call of a service method, read from its annotations and arguments: HTTP method, URL, query
 * pairs, headers, body and the type the response body is converted to.
 */
public class AccessMethod {
    String httpMethod;
    String fullUrl;
    /**
     * Each entry is "name=value" with only the value URI-encoded.
     */
    List<String> queryNamesAndValues = new ArrayList<>();
    Headers headers;
    byte[] body;
    String contentType;
    ResponseDataConverter responseConversionInterceptor;
    /**
     * Stays String unless the return type has a class or parameterized first type argument.
     */
    Class<?> responseDataType = String.class;

    public String getFullUrl() {
        return fullUrl;
    }

    public static class Builder {
        private final HttpServiceCreator creator;
        private final Method method;
        private final Object[] args;
        private final Headers headers;
        private final String serverAddr;

        public Builder(HttpServiceCreator creator, Method method, Object[] args, Headers headers, String serverAddr) {
            this.creator = creator;
            this.method = method;
            // A reflective proxy passes null args for a method with no parameters; an empty array
            // keeps the loop uniform.
            this.args = args == null ? new Object[0] : args;
            // A given Headers object is not copied: the HeaderMap and Header parameters add
            // straight into it.
            this.headers = headers == null ? new Headers() : headers;
            this.serverAddr = serverAddr;
        }

        /**
         * The base address is the creator's, else the server_addr resource, else the grs.url
         * setting. A body that cannot be converted is left out.
         */
        public AccessMethod build() {
            AccessMethod access = new AccessMethod();
            POST post = method.getAnnotation(POST.class);
            // Any method without POST becomes GET, whose path is "", so its URL is the base alone.
            access.httpMethod = post != null ? "POST" : "GET";
            String path = post != null ? post.value() : "";
            access.headers = headers;
            Annotation[][] annotations = method.getParameterAnnotations();
            // Bounded by both lengths, so a shorter args array never indexes past its end.
            for (int i = 0; i < annotations.length && i < args.length; i++) {
                for (Annotation annotation : annotations[i]) {
                    Object arg = args[i];
                    if (annotation instanceof Body && arg != null) {
                        RequestParamConverter converter = RequestParamConverter.Factory.getConverter(arg.getClass());
                        try {
                            access.body = converter.convert(arg, creator.requestDataLogger).getBytes(StandardCharsets.UTF_8);
                            access.contentType = converter.getContentType();
                        } catch (Exception e) {
                            SearchLogger.warn("AccessMethod", "body not converted: " + e.getClass().getSimpleName());
                        }
                    } else if (annotation instanceof HeaderMap && arg instanceof Map) {
                        for (Map.Entry<?, ?> entry : ((Map<?, ?>) arg).entrySet()) {
                            // String.valueOf turns a null key or value into the text "null".
                            headers.addHeader(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                        }
                    } else if (annotation instanceof Header && arg != null) {
                        headers.addHeader(((Header) annotation).value(), String.valueOf(arg));
                    } else if (annotation instanceof Query && arg != null) {
                        // For example, Query("q") with "a b" adds "q=a%20b".
                        access.queryNamesAndValues.add(((Query) annotation).value() + "=" + Uri.encode(String.valueOf(arg)));
                    } else if (annotation instanceof Path && arg != null) {
                        // For example, "item/{id}" with Path("id") and 7 gives "item/7"; unmatched
                        // placeholders stay literal.
                        path = path.replace("{" + ((Path) annotation).value() + "}", Uri.encode(String.valueOf(arg)));
                    } else if (annotation instanceof ResponseConverter && arg instanceof ResponseDataConverter) {
                        access.responseConversionInterceptor = (ResponseDataConverter) arg;
                    }
                }
            }
            Type returnType = method.getGenericReturnType();
            if (returnType instanceof ParameterizedType) {
                // For example, a return type of Submit<List<Foo>> gives List, and Submit<Foo>
                // gives Foo; a type variable or wildcard keeps String.
                Type dataType = ((ParameterizedType) returnType).getActualTypeArguments()[0];
                if (dataType instanceof Class) {
                    access.responseDataType = (Class<?>) dataType;
                } else if (dataType instanceof ParameterizedType) {
                    access.responseDataType = (Class<?>) ((ParameterizedType) dataType).getRawType();
                }
            }
            String base = creator.baseUrl != null ? creator.baseUrl.url()
                    : !TextUtils.isEmpty(serverAddr) ? serverAddr : System.getProperty("grs.url", "");
            access.fullUrl = (base.endsWith("/") && path.startsWith("/") ? base.substring(0, base.length() - 1) : base) + path;
            return access;
        }
    }
}
