/*
 * Converts each suggestion's extra info from a raw fastjson JSONObject into a typed SugExtraInfo,
 * as an RxJava mapping function. The list is changed in place and returned. Empty input yields an
 * immutable empty list instead.
 */
package com.huawei.search.net.func;

import com.alibaba.fastjson.JSONObject;
import com.huawei.search.model.server.SugInfo;

import java.util.Collections;
import java.util.List;

import unnamed.CollectionUtils2;
import unnamed.SugExtraInfo;
import io.reactivex.rxjava3.functions.Function;

/**
 * sugInfo list处理
 */
public class SugInfoListHandler implements Function<List<SugInfo>, List<SugInfo>> {
    /**
     * 城市码
     */
    public static final String KEY_CITY_CODE = "city_code";

    /**
     * 城市信息
     */
    public static final String KEY_CITY_MSG = "city_msg";

    /**
     * 精准匹配值
     */
    public static final String KEY_EXACT_MATCH = "exactMatch";

    /**
     * SugInfo额外信息解析设置
     *
     * 返回示例："extraInfo": {
     *         "city_code": "32",
     *         "exactMatch": 0,
     *         "city_msg": "嘉善",
     *     }
     * @param sugInfo SugInfo
     * @param json 原先返回接口SugInfo信息
     */
    private void parserExtraInfo(SugInfo sugInfo, JSONObject json) {
        // Only entries that carry a city code get a typed object. The others keep the raw
        // JSONObject as their extra info.
        if (json.containsKey(KEY_CITY_CODE)) {
            // A missing city message becomes the empty string rather than null.
            SugExtraInfo sugExtraInfo =
                    new SugExtraInfo(json.getString(KEY_CITY_CODE),
                            json.containsKey(KEY_CITY_MSG) ? json.getString(KEY_CITY_MSG) : "");
            // fastjson's getIntValue yields 0 when exactMatch is absent, so a missing key reads as
            // no exact match.
            sugExtraInfo.setExactMatch(json.getIntValue(KEY_EXACT_MATCH));
            sugInfo.setExtraInfo(sugExtraInfo);
        }
    }

    @Override
    public List<SugInfo> apply(List<SugInfo> list) throws Throwable {
        // An empty input returns a shared immutable list, so callers must not try to add to the
        // result.
        if (CollectionUtils2.isEmpty2(list)) {
            return Collections.emptyList();
        }

        list.forEach(sugInfo -> {
            // Null or non-JSONObject extra info fails this test and is left unchanged.
            if (sugInfo.getExtraInfo() instanceof JSONObject) {
                parserExtraInfo(sugInfo, (JSONObject) sugInfo.getExtraInfo());
            }
        });

        return list;
    }
}
