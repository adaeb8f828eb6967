package com.huawei.appmarket.service.externalservice.distribution.download.request;

/** Stand-in for the app store's cancel-task request: the values the caller sets. */
public class CancelTaskIPCRequest {
    private String packageName;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
