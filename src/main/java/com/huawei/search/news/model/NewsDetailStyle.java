/*
 * Holds an ad ID and three integers, order, templateid and type, as a plain mutable bean; the
 * integers read 0 and the ID reads null until set.
 */
package com.huawei.search.news.model;

public class NewsDetailStyle {
    public String adId;
    public int order;
    public int templateid;
    public int type;

    public String getAdId() {
        return this.adId;
    }

    public int getOrder() {
        return this.order;
    }

    public int getTemplateid() {
        return this.templateid;
    }

    public int getType() {
        return this.type;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setTemplateid(int templateid) {
        this.templateid = templateid;
    }

    public void setType(int type) {
        this.type = type;
    }
}
