// Stand-in for the HMS network kit's Response: status, headers, the converted body (2xx) or the error body.
package com.huawei.hms.network.httpclient;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Response<T> {
    private final int code;
    private final String message;
    private final String url;
    private final Map<String, List<String>> headers;
    private final T body;
    private final ResponseBody errorBody;

    Response(Builder<T> b) {
        code = b.code;
        message = b.message;
        url = b.url;
        headers = b.headers == null ? Collections.emptyMap() : b.headers;
        body = b.body;
        errorBody = b.errorBody;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public T getBody() {
        return body;
    }

    public ResponseBody getErrorBody() {
        return errorBody;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public Builder<T> createBuilder() {
        Builder<T> b = new Builder<>();
        b.code = code;
        b.message = message;
        b.url = url;
        b.headers = headers;
        b.body = body;
        b.errorBody = errorBody;
        return b;
    }

    public static class Builder<T> {
        private int code;
        private String message = "";
        private String url;
        private Map<String, List<String>> headers;
        private T body;
        private ResponseBody errorBody;

        public Builder<T> code(int code) {
            this.code = code;
            return this;
        }

        public Builder<T> message(String message) {
            this.message = message;
            return this;
        }

        public Builder<T> url(String url) {
            this.url = url;
            return this;
        }

        public Builder<T> headers(Map<String, List<String>> headers) {
            this.headers = headers;
            return this;
        }

        public Builder<T> body(T body) {
            this.body = body;
            return this;
        }

        public Builder<T> errorBody(ResponseBody errorBody) {
            this.errorBody = errorBody;
            return this;
        }

        public Response<T> build() {
            return new Response<>(this);
        }
    }
}
