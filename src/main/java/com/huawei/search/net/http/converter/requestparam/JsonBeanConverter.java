/*
 * Serializes a request object to JSON through JsonUtils and reports application/json; the request
 * factory uses it for every type not in its map.
 */
package com.huawei.search.net.http.converter.requestparam;

import com.huawei.search.common.LogUtil.SearchLogger;
import com.huawei.search.utils.JsonUtils;

import com.alibaba.fastjson.JSONException;

/**
 * Json 结构的请求Object的转换器实现
 */
public class JsonBeanConverter extends BaseRequestDataConverter<Object> {

    @Override
    protected String convertData(Object Object) throws JSONException {
        try {
            // A null object becomes an empty body rather than reaching the serializer.
            return (Object == null) ? "" : JsonUtils.toJson(Object);
        } catch (JSONException e) {
            SearchLogger.warn("JsonBeanConverter", "convert json JSONException!");
            // The failure is logged and then rethrown, so the caller still sees it.
            throw e;
        }
    }

    @Override
    public String getContentType() {
        return "application/json";
    }
}
