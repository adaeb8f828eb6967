/*
 * Holds an app link's title, package, action and URI in public fields; it has only setters, and
 * none of them checks the value it is given.
 */
package com.huawei.search.model;

/**
 * An app link: title, package, action and URI.
 */
public class AppLinkInfo {
    public String title;
    public String packageName;
    public String action;
    public String uri;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
