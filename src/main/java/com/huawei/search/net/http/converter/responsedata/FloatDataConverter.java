/*
 * Parses the response text as a float and returns 0 after a warning on any failure.
 */
package com.huawei.search.net.http.converter.responsedata;

import com.huawei.search.common.LogUtil.SearchLogger;

/**
 * float类型转换器接口实现
 */
public class FloatDataConverter extends BaseDataConverter<Float> {
    @Override
    protected Float convertStringToData(String text) {
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            SearchLogger.warn("FloatDataConverter", "convertStringToData NumberFormatException");
            // An unparsable body such as "abc" gives the same 0 as a body of "0".
            return 0f;
        } catch (Exception e) {
            SearchLogger.warn("FloatDataConverter", "convertStringToData Exception");
            // A null text makes parseFloat throw NullPointerException, which lands here.
            return 0f;
        }
    }
}
