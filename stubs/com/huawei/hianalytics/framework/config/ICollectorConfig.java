package com.huawei.hianalytics.framework.config;

import com.huawei.hianalytics.core.transport.net.Response;

import org.json.JSONObject;

import java.util.Map;

/** Stand-in for the analytics SDK's per-tag collector settings. */
public interface ICollectorConfig {
    String getAppId();

    String getPkgName();

    String[] getCollectUrls(String type);

    Map<String, String> getHttpHeader(String type);

    int getMetricPolicy(String type);

    boolean isLocalEncrypted(String type);

    boolean isUploadEncrypted(String type);

    DeviceAttributeCollector getDeviceAttribute(String type);

    EvtHeaderAttributeCollector getEvtCustomHeader(String type, JSONObject header);

    RomAttributeCollector getRomAttribute(String type, String extra);

    Runnable getServerAddrGetTask();

    ReportManager getReportManager();

    /** Sends a report itself. */
    interface ReportManager {
        Response sendPostRequest(byte[] body, Map<String, String> headers, String tag);
    }
}
