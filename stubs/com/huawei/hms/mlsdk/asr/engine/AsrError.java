/*
 * Keeps the constructor's values as given; the sub-code can be null.
 */
package com.huawei.hms.mlsdk.asr.engine;

/** Stand-in for the speech recognition engine's error: code, message and optional sub-code. */
public class AsrError {
    private final int errorCode;
    private final String message;
    private final Integer subErrorCode;

    public AsrError(int errorCode, String message, Integer subErrorCode) {
        this.errorCode = errorCode;
        this.message = message;
        this.subErrorCode = subErrorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public Integer getSubErrorCode() {
        return subErrorCode;
    }
}
