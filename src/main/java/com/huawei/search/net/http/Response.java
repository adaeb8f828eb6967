package com.huawei.search.net.http;

/** Result of one HttpServiceCreator call: HTTP status, body length and the converted body. */
public class Response<T> {
    private int httpCode;
    private long contentLength;
    private T data;

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
