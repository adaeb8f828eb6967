package com.huawei.search.log;

public class LogUtil {
    /** Tag-and-message logger: the app's Logger under another name. */
    public static class SearchLogger extends unnamed.Logger {
    }
}
