package com.huawei.search.net.http.converter;

/**
 * Converter 转换日志记录器
 *
 */
public interface IDataLogger {

    /**
     * 记录日志
     * @param log 日志信息
     */
    void log(Object log);
}
