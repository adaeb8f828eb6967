package com.huawei.hianalytics.abconfig.internal.server;

import android.content.Context;

import com.huawei.hianalytics.abconfig.HAAbConfigOptions;

/** Stand-in for the analytics SDK's A/B-config fetch timer: there is no config server, so it fetches nothing. */
public final class AbConfigTimer {
    private static final AbConfigTimer INSTANCE = new AbConfigTimer();

    private AbConfigTimer() {
    }

    public static AbConfigTimer getInstance(Context context, HAAbConfigOptions options) {
        return INSTANCE;
    }

    public void setPeriod(long period) {
    }

    public void start() {
    }
}
