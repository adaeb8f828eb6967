package com.huawei.hag.abilitykit.dispatch.callback;

/** Stand-in for the ability kit SDK's dispatch-info query callback type. */
public interface QueryDispatchInfoCallBack {
    void onQueryFailed(int errorCode);
}
