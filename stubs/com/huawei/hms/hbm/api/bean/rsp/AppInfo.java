package com.huawei.hms.hbm.api.bean.rsp;

/** Stand-in for the service-messaging kit's app info bean: only the package name is read. */
public class AppInfo {
    public String pkgName;

    public String getPkgName() {
        return pkgName;
    }
}
