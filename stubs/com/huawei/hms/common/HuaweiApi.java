package com.huawei.hms.common;

import android.content.Context;

import com.huawei.hms.api.Api;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.common.internal.AbstractClientBuilder;
import com.huawei.hms.common.internal.TaskApiCall;

import unnamed.ResultSource;
import unnamed.Task;

/**
 * Stand-in for the vendor services core kit API base: a plain device has no vendor services core, so
 * every call fails with SERVICE_MISSING.
 */
public class HuaweiApi<O> {
    public HuaweiApi(Context context, Api<O> api, O options, AbstractClientBuilder clientBuilder) {
    }

    public void setApiLevel(int apiLevel) {
    }

    public void setKitSdkVersion(int kitSdkVersion) {
    }

    public <R> Task<R> doWrite(TaskApiCall call) {
        ResultSource<R> source = new ResultSource<>();
        source.setException(new ApiException(ConnectionResult.SERVICE_MISSING, "core services not available"));
        return source.getTask();
    }
}
