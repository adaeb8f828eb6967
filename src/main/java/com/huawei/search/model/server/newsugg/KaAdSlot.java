/*
 * Holds a single ad count with no default: the caller must pass it, and AggregateSuggReq passes 3.
 */
package com.huawei.search.model.server.newsugg;

/**
 * KA栏位请求体
 *
 */
public class KaAdSlot {
    public int adCount;

    public KaAdSlot(int adCount) {
        this.adCount = adCount;
    }
    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }
}
