package com.huawei.hms.support.api.consent.entity.resp;

/** Stand-in for the HMS consent API's "can this device sign" answer. */
public class CanSignResp {
    private final boolean canSign;

    public CanSignResp(boolean canSign) {
        this.canSign = canSign;
    }

    public boolean canSign() {
        return canSign;
    }
}
