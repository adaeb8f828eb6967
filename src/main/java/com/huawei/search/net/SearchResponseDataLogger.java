/*
 * A response data logger that writes only a fixed debug line under its own tag and ignores the
 * logged object.
 */
package com.huawei.search.net;

import com.huawei.search.common.LogUtil.SearchLogger;
import com.huawei.search.net.http.converter.IDataLogger;

public class SearchResponseDataLogger implements IDataLogger {
    private static final String TAG = "SearchResponseDataLogger";

    @Override
    public void log(Object o) {
        SearchLogger.debug(TAG, "SearchResponseDataLogger");
    }
}
