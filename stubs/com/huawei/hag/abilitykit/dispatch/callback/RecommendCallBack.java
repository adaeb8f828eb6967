package com.huawei.hag.abilitykit.dispatch.callback;

/** Stand-in for the ability kit SDK's recommendation callback type. */
public interface RecommendCallBack {
    void onFailed(int errorCode, String errorMsg);
}
