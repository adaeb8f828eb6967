package com.huawei.search.model.server;

/**
 * One app of the local app ranking white list.
 */
public class LocalAppRankWhiteInfo {
    public String pkgName;

    public String getPkgName() {
        return pkgName;
    }
}
