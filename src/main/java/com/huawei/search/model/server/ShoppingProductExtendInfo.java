/*
 * Extended product display data: a short title, price text, button text and a Tags holder for
 * discount and policy strings. ShoppingProductItem.getExtendInfoBean produces instances of this
 * class by parsing its extendInfo JSON string, so a parse failure there yields an instance whose
 * fields are all null.
 */
package com.huawei.search.model.server;

import java.util.List;

/**
 * Shopping product extension information
 *
 */
public class ShoppingProductExtendInfo extends ShoppingBaseRsp {
    /**
     * Product short title
     */
    public String shortTitle;

    /**
     * Product price text
     */
    public String priceText;

    /**
     * Product button text
     */
    public String buttonText;

    /**
     * Shopping product extension
     */
    public Tags tags;

    public String getButtonText() {
        return buttonText;
    }

    public String getPriceText() {
        return priceText;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    /**
     * Null whenever the parsed JSON has no tags object. Callers must check it before reading the
     * discount or policy lists.
     */
    public Tags getTags() {
        return tags;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public void setTags(Tags tags) {
        this.tags = tags;
    }

    /**
     * Shopping product extension
     */
    public static class Tags {
        /**
         * Discount information
         */
        public List<String> discount;

        /**
         * Activity information
         */
        public List<String> policy;

        public List<String> getDiscount() {
            return discount;
        }

        public List<String> getPolicy() {
            return policy;
        }

        public void setDiscount(List<String> discount) {
            this.discount = discount;
        }

        public void setPolicy(List<String> policy) {
            this.policy = policy;
        }
    }
}
