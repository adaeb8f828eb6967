package com.huawei.hianalytics.framework.config;

/** Stand-in for the analytics SDK's EvtHeaderAttributeCollector. */
public interface EvtHeaderAttributeCollector {
}
