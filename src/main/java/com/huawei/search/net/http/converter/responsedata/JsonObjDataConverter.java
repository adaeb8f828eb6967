/*
 * Deserializes response text into the class given at construction through JsonUtils; JSON errors
 * are logged and rethrown rather than replaced by a default.
 */
package com.huawei.search.net.http.converter.responsedata;

import com.huawei.search.common.LogUtil.SearchLogger;
import com.huawei.search.utils.JsonUtils;

import com.alibaba.fastjson.JSONException;

/**
 * Json类型转换实现
 *
 * @param <R> 请求响应Response所属的对象类型
 */
public class JsonObjDataConverter<R> extends BaseDataConverter<R> {

    /** 日志打印 */
    private static final String TAG = "JsonObjDataConverter";

    /**
     * Target class for every conversion by this instance; the response factory builds a new
     * converter for each call.
     */
    private Class<R> responseDataClass;
    public JsonObjDataConverter(Class<R> clss){
          responseDataClass = clss;
    }

    @Override
    protected R convertStringToData(String text) throws JSONException {
        try {

               return JsonUtils.fromJson(text, responseDataClass);
        } catch (JSONException e) {
            SearchLogger.warn(TAG, "HTTP_CONNECTION_TRACE convertStringToData json JSONException");
            throw e;
        }
    }
}
