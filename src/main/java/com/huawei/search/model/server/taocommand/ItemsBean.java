/*
 * Holds the list of shopping items in a reply. The field has no initializer, so it is null until
 * set or filled from JSON.
 */
package com.huawei.search.model.server.taocommand;

import java.util.List;

public class ItemsBean {

    public List<ShoppingInfoItemsBean> shoppingInfoItems;

    public List<ShoppingInfoItemsBean> getShoppingInfoItems() {
        return shoppingInfoItems;
    }

    public void setShoppingInfoItems(List<ShoppingInfoItemsBean> shoppingInfoItems) {
        this.shoppingInfoItems = shoppingInfoItems;
    }
}
