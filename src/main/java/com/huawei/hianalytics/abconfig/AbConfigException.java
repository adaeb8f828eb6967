/*
 * Wraps a lower-level exception with a numeric error code and builds its message from the wrapped
 * exception's class name and text, with address-like parts masked.
 */
package com.huawei.hianalytics.abconfig;

import java.util.regex.Pattern;

/**
 * AbConfig 异常
 */
public class AbConfigException extends Exception {
    /**
     * 异常 错误码
     */
    public int errorCode;

    public Exception throwable;

    /**
     * constructor
     *
     * @param errorCode code
     * @param e         e
     */
    public AbConfigException(int errorCode, Exception e) {
        this.errorCode = errorCode;
        throwable = e;
    }

    /**
     * Returns an empty string when no exception is wrapped; otherwise IPv4-like text is masked
     * first, then tokens ending in .cn or .com, matched case-insensitively.
     */
    @Override
    public String getMessage() {
        if (throwable != null) {
            String simpleName = throwable.getClass().getSimpleName();
            String message = throwable.getMessage();
            return JsonUtils.maskAddresses(
                    JsonUtils.maskAddresses(simpleName + ": " + message,
                            Pattern.compile("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}")),
                    Pattern.compile("[^\\s]+(\\.cn|\\.com)", Pattern.CASE_INSENSITIVE));
        }
        return "";
    }
}
