/*
 * Wraps the app logger so every network log line goes under one shared tag, with the caller's tag
 * prefixed in brackets. Nothing is written when device logging is disabled.
 */
package com.huawei.search.net.util;

import android.text.TextUtils;

import unnamed.DeviceUtil3;
import unnamed.HiSearchLog;

/**
 * 网络请求日志工具类
 */
public class HttpLog {
    public static final String TAG = "HTTP_TAG";

    public static void e(String parentTag, String log) {
        if (!DeviceUtil3.isLogEnabled()) {
            return;
        }
        String resultLog = !TextUtils.isEmpty(parentTag) && !TextUtils.isEmpty(log)
                ? "[" + parentTag + "] " + log : "show log error, tag or msg is null";
        HiSearchLog.logErrorMessage(TAG, resultLog);
    }

    /**
     * An empty tag or message logs a fixed error line in place of the message; args are passed to
     * the info logger unchanged.
     */
    public static void i(String parentTag, String message, Object... args) {
        if (!DeviceUtil3.isLogEnabled()) {
            return;
        }
        if (TextUtils.isEmpty(parentTag) || TextUtils.isEmpty(message)) {
            HiSearchLog.logErrorMessage(TAG, "show log error, tag or msg is null");
            return;
        }
        HiSearchLog.logInfo(TAG, "[" + parentTag + "] " + message, args);
    }
}
