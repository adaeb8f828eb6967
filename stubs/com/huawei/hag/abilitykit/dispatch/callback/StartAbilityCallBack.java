package com.huawei.hag.abilitykit.dispatch.callback;

/** Stand-in for the ability kit SDK's start-ability callback type. */
public interface StartAbilityCallBack {
    void onFailed(int errorCode, String errorMsg);
}
