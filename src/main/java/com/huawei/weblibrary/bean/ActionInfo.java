/*
 * Holds the data for one app jump (a package name, a tab key, a numeric type and a URL), read and
 * written through plain getters and setters.
 */
package com.huawei.weblibrary.bean;

/**
 *  包含APP跳转的各类信息
 */

public class ActionInfo {

    public String packageName;

    public String tabKey;

    public Integer type;

    public String url;

    public String getPackageName() {
        return packageName;
    }

    public String getTabKey() {
        return tabKey;
    }

    /**
     * An unset type reads as 0, so callers can unbox it without a null check, though the field
     * itself may still be null.
     */
    public Integer getType() {
        return type == null ? 0 : type;
    }

    public String getUrl() {
        return url;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTabKey(String tabKey) {
        this.tabKey = tabKey;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
