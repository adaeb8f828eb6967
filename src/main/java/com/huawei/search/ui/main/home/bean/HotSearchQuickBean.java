/*
 * Mutable holder for the hot-search quick area: a list of HotSearchTab entries, a position string
 * and a bottom height, exposed both as public fields and through getters and setters that copy
 * nothing and check nothing.
 */
package com.huawei.search.ui.main.home.bean;

import com.huawei.search.model.server.HotSearchTab;

import java.util.List;

/**
 * Hot-search-Quick area bean
 */
public class HotSearchQuickBean {
    public List<HotSearchTab> hotSearchTabs;

    public String position;

    public int bottomHeight;

    public int getBottomHeight() {
        return bottomHeight;
    }

    public List<HotSearchTab> getHotSearchTabs() {
        return hotSearchTabs;
    }

    public String getPosition() {
        return position;
    }

    public void setBottomHeight(int bottomHeight) {
        this.bottomHeight = bottomHeight;
    }

    public void setHotSearchTabs(List<HotSearchTab> hotSearchTabs) {
        this.hotSearchTabs = hotSearchTabs;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
