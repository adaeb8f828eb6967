package com.huawei.hag.abilitykit.dispatch.callback;

/** Stand-in for the ability kit SDK's recommended-card dispatch callback type. */
public interface DispatchCommonCallBack {
    void onLoadFailed(int errorCode, String errorMsg);
}
