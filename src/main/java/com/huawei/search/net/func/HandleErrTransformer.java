/*
 * Applies HttpResponseFunc to any upstream error, so subscribers receive an ApiException with a
 * mapped code instead of the raw exception; items pass through unchanged.
 */
package com.huawei.search.net.func;

import unnamed.UpstreamTransformer;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

/**
 * 异常处理
 */
public class HandleErrTransformer<T> implements UpstreamTransformer<T, T>
{
    @Override
    public ObservableSource<T> apply(Observable<T> upstream)
    {
        return upstream.onErrorResumeNext(new HttpResponseFunc<>());
    }
}
