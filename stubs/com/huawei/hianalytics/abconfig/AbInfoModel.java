package com.huawei.hianalytics.abconfig;

/** Stand-in for the analytics SDK's joined A/B experiment: its layer, strategy and bucket. */
public class AbInfoModel {
    private final String layerId;
    private final String strategyId;
    private final int bucketId;

    public AbInfoModel(String layerId, String strategyId, String bucketId) {
        this.layerId = layerId;
        this.strategyId = strategyId;
        int bucket = 0;
        try {
            bucket = bucketId == null ? 0 : Integer.parseInt(bucketId);
        } catch (NumberFormatException e) {
            bucket = 0;
        }
        this.bucketId = bucket;
    }

    public String getLayerId() {
        return layerId;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public int getBucketId() {
        return bucketId;
    }
}
