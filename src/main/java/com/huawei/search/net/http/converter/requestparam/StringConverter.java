/*
 * Passes a String request value through unchanged as text/plain content.
 */
package com.huawei.search.net.http.converter.requestparam;

/**
 * String类型请求Object转换器实现
 *
 */
public class StringConverter extends BaseRequestDataConverter<String> {
    @Override
    protected String convertData(String Object) {
        // A null string yields the text "null".
        return String.valueOf(Object);
    }

    @Override
    public String getContentType() {
        return "text/plain";
    }
}
