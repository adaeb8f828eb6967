package com.huawei.search.model.server;

/**
 * Title and icon of an app.
 */
public class AppTitleIcon {
    public String title;
    /** PNG bytes. */
    public byte[] icon;

    public String getTitle() {
        return title;
    }

    public byte[] getIcon() {
        return icon;
    }
}
