package com.huawei.search.model.server;

/**
 * A named list of values sent with a TypeSwitch, e.g. key "TabKey" with the tab keys.
 */
public class ExtParam {
    public String key;

    public String[] value;

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String[] value) {
        this.value = value;
    }
}
