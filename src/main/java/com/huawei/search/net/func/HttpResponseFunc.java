package com.huawei.search.net.func;

import com.huawei.search.net.exception.ApiException;

import unnamed.Function2;
import unnamed.Observable3;

/**
 * 异常处理
 */
public class HttpResponseFunc<T> implements Function2<Throwable, Observable3<T>>
{
    /**
     * Never resumes with data; every error is emitted again as the ApiException mapped by
     * handleException.
     */
    @Override
    public Observable3<T> apply(Throwable throwable)
    {
        return Observable3.error(ApiException.handleException(throwable));
    }
}
