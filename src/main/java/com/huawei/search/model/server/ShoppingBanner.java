/*
 * Describes one shopping banner: a title, a label, an int type, an identifier, a label image and a
 * main image, and a ShoppingDetailUrl target. ShoppingBaseContent holds a list of these. Every
 * field is public and mutable, and the accessors only mirror direct field access without any
 * checks, so object fields stay null and bannerType stays 0 until they are set.
 */
package com.huawei.search.model.server;

/**
 * Shopping content banner
 *
 */
public class ShoppingBanner {
    /**
     * Banner display title
     */
    public String title;

    /**
     * Banner label
     */
    public String label;

    /**
     * Banner type
     */
    public int bannerType;

    /**
     * Banner ID
     */
    public String bannerId;

    /**
     * Banner label image
     */
    public ShoppingMainImage labelImage;

    /**
     * Banner main image
     */
    public ShoppingMainImage mainImage;

    /**
     * Banner link
     */
    public ShoppingDetailUrl detailUrl;

    public String getBannerId() {
        return bannerId;
    }

    public int getBannerType() {
        return bannerType;
    }

    public ShoppingDetailUrl getDetailUrl() {
        return detailUrl;
    }

    public String getLabel() {
        return label;
    }

    /**
     * The label image has the same ShoppingMainImage shape as the main image. Its picture is
     * therefore reached through getLarge on the returned object.
     */
    public ShoppingMainImage getLabelImage() {
        return labelImage;
    }

    public ShoppingMainImage getMainImage() {
        return mainImage;
    }

    public String getTitle() {
        return title;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public void setBannerType(int bannerType) {
        this.bannerType = bannerType;
    }

    public void setDetailUrl(ShoppingDetailUrl detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLabelImage(ShoppingMainImage labelImage) {
        this.labelImage = labelImage;
    }

    public void setMainImage(ShoppingMainImage mainImage) {
        this.mainImage = mainImage;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
