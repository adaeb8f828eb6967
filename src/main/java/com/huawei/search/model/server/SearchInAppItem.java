/*
 * Plain holder of an in-app search entry: a list of NameConfig names, an icon string, an
 * ActionInfo, and int source codes for the name and the icon.
 */
package com.huawei.search.model.server;

import java.util.List;

/**
 * 应用内独立搜索信息类
 */
public class SearchInAppItem {
    /**
     * appName
     */
    public List<NameConfig> appName;

    /**
     * appNameSource
     */
    public int appNameSource;

    /**
     * icon
     */
    public String icon;

    /**
     * iconSource
     */
    public int iconSource;

    /**
     * actionInfo
     */
    public ActionInfo actionInfo;

    public ActionInfo getActionInfo() {
        return actionInfo;
    }

    /**
     * Holds a list rather than one name; the accessors return it as stored.
     */
    public List<NameConfig> getAppName() {
        return appName;
    }

    /**
     * The two source codes are bare ints with no constants or checks in this class; unset, they
     * read 0.
     */
    public int getAppNameSource() {
        return appNameSource;
    }

    public String getIcon() {
        return icon;
    }

    public int getIconSource() {
        return iconSource;
    }

    public void setActionInfo(ActionInfo actionInfo) {
        this.actionInfo = actionInfo;
    }

    public void setAppName(List<NameConfig> appName) {
        this.appName = appName;
    }

    public void setAppNameSource(int appNameSource) {
        this.appNameSource = appNameSource;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconSource(int iconSource) {
        this.iconSource = iconSource;
    }
}
