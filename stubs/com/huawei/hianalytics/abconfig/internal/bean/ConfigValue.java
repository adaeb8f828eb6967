package com.huawei.hianalytics.abconfig.internal.bean;

/** Stand-in for the analytics SDK's stored A/B-config value. */
public class ConfigValue {
    private String layerId;
    private String strategyId;
    private int bucketId;
    private String paramValue;
    private String valueType;

    public String getLayerId() {
        return layerId;
    }

    public void setLayerId(String layerId) {
        this.layerId = layerId;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public int getBucketId() {
        return bucketId;
    }

    public void setBucketId(int bucketId) {
        this.bucketId = bucketId;
    }

    public String getParamValue() {
        return paramValue;
    }

    public String getValueType() {
        return valueType;
    }
}
