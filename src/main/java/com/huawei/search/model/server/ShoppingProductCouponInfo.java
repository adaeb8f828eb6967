/*
 * Coupon details for a product: the original price, the price after the coupon, the coupon amount
 * and a description. finalPrice is stored as given and is not computed from originPrice minus
 * amount. The float fields hold binary approximations of decimal prices.
 */
package com.huawei.search.model.server;

/**
 * Coupon information
 *
 */
public class ShoppingProductCouponInfo extends ShoppingBaseRsp {
    /**
     * Original price of products
     */
    public float originPrice;

    /**
     * Product price after using the coupon
     */
    public float finalPrice;

    /**
     * Coupon amount
     */
    public float amount;

    /**
     * Coupon description
     */
    public String desc;

    public float getAmount() {
        return amount;
    }

    /**
     * Overrides the accessor declared by the superclass so that it returns this class's own desc
     * field.
     */
    @Override
    public String getDesc() {
        return desc;
    }

    public float getFinalPrice() {
        return finalPrice;
    }

    public float getOriginPrice() {
        return originPrice;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    /**
     * Writes this class's own desc field, which is the one that getDesc above returns.
     */
    @Override
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFinalPrice(float finalPrice) {
        this.finalPrice = finalPrice;
    }

    public void setOriginPrice(float originPrice) {
        this.originPrice = originPrice;
    }
}
