/*
 * Parses the response text as a double and returns 0.0 after a warning on any failure.
 */
package com.huawei.search.net.http.converter.responsedata;

import com.huawei.search.common.LogUtil.SearchLogger;

/**
 * double类型转换器实现
 */
public class DoubleDataConverter extends BaseDataConverter<Double> {
    @Override
    protected Double convertStringToData(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            SearchLogger.warn("DoubleDataConverter", "convertStringToData NumberFormatException");
            return 0.0D;
        } catch (Exception e) {
            SearchLogger.warn("DoubleDataConverter", "convertStringToData Exception");
            // A null text makes parseDouble throw NullPointerException, which ends here with 0.0
            // too.
            return 0.0D;
        }
    }
}
