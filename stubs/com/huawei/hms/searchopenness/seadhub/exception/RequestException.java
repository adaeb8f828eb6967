package com.huawei.hms.searchopenness.seadhub.exception;

/** Stand-in for the search-ads hub SDK's request failure. */
public class RequestException extends Exception {
    private final int retCode;
    private final String reason;

    public RequestException(int retCode, String reason, String errorCode) {
        super(reason);
        this.retCode = retCode;
        this.reason = reason;
    }

    public int getRetCode() {
        return retCode;
    }

    public String getReason() {
        return reason;
    }
}
