package com.huawei.search.log.core;

/**
 * Tag-and-message logger: the app's Logger under another name.
 */
public class SearchLogger extends unnamed.Logger {
}
