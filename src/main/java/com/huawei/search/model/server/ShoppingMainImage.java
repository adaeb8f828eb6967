package com.huawei.search.model.server;

/**
 * Shopping main image information
 *
 */
public class ShoppingMainImage extends ShoppingBaseRsp {
    /**
     * Large main image
     */
    public ShoppingProductIcon large;

    /**
     * Only the large variant is held, and it is null until set.
     */
    public ShoppingProductIcon getLarge() {
        return large;
    }

    public void setLarge(ShoppingProductIcon large) {
        this.large = large;
    }
}
