/*
 * Request part that carries the installed app package names and a refresh counter held as an int.
 * HomepageAggrReq nests it under its currentReq field.
 */
package com.huawei.search.ui.current.bean.request;

import java.util.List;

public class CurrentReq {
    /**
     * 已经安装的应用包名
     */
    public List<String> installPackageName;

    /**
     * 刷新次数
     */
    public int refreshTimes;

    public List<String> getInstallPackageName() {
        return this.installPackageName;
    }

    public int getRefreshTimes() {
        return this.refreshTimes;
    }

    public void setInstallPackageName(final List<String> installPackageName) {
        this.installPackageName = installPackageName;
    }

    public void setRefreshTimes(final int refreshTimes) {
        this.refreshTimes = refreshTimes;
    }
}
