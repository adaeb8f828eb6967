package com.huawei.hianalytics.framework.config;

/** Stand-in for the analytics SDK's DeviceAttributeCollector. */
public interface DeviceAttributeCollector {
}
