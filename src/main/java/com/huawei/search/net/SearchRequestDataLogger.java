/*
 * A request data logger that writes only a fixed debug line and never reads the object passed to
 * log.
 */
package com.huawei.search.net;

import com.huawei.search.common.LogUtil.SearchLogger;
import com.huawei.search.net.http.converter.IDataLogger;

public class SearchRequestDataLogger implements IDataLogger {
    private static final String TAG = "SearchRequestDataLogger";

    @Override
    public void log(Object o) {
        SearchLogger.debug(TAG, "SearchRequestDataLogger ");
    }
}
