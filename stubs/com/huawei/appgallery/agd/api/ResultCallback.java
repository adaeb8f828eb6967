package com.huawei.appgallery.agd.api;

import com.huawei.appmarket.framework.coreservice.Status;

/** Stand-in for the app store client's result callback type. */
public interface ResultCallback<T> {
    void onResult(Status<T> status);
}
