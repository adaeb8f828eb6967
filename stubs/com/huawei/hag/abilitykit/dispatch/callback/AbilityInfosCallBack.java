package com.huawei.hag.abilitykit.dispatch.callback;

/** Stand-in for the ability kit SDK's ability-filter callback type. */
public interface AbilityInfosCallBack {
    void onFailed(int errorCode, String errorMsg);
}
