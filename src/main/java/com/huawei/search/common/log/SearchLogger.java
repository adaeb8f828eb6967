package com.huawei.search.common.log;

/**
 * Tag-and-message logger: the app's Logger under another name.
 */
public class SearchLogger extends unnamed.Logger {
}
