/*
 * An image reference made up of an address and a pixel width and height. ShoppingMainImage.large
 * and ShoppingProviderIcon.small both use it. The dimensions default to 0 when they are never set.
 */
package com.huawei.search.model.server;

/**
 * Shopping product image information
 *
 */
public class ShoppingProductIcon extends ShoppingBaseRsp {
    public String url;

    public int widthPixels;

    public int heightPixels;

    public int getHeightPixels() {
        return heightPixels;
    }

    public String getUrl() {
        return url;
    }

    public int getWidthPixels() {
        return widthPixels;
    }

    public void setHeightPixels(int heightPixels) {
        this.heightPixels = heightPixels;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidthPixels(int widthPixels) {
        this.widthPixels = widthPixels;
    }
}
