package com.huawei.hag.abilitykit.dispatch.callback;

/** Stand-in for the ability kit SDK's card-dispatch callback type. */
public interface DispatchCallBack {
    void onLoadFailed(int errorCode, String errorMsg);
}
