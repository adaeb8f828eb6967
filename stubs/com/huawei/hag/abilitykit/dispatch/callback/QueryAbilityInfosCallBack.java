package com.huawei.hag.abilitykit.dispatch.callback;

/** Stand-in for the ability kit SDK's ability query callback type. */
public interface QueryAbilityInfosCallBack {
    void onSuccess(int code, String result);

    void onFailed(int errorCode, String errorMsg);
}
