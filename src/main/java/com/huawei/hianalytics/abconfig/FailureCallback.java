/*
 * Turns a failed config request into a failure notice keyed by its trace id. Any exception gets
 * code -400 and its own message; an AbConfigException supplies its errorCode instead, and its
 * message is the masked text from its getMessage override.
 */
package com.huawei.hianalytics.abconfig;

import com.huawei.hianalytics.core.log.HiLog;

/**
 * 失败回调
 */
public final class FailureCallback implements unnamed.FailureCallback {
    public final String xTraceId;

    public final HAAbConfigOptions options;

    public FailureCallback(String mXTraceId, HAAbConfigOptions options) {
        xTraceId = mXTraceId;
        this.options = options;
    }

    @Override
    public void onFailure(Exception e) {
        HiLog.si("AbConfigBackend", "callInBackground failed, xTraceId:" + xTraceId);
        int errorCode = -400;
        String message = e.getMessage();
        if (e instanceof AbConfigException) {
            errorCode = ((AbConfigException) e).errorCode;
            message = e.getMessage();
        }
        JsonUtils.notifyFailure(options, errorCode, xTraceId, message);
    }
}
