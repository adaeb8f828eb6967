package com.huawei.search.model.server;

/**
 * Shopping home page request result
 *
 */
public class ShoppingHomeRsp extends ShoppingBaseRsp {
    /**
     * Basic information content of Shopping, including banner, mini card and component cards
     */
    public ShoppingBaseContent baseContent;

    /**
     * baseContent is null until set, so check it before reading banners, cards or tabs.
     */
    public ShoppingBaseContent getBaseContent() {
        return baseContent;
    }

    public void setBaseContent(ShoppingBaseContent baseContent) {
        this.baseContent = baseContent;
    }
}
