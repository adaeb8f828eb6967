/*
 * Holds one store product hit in public fields returned as is by their getters. Both prices stay
 * strings, so parsing or formatting them is left to the caller; an unset field reads as null, or 0
 * for the icon sizes.
 */
package com.huawei.search.model.server;

import java.util.List;

/**
 * A product of the vendor store found by the online search: its name, list and promotion prices, picture and links.
 */
public class VmallInfo {
    public String id;

    public String pictureUrl;

    public String wapUrl;

    public List<RedirectUrl> detailUrls;

    public String offeringName;

    public String offeringPrice;

    public String promtionPrice;

    public int iconWidth;

    public int iconHeight;

    public String getId() {
        return id;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    /**
     * Returns the stored list itself, which may be null.
     */
    public List<RedirectUrl> getDetailUrls() {
        return detailUrls;
    }

    public String getOfferingName() {
        return offeringName;
    }

    public String getOfferingPrice() {
        return offeringPrice;
    }

    public String getPromtionPrice() {
        return promtionPrice;
    }

    public int getIconWidth() {
        return iconWidth;
    }

    public int getIconHeight() {
        return iconHeight;
    }
}
