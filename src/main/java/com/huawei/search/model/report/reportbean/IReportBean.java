/*
 * Lets a report bean send itself. report checks the event name from getReportEventName, turns the
 * bean into a string map with toMap, and passes both to SearchReporter.
 */
package com.huawei.search.model.report.reportbean;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.huawei.search.shortvideo.utils.GsonUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.HiSearchLog;
import unnamed.SearchReporter;

/**
 * 通用的上报实体类支持类
 * <p>
 * 实体类实现此接口后覆写{@link IReportBean#getReportEventName()}方法
 */
public interface IReportBean {
    String TAG = "IReportBean";

    /**
     * 上报日志参数
     */
    default void report() {
        // TextUtils.isEmpty is true for null as well as for an empty string, so an unset or empty
        // event name stops the report here.
        if (TextUtils.isEmpty(getReportEventName())) {
            HiSearchLog.logInfo(TAG, "eventName is empty");
            return;
        }
        SearchReporter.getInstance().reportEvent(getReportEventName(), toMap());
    }

    /**
     * 获取事件id
     *
     * @return 事件id名字
     */
    default String getReportEventName() {
        return "";
    }

    /**
     * 转换为上报开投形参参数Map对象
     *
     * @return map对象
     */
    default LinkedHashMap toMap() {
        LinkedHashMap map = new LinkedHashMap();
        try {
            // The bean is turned into JSON and then read back into a LinkedHashMap, so the keys
            // are the SerializedName values and their order follows the JSON.
            String json = GsonUtil.getGson().toJson(this);
            map.putAll((Map) GsonUtil.getGson().fromJson(json, new TypeToken<LinkedHashMap<String, String>>() {
            }.getType()));
        } catch (JsonSyntaxException e) {
            // putAll has not run when parsing fails, so the map comes back empty.
            HiSearchLog.logErrorMessage(TAG, getReportEventName() + " e:JsonSyntaxException");
        }
        return map;
    }

}
