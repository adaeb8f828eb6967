package com.huawei.search.model.server;

/**
 * ComponentDefaultImage
 */
public class ComponentDefaultImage {
    /**
     * 详情页跳转URL
     */
    public ShoppingDetailUrl detailUrl;

    /**
     * 配置的默认图片
     */
    public ShoppingProductIcon image;

    /**
     * 获取
     *
     * @return ShoppingDetailUrl detailUrl
     */
    public ShoppingDetailUrl getDetailUrl() {
        // Null when no jump target was sent; it is independent of the image.
        return detailUrl;
    }

    /**
     * 设置
     *
     * @param detailUrl detailUrl
     */
    public void setDetailUrl(ShoppingDetailUrl detailUrl) {
        this.detailUrl = detailUrl;
    }

    /**
     * 获取
     *
     * @return ShoppingProductIcon image
     */
    public ShoppingProductIcon getImage() {
        // Null when no default image was sent, even if detailUrl is set.
        return image;
    }

    /**
     * 设置
     *
     * @param image image
     */
    public void setImage(ShoppingProductIcon image) {
        this.image = image;
    }
}
