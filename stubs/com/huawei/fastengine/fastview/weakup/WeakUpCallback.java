package com.huawei.fastengine.fastview.weakup;

/** Stand-in for the fast-app engine wake-up callback type. */
public interface WeakUpCallback {
    void onResult(boolean success);
}
