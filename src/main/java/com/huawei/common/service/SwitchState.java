package com.huawei.common.service;

/**
 * The outcome of turning the search data switch off.
 */
public class SwitchState {
    private final boolean success;

    public SwitchState(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
