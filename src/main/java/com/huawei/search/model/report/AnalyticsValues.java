/*
 * Lets report value objects write their fields into a shared ordered map.
 */
package com.huawei.search.model.report;

import java.util.LinkedHashMap;

public interface AnalyticsValues {
    /**
     * 添加数据到Map
     *
     * @param map map
     */
    void addToMap(final LinkedHashMap<String, String> map);
}
