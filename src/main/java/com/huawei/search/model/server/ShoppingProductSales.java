/*
 * Sales figures for a product. soldNum is kept as text while total is an int, and neither value is
 * derived from or checked against the other.
 */
package com.huawei.search.model.server;

/**
 * Product sales volume
 *
 */
public class ShoppingProductSales extends ShoppingBaseRsp {
    /**
     * Sold number
     */
    public String soldNum;

    /**
     * Product total sales volume
     */
    public int total;

    public String getSoldNum() {
        return soldNum;
    }

    public int getTotal() {
        return total;
    }

    public void setSoldNum(String soldNum) {
        this.soldNum = soldNum;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
