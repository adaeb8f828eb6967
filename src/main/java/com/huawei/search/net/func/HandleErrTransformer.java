package com.huawei.search.net.func;

import unnamed.Observable3;
import unnamed.ObservableSource2;
import unnamed.UpstreamTransformer;

/**
 * 异常处理
 */
public class HandleErrTransformer<T> implements UpstreamTransformer<T, T>
{
    /**
     * Replaces any upstream error with the ApiException built by handleException, so subscribers
     * only ever see ApiException.
     */
    @Override
    public ObservableSource2<T> apply(Observable3<T> upstream)
    {
        return upstream.onErrorResumeNext(new HttpResponseFunc<>());
    }
}
