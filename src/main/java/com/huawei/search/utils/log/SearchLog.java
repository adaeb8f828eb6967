package com.huawei.search.utils.log;

/**
 * Tag-and-message logger: the app's Logger under another name.
 */
public class SearchLog extends unnamed.Logger {
}
