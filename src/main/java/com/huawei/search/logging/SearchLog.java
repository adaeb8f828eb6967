package com.huawei.search.logging;

public class SearchLog {
    /** Tag-and-message logger: the app's Logger under another name. */
    public static class SearchLogger extends unnamed.Logger {
    }
}
