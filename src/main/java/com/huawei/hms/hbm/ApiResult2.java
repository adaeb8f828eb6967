package com.huawei.hms.hbm;

/**
 * Successful answer of a kit call: the transport status code, the parsed response and the
 * parcelable (an Intent to start) that came with it.
 *
 * @param <U> response type
 * @param <P> parcelable type
 */
public class ApiResult2<U, P> {
    private final int statusCode;

    private final U response;

    private final P intent;

    public ApiResult2(int statusCode, U response, P intent) {
        this.statusCode = statusCode;
        this.response = response;
        this.intent = intent;
    }

    public U getResponse() {
        return response;
    }

    public P getIntent() {
        return intent;
    }
}
