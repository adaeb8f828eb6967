/*
 * Holds a single hot word string behind a plain getter and setter, with no check for null or empty
 * values.
 */
package com.huawei.search.model.server;

/**
 * HotKeys
 *
 */
public class HotKeys {
    public String hotword;

    public String getHotword() {
        return hotword;
    }

    public void setHotword(String hotword) {
        this.hotword = hotword;
    }
}
