package com.huawei.search.net.http.converter.responsedata;

/**
 * 返回数据转化拦截器
 *
 * 可对返回数据做转换或前置处理当Response返回需要做某种预处理转换时
 *
 * @param <RESPONSE> 指定response对象
 */
public interface IResponseConversionInterceptor<RESPONSE> extends ResponseDataConverter<RESPONSE> {
}
