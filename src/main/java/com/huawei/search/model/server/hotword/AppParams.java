/*
 * Pairs an app package name with whether that app is installed, both set together by the
 * constructor.
 */
package com.huawei.search.model.server.hotword;

/**
 * 应用参数
 *
 */
public class AppParams {
    public String packageName;

    public boolean isInstalled;

    public AppParams(String packageName, boolean isInstalled) {
        this.packageName = packageName;
        this.isInstalled = isInstalled;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Follows the boolean bean pattern with isInstalled() and setInstalled(), while the field
     * itself is also named isInstalled.
     */
    public boolean isInstalled() {
        return isInstalled;
    }

    public void setInstalled(boolean installed) {
        isInstalled = installed;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
