/*
 * Parses the response text as a long and returns 0 after logging at error level when parsing
 * fails.
 */
package com.huawei.search.net.http.converter.responsedata;

import com.huawei.search.common.LogUtil.SearchLogger;

/**
 * long类型转换器实现
 *
 */
public class LongDataConverter extends BaseDataConverter<Long> {

    @Override
    protected Long convertStringToData(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            SearchLogger.error("LongDataConverter", "HTTP_CONNECTION_TRACE convertStringToData NumberFormatException");
            // Reached for text like "9223372036854775808", which overflows long, and for null,
            // which parseLong rejects with NumberFormatException.
            return 0L;
        } catch (Exception e) {
            SearchLogger.error("LongDataConverter", "HTTP_CONNECTION_TRACE convertStringToData Exception");
            return 0L;
        }
    }
}
