package com.huawei.search.model;

/**
 * How to launch an app: category, sub package, URI and intent URI.
 */
public class AppLaunchInfo {
    public String category;
    public String subPackage;
    public String uri;
    public String intentUri;

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSubPackage(String subPackage) {
        this.subPackage = subPackage;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setIntentUri(String intentUri) {
        this.intentUri = intentUri;
    }
}
