package com.huawei.appmarket.service.externalservice.distribution.download.request;

import com.huawei.appmarket.service.externalservice.distribution.download.IDownloadCallback;

/** Stand-in for the app store's register-callback request: the callback the caller sets. */
public class RegisterDownloadCallbackIPCRequest {
    private IDownloadCallback callback;

    public void setCallback(IDownloadCallback callback) {
        this.callback = callback;
    }
}
