/*
 * Collects HTTP header pairs and hands out a copy of them.
 */
package com.huawei.search.net.http;

import java.util.HashMap;
import java.util.Map;

/**
 * Headers类
 *
 */
public class Headers {

    public final Map<String, String> mHeaders;

    public Headers() {
        mHeaders = new HashMap<>(16);
    }

    /**
     * 添加单个头部参数
     * */
    public void addHeader(String key, String value) {
        // Null keys or values are dropped silently; a repeated key replaces the earlier value.
        if(key != null && value != null) {
            mHeaders.put(key, value);
        }
    }

    /**
     * 获取所有头部
     * */
    public Map<String, String> getHeaders() {
        // Callers receive a new map, so changing it does not change the stored headers.
        return new HashMap<>(mHeaders);
    }
}
