/*
 * Turns a Java interface into a working HTTP client by returning a dynamic proxy whose calls run
 * as network requests. The Builder collects a base URL, timeouts, data loggers and an optional
 * IHttpCaller; build() freezes them into this creator, which every request then reads. Each
 * proxied call reads the server address from app resources, takes the headers from the interface's
 * Headers annotation, and bundles them with the method and arguments into an AccessMethod. The
 * httpCaller then runs that AccessMethod and returns a Response.
 */
package com.huawei.search.net.http;

import com.huawei.search.R;
import com.huawei.search.application.HwSearchApp;
import com.huawei.search.common.log.SearchLogger;
import com.huawei.search.net.http.converter.IDataLogger;

import java.io.FileNotFoundException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class HttpServiceCreator {
    private static final String TAG = "HttpServiceCreator";
    final HttpUrl baseUrl;
    final int connectTimeout;
    final int readTimeout;
    final IHttpCaller httpCaller;
    final IDataLogger requestDataLogger;
    final IDataLogger responseDataLogger;
    /**
     * When no caller was set, a new HttpUrlConnectionCaller is used, so httpCaller is never null.
     * baseUrl stays null if setBaseUrl was never called.
     */
    HttpServiceCreator(Builder builder) {
        boolean haveHttpCaller = builder.httpCaller != null;
        SearchLogger.info(TAG, "m:HttpServiceCreator haveHttpCaller = " + haveHttpCaller);
        baseUrl = builder.baseUrl;
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        httpCaller = haveHttpCaller ? builder.httpCaller : new HttpUrlConnectionCaller();
        requestDataLogger = builder.requestDataLogger;
        responseDataLogger = builder.responseDataLogger;
    }

    @SuppressWarnings("unchecked")
    public <T> T createService(final Class<T> service) {
        if (service == null) {
            throw new NullPointerException("service class cannot be null");
        }
        if (!service.isInterface()) {
            throw new IllegalArgumentException("Service must be interface.");
        }
        // The proxy implements only the given interface, and every call on it, except those
        // declared by Object, becomes one HTTP request.
        return (T)Proxy.newProxyInstance(service.getClassLoader(),
                new Class[]{service}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        Object result = null;
                        // equals, hashCode and toString run on the handler object, not the proxy,
                        // so they never trigger a request.
                        if (method.getDeclaringClass() == Object.class){
                            result = method.invoke(this, args);
                        }
                        else{
                            // The server address is read from resources on every call, so a change
                            // in resources takes effect on the next request.
                            String serverAddr =
                                    HwSearchApp.getInstance().getResources().getString(R.string.server_addr);
                            // Headers come only from the interface-level annotation, so every
                            // method of the service sends the same annotated headers.
                            Headers headers = getServiceHeaders(service);
                            AccessMethod accessMethod =
                                    new AccessMethod.Builder(
                                            HttpServiceCreator.this,
                                            method, args, headers, serverAddr
                                    ).build();
                            // Any exception from execute or from the logging line is caught and
                            // only logged, so the proxied method returns null instead of throwing.
                            try {
                                result = httpCaller.execute(HttpServiceCreator.this,accessMethod);
                                SearchLogger.info(TAG,
                                        "HTTP_CONNECTION_TRACE " +
                                                "response http code: " + ((Response) result).getHttpCode());
                            } catch (FileNotFoundException e) {
                                SearchLogger.warn(TAG, "HTTP_CONNECTION_TRACE FileNotFoundException");
                            } catch (Exception e) {
                                SearchLogger.warn(TAG, "HTTP_CONNECTION_TRACE execute net request Exception");
                            }
                        }
                        return result;
                    }
                });
    }

    /**
     * Reads the annotation from the interface class itself; annotations on individual methods are
     * not consulted here.
     */
    private <T> Headers getServiceHeaders(Class<T> serviceClass){
        return parseHeaders(serviceClass.getAnnotation(com.huawei.search.net.http.annotation.Headers.class));
    }

    /**
     * Entries are split at the first ':' only. "Accept: text/html" gives
     * "Accept" and "text/html", "X: a:b" keeps "a:b", and an entry with no ':' is dropped.
     */
    Headers parseHeaders(
            com.huawei.search.net.http.annotation.Headers headers){
        // A missing annotation yields an empty Headers rather than null, so callers can iterate it
        // without a check.
        Headers result = new Headers();
        if (headers != null){
            String[] value = headers.value();
            for (int i = 0;i < value.length;i++){
                String[] keyValues = value[i].split(":", 2);
                if (keyValues.length >= 2){
                    result.addHeader(keyValues[0].trim(),keyValues[1].trim());
                }
            }
        }
        return result;
    }


    /**
     * Mutable holder for the creator's settings; every setter returns this so calls can be chained
     * before build().
     */
    public static class Builder {
        HttpUrl baseUrl;
        int connectTimeout;
        int readTimeout;
        IDataLogger requestDataLogger;
        IDataLogger responseDataLogger;
        IHttpCaller httpCaller;

        public Builder() {
            // Timeouts are in milliseconds, as HttpURLConnection takes them in createConnection.
            connectTimeout = 10000; // default 10 seconds
            readTimeout = 10000; // default 10 seconds
        }

        public Builder setBaseUrl(String baseUrl) {
            if (baseUrl == null) {
                throw new NullPointerException("baseUrl is null");
            }
            // The string is parsed immediately into scheme, host, port, path, query and fragment.
            this.baseUrl = new HttpUrl.Builder().parse(baseUrl).build();
            return this;
        }

        public Builder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder setRequestDataLogger(IDataLogger requestDataLogger) {
            this.requestDataLogger = requestDataLogger;
            return this;
        }

        public Builder setResponseDataLogger(IDataLogger responseDataLogger) {
            this.responseDataLogger = responseDataLogger;
            return this;
        }

        /**
         * Passing null here is allowed and leads to the default HttpUrlConnectionCaller at build
         * time.
         */
        public Builder setHttpCaller(IHttpCaller httpCaller) {
            this.httpCaller = httpCaller;
            return this;
        }

        public HttpServiceCreator build() {
            return new HttpServiceCreator(this);
        }
    }
}
