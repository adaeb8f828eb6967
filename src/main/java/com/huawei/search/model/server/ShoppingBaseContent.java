/*
 * Groups the lists that make up the shopping home content: banners, mini cards, component cards
 * and tabs. ShoppingHomeRsp carries one of these as its baseContent. No list is created by
 * default, so any of them is null until it is set.
 */
package com.huawei.search.model.server;

import java.util.List;

/**
 * Basic information content of Shopping, including banner, mini card and component cards
 *
 */
public class ShoppingBaseContent {
    /**
     * Banner information
     */
    public List<ShoppingBanner> banners;

    /**
     * Mini card information
     */
    public List<MiniCard> miniCards;

    /**
     * Component cards
     */
    public List<Component> components;

    /**
     * Tab information
     */
    public List<ShoppingTabInfo> tabs;

    public List<ShoppingBanner> getBanners() {
        return banners;
    }

    public List<Component> getComponents() {
        return components;
    }

    public List<MiniCard> getMiniCards() {
        return miniCards;
    }

    /**
     * Each tab carries its own product list in ShoppingTabInfo.datas.
     */
    public List<ShoppingTabInfo> getTabs() {
        return tabs;
    }

    public void setBanners(List<ShoppingBanner> banners) {
        this.banners = banners;
    }

    public void setComponents(List<Component> components) {
        this.components = components;
    }

    public void setMiniCards(List<MiniCard> miniCards) {
        this.miniCards = miniCards;
    }

    public void setTabs(List<ShoppingTabInfo> tabs) {
        this.tabs = tabs;
    }
}
