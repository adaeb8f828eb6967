package com.huawei.hms.support.api.consent.entity.resp;

/** Stand-in for the HMS consent API's visitor signing answer. */
public class VisitorSignResp {
    private int errorCode;
    private String errorMessage;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
