package com.huawei.hms.support.api.safetydetect;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.entity.safetydetect.UrlCheckResponse;

import unnamed.ResultSource;
import unnamed.Task;

/**
 * Stand-in for the URL safety check client: a plain device has no vendor services core, so each check
 * fails with SERVICE_MISSING.
 */
public class SafetyDetectClient {
    public void initUrlCheck() {
    }

    public Task<UrlCheckResponse> urlCheck(String url, String appId, int... threatTypes) {
        ResultSource<UrlCheckResponse> source = new ResultSource<>();
        source.setException(new ApiException(ConnectionResult.SERVICE_MISSING, "core services not available"));
        return source.getTask();
    }
}
