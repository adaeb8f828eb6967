/*
 * Describes one feed style entry (order, ad id, type and template id), filled in place from a JSON
 * object by the static jsonToCpInfo. Two int constants name the values 1 and 2.
 */
package com.huawei.search.shortvideo.model;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HiSearchLog;

public class NewsStyle {
    public static final int FEEDS_TYPE_AD = 2;

    public static final int FEEDS_TYPE_NEWS = 1;

    public int order;

    public String adId;

    public int type;

    public int templateid;

    /**
     * 加载adinfo相关内容
     */
    public static void jsonToCpInfo(JSONObject json, NewsStyle adCpScrGroupImgInfo) throws JSONException {
        // Each key is read only when present, so missing keys leave the target's existing values
        // untouched. A present key that getInt cannot convert, such as a non-numeric string for
        // order, throws JSONException to the caller, and keys read before it stay applied.
        if (json.has("order")) {
            adCpScrGroupImgInfo.setOrder(json.getInt("order"));
        }
        if (json.has("adId")) {
            HiSearchLog.logInfo("adId", "adId");
            adCpScrGroupImgInfo.setStyleAdId(json.getString("adId"));
        }
        if (json.has("type")) {
            adCpScrGroupImgInfo.setType(json.getInt("type"));
        }
        if (json.has("templateid")) {
            adCpScrGroupImgInfo.setTemplateid(json.getInt("templateid"));
        }
    }

    public int getOrder() {
        return order;
    }

    public String getStyleAdid() {
        return adId;
    }

    public int getTemplateid() {
        return templateid;
    }

    public int getType() {
        return type;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setStyleAdId(String adId) {
        this.adId = adId;
    }

    public void setTemplateid(int templateid) {
        this.templateid = templateid;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints order under the label "no" and wraps every value, numbers included, in single
        // quotes.
        return "NewsStyle{" + "no='" + order + '\'' + ", adId='" + adId + '\'' + ", type='" + type + '\''
                + ", templateid='" + templateid + '\'' + '}';
    }
}
