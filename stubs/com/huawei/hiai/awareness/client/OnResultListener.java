package com.huawei.hiai.awareness.client;

/** Stand-in for the context-awareness result listener type; callers extend its nested base class. */
public interface OnResultListener {
    void onResult(AwarenessResult result);

    abstract class a implements OnResultListener {
    }
}
