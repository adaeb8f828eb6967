/*
 * Parses the response text as an int and returns 0 after a warning when parsing fails.
 */
package com.huawei.search.net.http.converter.responsedata;

import com.huawei.search.common.LogUtil.SearchLogger;

/**
 * int类型String to数字转换实现
 *
 */
public class IntegerDataConverter extends BaseDataConverter<Integer> {
    @Override
    protected Integer convertStringToData(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            SearchLogger
                    .warn("IntegerDataConverter", "HTTP_CONNECTION_TRACE convertStringToData NumberFormatException");
            // Reached for text like "12.5", for an out-of-range value like "3000000000", and for
            // null, since parseInt rejects all of these with NumberFormatException.
            return 0;
        } catch (Exception e) {
            SearchLogger.warn("IntegerDataConverter", "HTTP_CONNECTION_TRACE convertStringToData Exception");
            return 0;
        }
    }
}
