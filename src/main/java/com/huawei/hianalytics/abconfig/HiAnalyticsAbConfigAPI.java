/*
 * Declares the operations the AB config agent forwards to its implementation: clearing and
 * fetching config, reading values as strings, recording plain, AB-tagged and stream events,
 * reporting, and caching cloud AB assignments.
 */
package com.huawei.hianalytics.abconfig;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface HiAnalyticsAbConfigAPI {
    void clearAll();

    void fetch(long period);

    String getValueAsString(String key, String defaultValue);

    void onEvent(int type, String eventId, JSONObject data);

    void onEventWithAbInfo(int type, String eventId, Map<String, String> map, boolean withAbInfo);

    void onReport();

    void onStreamEventWithAbInfo(int type, String eventId, Map<String, String> map, boolean withAbInfo);

    void saveCloudAbConfigInfo(List<AbInfoModel> list);
}
