/*
 * Returns the response body text as read, with no parsing and no default value.
 */
package com.huawei.search.net.http.converter.responsedata;

/**
 * String类型字符串数据转换
 */
public class StringDataConverter extends BaseDataConverter<String> {

    @Override
    protected String convertStringToData(String text) {
        return text;
    }
}
