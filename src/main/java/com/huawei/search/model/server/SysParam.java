package com.huawei.search.model.server;

/**
 * A system parameter of the cloud config: its name and its value (often a comma-separated list).
 */
public class SysParam {
    public String name;

    public String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
