package com.huawei.search.model.server.localsearch;

/**
 * 包含desc信息
 */
public class UninstallAppInfo {
    /**
     * This is the element type of recoverableAppSearchBlackList in LocalSearchConfig. Both fields
     * stay null until set.
     */
    public String desc;
    public String packageName;

    /**
     * getter
     *
     * @return desc
     */
    public String getDesc() {
        return desc;
    }

    /**
     * getter
     *
     * @return packageName
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * setter
     *
     * @param desc desc
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * setter
     *
     * @param packageName packageName
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
