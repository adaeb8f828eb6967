package com.huawei.search.model.server;

/**
 * One condition a topic card needs before it shows: its name (such as "batteryLow") and value.
 */
public class TriggerCondition {
    public String name;

    public String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
