package com.huawei.hag.abilitykit.dispatch.callback;

/** Stand-in for the ability kit SDK's template form info callback type. */
public interface TemplateFormInfoCallBack {
    void onFailed(int errorCode, String errorMsg);

    void onSuccess(String formInfoData);
}
