/*
 * Wraps the single small ShoppingProductIcon used for a product's provider.
 * ShoppingProductItem.providerIcon refers to it.
 */
package com.huawei.search.model.server;

/**
 * Shopping related provider icon
 *
 */
public class ShoppingProviderIcon extends ShoppingBaseRsp {
    /**
     * Small icon
     */
    public ShoppingProductIcon small;

    public ShoppingProductIcon getSmall() {
        return small;
    }

    public void setSmall(ShoppingProductIcon small) {
        this.small = small;
    }
}
