/*
 * Extends RspBean with a configuration string and an update timestamp. updateTimeStamp is a boxed
 * Integer, so unlike an int it can be null, and unboxing a null value throws.
 */
package com.huawei.search.model.server;

import unnamed.ResultKey;

public class ShortCutSearchResult extends RspBean {
    @ResultKey
    public String cfgInfo;

    public Integer updateTimeStamp;

    public String getCfgInfo() {
        return cfgInfo;
    }

    public Integer getUpdateTimeStamp() {
        return updateTimeStamp;
    }

    public void setCfgInfo(String cfgInfo) {
        this.cfgInfo = cfgInfo;
    }

    public void setUpdateTimeStamp(Integer updateTimeStamp) {
        this.updateTimeStamp = updateTimeStamp;
    }
}
