/*
 * Wraps a single request address string behind a plain getter and setter.
 */
package com.huawei.search.model.server;

public class InternetInfo {
    public String requestAddress;

    public InternetInfo() {
    }

    public String getRequestAddress() {
        return this.requestAddress;
    }

    public void setRequestAddress(String requestAddress) {
        this.requestAddress = requestAddress;
    }
}
