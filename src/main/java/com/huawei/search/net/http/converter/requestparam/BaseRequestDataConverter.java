package com.huawei.search.net.http.converter.requestparam;

import com.huawei.search.net.http.converter.IDataLogger;

/**
 * 基本数据类型转换
 *
 * @param <P> Object所属类的类型
 */
public abstract class BaseRequestDataConverter<P> implements RequestParamConverter<P> {
    /**
     * The logger is not passed on, so subclasses only get the value and must do any logging
     * themselves.
     */
    @Override
    public String convert(P Object, IDataLogger logger) throws Exception {
        return convertData(Object);
    }

    /**
     * 将Object指定为String类型转换
     *
     * @param Object 需要进行String类型转换的Object
     * @return string类型的Object
     * @throws Exception 转换异常异常抛出
     */
    protected abstract String convertData(P Object) throws Exception;
}
