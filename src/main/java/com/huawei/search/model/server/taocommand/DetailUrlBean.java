/*
 * Holds a pair of links for an item's detail view: a DeepLinkBean and a web address.
 */
package com.huawei.search.model.server.taocommand;

import com.alibaba.fastjson.annotation.JSONField;

public class DetailUrlBean {
    public DeepLinkBean deepLink;
    /**
     * Fastjson reads and writes this field under the JSON key webURL, not under taoBaoUrl.
     */
    @JSONField(name = "webURL")
    public String taoBaoUrl;

    public DeepLinkBean getDeepLink() {
        return deepLink;
    }

    public String getTaoBaoUrl() {
        return taoBaoUrl;
    }

    public void setDeepLink(DeepLinkBean deepLink) {
        this.deepLink = deepLink;
    }

    public void setTaoBaoUrl(String taoBaoUrl) {
        this.taoBaoUrl = taoBaoUrl;
    }
}
