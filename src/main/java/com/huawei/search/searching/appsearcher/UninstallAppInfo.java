/*
 * JSON-bound entry that pairs a package name with a description. fastjson maps the "packageName"
 * and "desc" keys onto these fields, and instances make up the recoverable app blacklist.
 */
package com.huawei.search.searching.appsearcher;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * uninstall app info.
 */
public class UninstallAppInfo {
    @JSONField(name = "packageName")
    public String packageName;

    @JSONField(name = "desc")
    public String desc;

    public String getDesc() {
        return desc;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
