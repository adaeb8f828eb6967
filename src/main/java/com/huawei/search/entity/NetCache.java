package com.huawei.search.entity;

/**
 * A cached network response body under its request key, with the time it was stored.
 */
public class NetCache {
    public String key;
    public String value;
    public long time;

    public NetCache() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
