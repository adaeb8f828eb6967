package com.huawei.hianalytics.abconfig.internal.interfaces;

/** Stand-in for the analytics SDK's remote-config result callback. */
public interface RemoteCallBack {
    void onGetRemoteConfigSuccess(int code, String message);

    void onGetRemoteConfigFailed(int code, String message);
}
