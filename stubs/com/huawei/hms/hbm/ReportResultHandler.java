package com.huawei.hms.hbm;

import android.content.Context;

import java.io.IOException;

import okhttp3.Callback;

/**
 * Stand-in for the service-messaging kit's ad monitor URL sender. Nothing is sent: every request
 * fails at once (no call) with an IOException, which callers only log.
 */
public final class ReportResultHandler {
    private static final ReportResultHandler INSTANCE = new ReportResultHandler();

    private ReportResultHandler() {
    }

    public static ReportResultHandler getInstance(Context context) {
        return INSTANCE;
    }

    public void requestUrl(String url, Callback callback) {
        if (callback != null) {
            callback.onFailure(null, new IOException("monitor reporting is disabled"));
        }
    }
}
