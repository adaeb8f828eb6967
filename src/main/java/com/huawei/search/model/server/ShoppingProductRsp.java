/*
 * One page of product results: a PaginationRsp describing the page and the list of
 * ShoppingProductItem entries on it. Both are plain references, and both stay null until they are
 * set.
 */
package com.huawei.search.model.server;

import java.util.List;

/**
 * Paging response of product list
 *
 */
public class ShoppingProductRsp extends ShoppingBaseRsp {
    public PaginationRsp pagination;

    public List<ShoppingProductItem> shoppingInfoItems;

    public PaginationRsp getPagination() {
        return pagination;
    }

    public List<ShoppingProductItem> getShoppingInfoItems() {
        return shoppingInfoItems;
    }

    public void setPagination(PaginationRsp pagination) {
        this.pagination = pagination;
    }

    public void setShoppingInfoItems(List<ShoppingProductItem> shoppingInfoItems) {
        this.shoppingInfoItems = shoppingInfoItems;
    }
}
