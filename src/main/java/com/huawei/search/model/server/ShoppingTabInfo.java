/*
 * Describes one home page tab: its identifier, name, icon, int show flag, app identifier, ad zone
 * and product list. Equality and hashing cover every field except the datas list. Two tabs with
 * the same attributes but different products therefore compare equal, and a tab's hash does not
 * change when its products are replaced.
 */
package com.huawei.search.model.server;

import java.util.List;
import java.util.Objects;

/**
 * Shopping Tab information on the home page
 *
 */
public class ShoppingTabInfo {
    /**
     * Tab ID
     */
    public String tabId;

    /**
     * Tab name
     */
    public String tabName;

    /**
     * Tab icon
     */
    public String iconUrl;

    /**
     * Show flag of the tab
     */
    public int showFlag;

    /**
     * App ID of the tab
     */
    public String appId;

    /**
     * Ad zone of the tab
     */
    public String adZone;

    /**
     * Tab product list information
     */
    public List<ShoppingProductItem> datas;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class comparison means that an instance of a subclass never equals a
        // ShoppingTabInfo, even when every field matches.
        if (obj == null || obj.getClass() != ShoppingTabInfo.class) {
            return false;
        }
        ShoppingTabInfo target = (ShoppingTabInfo) obj;
        // The int flag is compared first as a cheap early exit, and the string comparisons that
        // follow treat two nulls as equal.
        if (this.showFlag != target.showFlag) {
            return false;
        }
        if (!(Objects.equals(this.tabId, target.tabId))) {
            return false;
        }
        if (!(Objects.equals(this.tabName, target.tabName))) {
            return false;
        }
        if (!(Objects.equals(this.iconUrl, target.iconUrl))) {
            return false;
        }
        if (!(Objects.equals(this.appId, target.appId))) {
            return false;
        }
        if (!(Objects.equals(this.adZone, target.adZone))) {
            return false;
        }
        return true;
    }

    public String getAdZone() {
        return adZone;
    }

    public String getAppId() {
        return appId;
    }

    public List<ShoppingProductItem> getDatas() {
        return datas;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getShowFlag() {
        return showFlag;
    }

    public String getTabId() {
        return tabId;
    }

    public String getTabName() {
        return tabName;
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, leaving out datas, so that equal tabs
        // always produce equal hashes.
        return Objects.hash(tabId, tabName, iconUrl, showFlag, appId, adZone);
    }

    public void setAdZone(String adZone) {
        this.adZone = adZone;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDatas(List<ShoppingProductItem> datas) {
        this.datas = datas;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setShowFlag(int showFlag) {
        this.showFlag = showFlag;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }
}
