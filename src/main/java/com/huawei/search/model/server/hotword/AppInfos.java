/*
 * Wraps a list of AppInfo entries with a list of NameConfig names and a type code. type is a boxed
 * Integer, so an absent value is null rather than 0, and unboxing it into an int would then throw
 * NullPointerException.
 */
package com.huawei.search.model.server.hotword;

import com.huawei.search.model.server.NameConfig;

import java.util.List;

public class AppInfos {
    public List<AppInfo> appInfos;

    public List<NameConfig> hotlistName;

    public Integer type;

    public List<AppInfo> getAppInfos() {
        return appInfos;
    }

    public List<NameConfig> getHotlistName() {
        return hotlistName;
    }

    public Integer getType() {
        return type;
    }

    public void setAppInfos(List<AppInfo> appInfos) {
        this.appInfos = appInfos;
    }

    public void setHotlistName(List<NameConfig> hotlistName) {
        this.hotlistName = hotlistName;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
