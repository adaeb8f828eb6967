package com.huawei.search.model.server;

/**
 * Title and icon of an app.
 */
public class AppTitleIcon {
    public String title;
    public String icon;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }
}
