package com.huawei.hianalytics.framework.policy;

/** Stand-in for the analytics SDK's event storage policy. */
public interface IStoragePolicy {
    boolean decide(PolicyType type, String reportType);

    boolean decide(PolicyType type, String reportType, long time);

    /** What is decided. */
    enum PolicyType {
        STORAGECYCLY, STORAGELENGTH
    }
}
