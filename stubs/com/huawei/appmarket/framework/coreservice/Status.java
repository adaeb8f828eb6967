package com.huawei.appmarket.framework.coreservice;

import android.app.Activity;
import android.content.IntentSender;

/** Stand-in for the app store service's call status: a code and the response, if any (none here). */
public class Status<T> {
    private int statusCode;
    private T response;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public T getResponse() {
        return response;
    }

    /** No app store, so there is no resolution to start. */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        throw new IntentSender.SendIntentException("no resolution: app store not available");
    }
}
