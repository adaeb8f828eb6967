package com.huawei.appgallery.agd.api;

/** Stand-in for the app store client's connection result: its status code. */
public class ConnectionResult {
    private final int statusCode;

    public ConnectionResult(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
