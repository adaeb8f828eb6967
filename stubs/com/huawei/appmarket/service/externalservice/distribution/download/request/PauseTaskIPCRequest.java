package com.huawei.appmarket.service.externalservice.distribution.download.request;

/** Stand-in for the app store's PauseTask request: the values the caller sets. */
public class PauseTaskIPCRequest {
    private String packageName;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
