/*
 * Carries a list of AppServiceLink entries and a version string. The setter stores the caller's
 * list reference and the getter hands back that same list, so both sides share one list.
 */
package com.huawei.search.model.server;

import java.util.List;

public class ServiceLinkRes {
    public List<AppServiceLink> appServiceLink;
    public String version;

    public List<AppServiceLink> getAppServiceLink() {
        return appServiceLink;
    }

    public String getVersion() {
        return version;
    }

    public void setAppServiceLink(List<AppServiceLink> appServiceLink) {
        this.appServiceLink = appServiceLink;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
