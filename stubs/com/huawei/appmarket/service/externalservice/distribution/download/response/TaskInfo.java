package com.huawei.appmarket.service.externalservice.distribution.download.response;

/** Stand-in for the app store's download task state. */
public class TaskInfo {
    private int appStatusType;
    private int status;
    private int progress;

    public int getAppStatusType() {
        return appStatusType;
    }

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }
}
