// Stand-in for the HMS network kit's RxJava 3 HttpException: a non-2xx answer delivered as an error.
package com.huawei.hms.network.restclient.adapter.rxjava3;

import com.huawei.hms.network.httpclient.Response;

public class HttpException extends RuntimeException {
    private final transient Response<?> response;

    public HttpException(Response<?> response) {
        super("HTTP " + response.getCode() + " " + response.getMessage());
        this.response = response;
    }

    public int getCode() {
        return response.getCode();
    }

    public Response<?> getResponse() {
        return response;
    }
}
