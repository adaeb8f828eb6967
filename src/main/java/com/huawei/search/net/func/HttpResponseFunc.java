/*
 * Error-resume function that replaces any upstream Throwable with an error carrying the
 * ApiException chosen by ApiException.handleException. HandleErrTransformer plugs it into
 * onErrorResumeNext.
 */
package com.huawei.search.net.func;

import com.huawei.search.net.exception.ApiException;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;


/**
 * 异常处理
 */
public class HttpResponseFunc<T> implements Function<Throwable, Observable<T>>
{
    @Override
    public Observable<T> apply(Throwable throwable)
    {
        return Observable.error(ApiException.handleException(throwable));
    }
}
