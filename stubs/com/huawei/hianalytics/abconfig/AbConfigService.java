package com.huawei.hianalytics.abconfig;

import com.huawei.hianalytics.process.HiAnalyticsInstance;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/** Stand-in for the analytics SDK's A/B-config service interface. */
public interface AbConfigService {
    HiAnalyticsInstance getInstance();

    String getValueAsString(String key, String defaultValue);

    void onEvent(int eventType, String eventId, Map<String, String> customEvents, boolean withAbInfo);

    void onEvent(int eventType, String eventId, JSONObject customEvents, boolean withAbInfo);

    void onStreamEvent(int eventType, String eventId, Map<String, String> customEvents, boolean withAbInfo);

    void onStreamEvent(int eventType, String eventId, JSONObject customEvents, boolean withAbInfo);

    void startCollector(long period);

    void updateAbInfo(List<AbInfoModel> abInfoList);

    void clearAll();

    void report();

    List<AbInfoModel> getAbInfo();
}
