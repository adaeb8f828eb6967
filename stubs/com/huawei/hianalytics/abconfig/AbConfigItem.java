package com.huawei.hianalytics.abconfig;

/** Stand-in for the analytics SDK's A/B-config entry. */
public class AbConfigItem {
    public String id;
    public String key;
    public String version;
    public String dType;
    public String paramKey;
    public String paramValue;
    public String strategyId;
    public String layerId;
    public int bucketId;
    public String configType;
}
