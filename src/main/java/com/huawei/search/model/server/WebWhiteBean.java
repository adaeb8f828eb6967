/*
 * Holds two separate string lists, domain and packageName, and nothing here ties an entry in one
 * list to an entry in the other.
 */
package com.huawei.search.model.server;

import java.util.List;

public class WebWhiteBean {

    public List<String> domain;

    public List<String> packageName;

    public List<String> getDomain() {
        return domain;
    }

    public List<String> getPackageName() {
        return packageName;
    }

    public void setDomain(List<String> domain) {
        this.domain = domain;
    }

    public void setPackageName(List<String> packageName) {
        this.packageName = packageName;
    }
}
