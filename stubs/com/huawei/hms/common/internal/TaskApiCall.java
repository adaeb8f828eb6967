package com.huawei.hms.common.internal;

import unnamed.ResultSource;

/**
 * Stand-in for the vendor services core kit call base: a request (uri, JSON body, transaction path)
 * answered into a ResultSource.
 */
public abstract class TaskApiCall {
    public TaskApiCall(String uri, String body, String path) {
    }

    public abstract void doExecute(AnyClient client, ResponseErrorCode errorCode, String response, ResultSource source);

    public int getApiLevel() {
        return 1;
    }
}
