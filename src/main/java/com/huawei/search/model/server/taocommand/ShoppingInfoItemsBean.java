package com.huawei.search.model.server.taocommand;

/**
 * One shopping item of a command reply: its detail links.
 */
public class ShoppingInfoItemsBean {
    public DetailUrlBean detailUrl;

    public DetailUrlBean getDetailUrl() {
        return detailUrl;
    }
}
