package com.huawei.search.utils;

/**
 * JSON conversion: the app's JsonUtil under another name.
 */
public class JsonUtils extends unnamed.JsonUtil {
}
