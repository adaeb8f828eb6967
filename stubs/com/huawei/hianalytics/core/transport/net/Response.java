package com.huawei.hianalytics.core.transport.net;

/** Stand-in for the analytics SDK's upload answer. */
public class Response {
    private final int httpCode;
    private final String content;

    public Response(int httpCode, String content) {
        this.httpCode = httpCode;
        this.content = content;
    }

    public int getHttpCode() {
        return httpCode;
    }
}
