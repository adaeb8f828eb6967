package com.huawei.appgallery.agd.api;

import com.huawei.appmarket.framework.coreservice.Status;
import com.huawei.appmarket.service.externalservice.distribution.download.request.CancelTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.PauseTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.QueryTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.RegisterDownloadCallbackIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.ResumeTaskIPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.request.StartDownloadV2IPCRequest;
import com.huawei.appmarket.service.externalservice.distribution.download.response.QueryTaskResponse;
import com.huawei.appmarket.service.externalservice.distribution.download.response.TaskOperationResponse;

/**
 * Stand-in for the app store's download API: the client never connects here, so every call answers
 * "not connected" (status 1, no response).
 */
public class AgdApi {
    public static PendingCall<QueryTaskResponse> queryTasks(AgdApiClient client, QueryTaskIPCRequest request) {
        return new PendingCall<>();
    }

    public static PendingCall<TaskOperationResponse> registerDownloadCallback(AgdApiClient client,
            RegisterDownloadCallbackIPCRequest request) {
        return new PendingCall<>();
    }

    public static PendingCall<TaskOperationResponse> pauseTask(AgdApiClient client, PauseTaskIPCRequest request) {
        return new PendingCall<>();
    }

    public static PendingCall<TaskOperationResponse> cancelTask(AgdApiClient client, CancelTaskIPCRequest request) {
        return new PendingCall<>();
    }

    public static PendingCall<TaskOperationResponse> resumeTask(AgdApiClient client, ResumeTaskIPCRequest request) {
        return new PendingCall<>();
    }

    public static PendingCall<TaskOperationResponse> startDownloadTaskV2(AgdApiClient client,
            StartDownloadV2IPCRequest request) {
        return new PendingCall<>();
    }

    public static class PendingCall<T> {
        public void setResultCallback(ResultCallback<T> callback) {
            Status<T> status = new Status<>();
            status.setStatusCode(1);
            callback.onResult(status);
        }
    }
}
