/*
 * fastjson model for in-app online results. The card list holds AlipayInfo entries, and each entry
 * may hold SubService entries. In both nested types, the JSON key "dataURI" is bound to the Java
 * field dataUrl through @JSONField, so the Java name and the wire name differ.
 */
package com.huawei.search.model.server;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class InnerAppOnlineInfo {
    /**
     * Null until it is set or deserialized. Callers should not assume an empty list.
     */
    public List<AlipayInfo> card;

    /**
     * One card entry: app type, content type, link, logo, mini-app id, title, description and a
     * unique identifier, plus optional sub-services. It extends BaseBean.
     */
    public static class AlipayInfo extends BaseBean {
        public int appType;
        public String contentType;
        /**
         * fastjson reads and writes this field under the key "dataURI". Renaming the Java field
         * keeps the JSON key, and changing the name attribute changes it.
         */
        @JSONField(name = "dataURI")
        public String dataUrl;
        public String description;
        /**
         * Public field. Its getter and setter use the same logoURL casing.
         */
        public String logoURL;
        public String miniAppId;
        /**
         * Nested entries, each with its own "dataURI" mapping.
         */
        public List<SubService> subServices;
        /**
         * description and title have getters but no setters here. Being public, they can still be
         * assigned directly as fields.
         */
        public String title;
        public String uniqueIdentifier;

        public AlipayInfo() {
        }

        public int getAppType() {
            return this.appType;
        }

        public String getContentType() {
            return this.contentType;
        }

        public String getDataUrl() {
            return this.dataUrl;
        }

        public String getDescription() {
            return this.description;
        }

        public String getLogoURL() {
            return this.logoURL;
        }

        public String getMiniAppId() {
            return this.miniAppId;
        }

        public List<SubService> getSubServices() {
            return this.subServices;
        }

        public String getTitle() {
            return this.title;
        }

        public String getUniqueIdentifier() {
            return this.uniqueIdentifier;
        }

        public void setAppType(int appType) {
            this.appType = appType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public void setDataUrl(String dataUrl) {
            this.dataUrl = dataUrl;
        }

        public void setLogoURL(String logoURL) {
            this.logoURL = logoURL;
        }

        public void setMiniAppId(String miniAppId) {
            this.miniAppId = miniAppId;
        }

        public void setSubServices(List<SubService> subServices) {
            this.subServices = subServices;
        }

        public void setUniqueIdentifier(String uniqueIdentifier) {
            this.uniqueIdentifier = uniqueIdentifier;
        }
    }

    /**
     * A sub-entry of a card holding only a title and a link. The link is bound to JSON key
     * "dataURI" in the same way as in AlipayInfo.
     */
    public static class SubService {
        @JSONField(name = "dataURI")
        public String dataUrl;
        public String title;

        public SubService() {
        }

        public String getDataUrl() {
            return this.dataUrl;
        }

        public String getTitle() {
            return this.title;
        }

        public void setDataUrl(String dataUrl) {
            this.dataUrl = dataUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public InnerAppOnlineInfo() {
    }

    public List<AlipayInfo> getCard() {
        return this.card;
    }

    public void setCard(List<AlipayInfo> card) {
        this.card = card;
    }
}
