package com.huawei.hms.api;

/**
 * Stand-in for the vendor services core connection result: a code, 0 being success, 1 the core service
 * missing.
 */
public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorCode == SUCCESS ? "success" : "core services not available";
    }
}
