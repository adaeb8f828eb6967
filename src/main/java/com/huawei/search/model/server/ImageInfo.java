/*
 * Holds a large, a medium and a small ShoppingProductIcon for one image, each with a plain getter
 * and setter. Any of the three may be null if it was never set.
 */
package com.huawei.search.model.server;

public class ImageInfo {
    public ShoppingProductIcon large;
    public ShoppingProductIcon medium;
    public ShoppingProductIcon small;

    public ImageInfo() {
    }

    public ShoppingProductIcon getLarge() {
        return this.large;
    }

    public ShoppingProductIcon getMedium() {
        return this.medium;
    }

    public ShoppingProductIcon getSmall() {
        return this.small;
    }

    public void setLarge(ShoppingProductIcon large) {
        this.large = large;
    }

    public void setMedium(ShoppingProductIcon medium) {
        this.medium = medium;
    }

    public void setSmall(ShoppingProductIcon small) {
        this.small = small;
    }
}
