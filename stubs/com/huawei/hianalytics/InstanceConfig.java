package com.huawei.hianalytics;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the analytics SDK's settings of one collector instance, by report type. */
public class InstanceConfig {
    private final Map<String, TypeConfig> typeConfigs = new HashMap<>();

    public TypeConfig getTypeConfig(String type) {
        return typeConfigs.get(type);
    }
}
