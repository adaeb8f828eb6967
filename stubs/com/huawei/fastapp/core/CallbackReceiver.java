package com.huawei.fastapp.core;

/** Stand-in for the fast-app engine instance's native callback type. */
public interface CallbackReceiver {
    void onCallback(String processCode, Object processData);
}
