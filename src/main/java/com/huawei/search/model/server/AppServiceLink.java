/*
 * Groups a list of ServiceLink entries under one app name and package, with plain accessors;
 * getServiceLinks returns the stored list itself, so edits to it change this object.
 */
package com.huawei.search.model.server;

import java.util.List;

public class AppServiceLink {
    public String name;
    public String appPackage;
    public List<ServiceLink> serviceLinks;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAppPackage() {
        return this.appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public List<ServiceLink> getServiceLinks() {
        return this.serviceLinks;
    }

    public void setServiceLinks(List<ServiceLink> serviceLinks) {
        this.serviceLinks = serviceLinks;
    }
}
