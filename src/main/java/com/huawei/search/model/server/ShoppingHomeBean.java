/*
 * Bundles the pieces of a shopping home page result: the parsed ShoppingHomeRsp, a quick card
 * payload kept as a raw string, and a TimedKeyValue cache entry. The three fields are independent
 * of one another, and any of them may be null.
 */
package com.huawei.search.model.server;

import unnamed.TimedKeyValue;

/**
 * Encapsulates a return object of the Shopping home page
 *
 */
public class ShoppingHomeBean {
    public ShoppingHomeRsp shoppingHomeRsp;

    public String quickCardData;

    public TimedKeyValue cacheData;

    public TimedKeyValue getCacheData() {
        return cacheData;
    }

    public String getQuickCardData() {
        return quickCardData;
    }

    public ShoppingHomeRsp getShoppingHomeRsp() {
        return shoppingHomeRsp;
    }

    public void setCacheData(TimedKeyValue cacheData) {
        this.cacheData = cacheData;
    }

    public void setQuickCardData(String quickCardData) {
        this.quickCardData = quickCardData;
    }

    public void setShoppingHomeRsp(ShoppingHomeRsp shoppingHomeRsp) {
        this.shoppingHomeRsp = shoppingHomeRsp;
    }
}
