/*
 * Reads the whole response stream into one string and hands it to a subclass hook that turns the
 * text into the target type.
 */
package com.huawei.search.net.http.converter.responsedata;

import com.huawei.search.utils.IoUtils;
import com.huawei.search.net.http.converter.IDataLogger;

import java.io.InputStream;

/**
 * 基本数据类型
 *
 * @param <R> 请求响应Response所属的对象类型
 */
public abstract class BaseDataConverter<R> implements ResponseDataConverter<R> {

    @Override
    public R convert(int statusCode, InputStream in, long contentLength, IDataLogger logger) throws Exception {
        // The status code, content length and logger are not used; the body is read in full
        // whatever its size.
        String text = IoUtils.readString(in);
        return convertStringToData(text);
    }

    /**
     * 将Response指定为String类型转换
     *
     * @param text 需要进行String类型转换的Response
     * @return string类型的Response
     * @throws Exception 转换异常异常抛出
     */
    protected abstract R convertStringToData(String text) throws Exception;
}
