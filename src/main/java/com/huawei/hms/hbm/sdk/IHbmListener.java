package com.huawei.hms.hbm.sdk;

/**
 * Receives the outcome of an asynchronous call to the service.
 *
 * @param <T> result type
 */
public interface IHbmListener<T> {
    void onResult(HbmResult<T> result);
}
