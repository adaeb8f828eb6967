/*
 * Converts any request value to plain text with String.valueOf and labels it text/plain.
 */
package com.huawei.search.net.http.converter.requestparam;

/**
 * 默认转换器
 * <p>
 * 直接调用toString接口实现
 *
 */
public class DefaultConverter extends BaseRequestDataConverter<Object> {

    @Override
    protected String convertData(Object Object) {
        // A null value yields the four-character text "null".
        return String.valueOf(Object);
    }

    @Override
    public String getContentType() {
        return "text/plain";
    }
}
