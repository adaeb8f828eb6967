package com.huawei.hag.abilitykit.dispatch.callback;

/** Stand-in for the ability kit SDK's card view event callback type. */
public interface CardViewListener {
    void onClick();

    void onExposure();
}
