package com.huawei.hiai.awareness.client;

/** Stand-in for the context-awareness request result (short names as the callers use them). */
public class AwarenessResult {
    private final boolean success;

    AwarenessResult(boolean success) {
        this.success = success;
    }

    /** Whether the request succeeded. */
    public boolean c() {
        return success;
    }
}
