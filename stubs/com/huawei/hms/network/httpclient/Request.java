// Stand-in for the HMS network kit's Request: method, URL, headers and body.
package com.huawei.hms.network.httpclient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Request {
    private final String method;
    private final String url;
    private final Map<String, List<String>> headers;
    private final RequestBody body;
    private final String options;

    Request(Builder builder) {
        method = builder.method;
        url = builder.url;
        headers = Collections.unmodifiableMap(copy(builder.headers));
        body = builder.body;
        options = builder.options;
    }

    private static Map<String, List<String>> copy(Map<String, List<String>> from) {
        Map<String, List<String>> to = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : from.entrySet()) {
            to.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
        return to;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public RequestBody getBody() {
        return body;
    }

    public String getOptions() {
        return options;
    }

    public Builder newBuilder() {
        Builder b = new Builder().method(method).url(url).requestBody(body).options(options);
        b.headers.putAll(copy(headers));
        return b;
    }

    public static class Builder {
        private final Map<String, List<String>> headers = new LinkedHashMap<>();
        private String method = "GET";
        private String url;
        private RequestBody body;
        private String options;

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            return this;
        }

        public Builder removeHeader(String name) {
            headers.remove(name);
            return this;
        }

        public Builder requestBody(RequestBody body) {
            this.body = body;
            return this;
        }

        /** Per-request options of the real kit (timeouts and the like, as JSON); kept, not applied. */
        public Builder options(String options) {
            this.options = options;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
