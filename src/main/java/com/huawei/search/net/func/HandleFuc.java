/*
 * RxJava map function that unwraps an ApiResult: it throws a ServerException with the server's
 * return code and description when the result is not OK. When the result is OK but getData finds
 * no filled slot, it throws another with ", empty Data" appended; otherwise it returns the
 * payload.
 */
package com.huawei.search.net.func;

import com.huawei.search.net.bean.ApiResult;
import com.huawei.search.net.exception.ApiException;
import com.huawei.search.net.exception.ServerException;
import io.reactivex.rxjava3.functions.Function;


/**
 * ApiResult嵌套模型处理
 */
public class HandleFuc<T> implements Function<ApiResult<T>, T>
{
    @Override
    public T apply(ApiResult<T> tApiResult)
    {
        if (!ApiException.isOk(tApiResult))
        {
            throw new ServerException(tApiResult.getRtnCode(), tApiResult.getRtnDesc());
        }
        T t = tApiResult.getData();
        if (t == null)
        {
            throw new ServerException(tApiResult.getRtnCode(), tApiResult.getRtnDesc() + ", empty Data");
        }
        return t;
    }
}
