package com.huawei.search.net.func;

import com.huawei.search.net.exception.ApiException;

import io.reactivex.rxjava3.observers.DisposableObserver;

/**
 * Observer of a network call that gets its errors as ApiException and needs no onComplete.
 */
public abstract class BaseSubscriber<T> extends DisposableObserver<T> {
    public abstract void onError(ApiException e);

    @Override
    public void onError(Throwable e) {
        onError(e instanceof ApiException ? (ApiException) e : ApiException.handleException(e));
    }

    @Override
    public void onComplete() {
    }
}
