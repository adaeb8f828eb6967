/*
 * A request object that names a target package and that package's installed version name. Both
 * values are filled by field initializers when an instance is created.
 */
package com.huawei.search.model.server;

import unnamed.PackageUtil;

public class HiboardRequest {
    public String prodPkgName = "com.huawei.intelligent";
    /**
     * The version is looked up once per instance with the same literal as prodPkgName. Calling
     * setProdPkgName later does not refresh it.
     */
    public String versionName = PackageUtil.getVersionName("com.huawei.intelligent");

    public String getProdPkgName() {
        return prodPkgName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setProdPkgName(String prodPkgName) {
        this.prodPkgName = prodPkgName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
