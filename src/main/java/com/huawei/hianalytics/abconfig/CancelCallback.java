/*
 * Reports a cancelled config request: logs its trace id and passes code -109 with a fixed message
 * to JsonUtils.notifyFailure, which informs the listener and may send a status event.
 */
package com.huawei.hianalytics.abconfig;

import com.huawei.hianalytics.core.log.HiLog;

/**
 * 取消回调
 */
public final class CancelCallback implements unnamed.CancelCallback {
    public final String xTraceId;

    public final HAAbConfigOptions options;

    /**
     * 结果 回调
     */
    public CancelCallback(String mXTraceId, HAAbConfigOptions options) {
        this.xTraceId = mXTraceId;
        this.options = options;
    }

    @Override
    public void onCanceled() {
        HiLog.si("AbConfigBackend", "callInBackground onCanceled, xTraceId:" + xTraceId);
        JsonUtils.notifyFailure(options, -109, xTraceId, "The task is cancel!");
    }
}
