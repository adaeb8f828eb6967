/*
 * Holds the popup list for the home page and featured red envelope rain, with fastjson annotations
 * binding each JSON key to a field. Each PopConfigBean entry carries a popup id, a deep link,
 * package name and web URL, a button icon, trigger query words with their trigger frequency and
 * recall type, and effective and expiration times. The two times stay as raw strings:
 * rt_effectiveTime and rt_expirationTime are mapped onto the camel-case fields rtEffectivetime and
 * rtExpirationtime. Nothing here validates, copies or defaults any value.
 */
package com.huawei.search.model.server;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 首页和精选红包雨实体
 *
 */
public class RedEnvelopeRainBean {

    /**
     * 首页弹框
     */
    @JSONField(name = "popup")
    public List<PopConfigBean> popup;

    /**
     * Returns the stored list itself, so it is null when nothing was set and changes made through
     * it change this bean.
     */
    public List<PopConfigBean> getPopup() {
        return popup;
    }

    /**
     * Keeps the caller's list reference as is, null or empty included.
     */
    public void setPopup(List<PopConfigBean> mPopup) {
        this.popup = mPopup;
    }

    /**
     * Being static, entries can be created without an enclosing RedEnvelopeRainBean; every field
     * is public and may be null, including the boxed frequency, which must be null-checked before
     * unboxing.
     */
    public static class PopConfigBean {
        /**
         * 弹框id
         */
        @JSONField(name = "camid")
        public String camid;
        /**
         * Deep link string stored as received; this class neither parses it nor checks it against
         * packageName or url.
         */
        @JSONField(name = "deepLink")
        public String deepLink;
        /**
         * 激励词触发频次
         */
        @JSONField(name = "frequency")
        public Integer frequency;
        /**
         * 按钮图标
         */
        @JSONField(name = "iconUrl")
        public String iconUrl;
        /**
         * Package name stored as a plain string; nothing here ties it to deepLink.
         */
        @JSONField(name = "packageName")
        public String packageName;
        /**
         * 激励词触发词
         */
        @JSONField(name = "querys")
        public List<String> querys;
        /**
         * 触发类型
         */
        @JSONField(name = "recallType")
        public String recallType;
        /**
         * 活动生效时间
         */
        @JSONField(name = "rt_effectiveTime")
        public String rtEffectivetime;
        /**
         * 活动失效时间
         */
        @JSONField(name = "rt_expirationTime")
        public String rtExpirationtime;
        /**
         * Web address stored as received, with no format check.
         */
        @JSONField(name = "url")
        public String url;

        public String getCamid() {
            return camid;
        }

        public String getDeepLink() {
            return deepLink;
        }

        public Integer getFrequency() {
            return frequency;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getPackageName() {
            return packageName;
        }

        /**
         * Returns the trigger word list itself rather than a copy, so editing it edits this entry.
         */
        public List<String> getQuerys() {
            return querys;
        }

        public String getRecallType() {
            return recallType;
        }

        /**
         * Raw string from rt_effectiveTime; no format is enforced, so any caller comparing times
         * has to parse it first.
         */
        public String getRtEffectivetime() {
            return rtEffectivetime;
        }

        /**
         * Raw string from rt_expirationTime, unparsed like the effective time.
         */
        public String getRtExpirationtime() {
            return rtExpirationtime;
        }

        public String getUrl() {
            return url;
        }

        public void setCamid(String mCamid) {
            this.camid = mCamid;
        }

        public void setDeepLink(String mDeepLink) {
            this.deepLink = mDeepLink;
        }

        public void setFrequency(Integer mFrequency) {
            this.frequency = mFrequency;
        }

        public void setIconUrl(String mIconUrl) {
            this.iconUrl = mIconUrl;
        }

        public void setPackageName(String mPackageName) {
            this.packageName = mPackageName;
        }

        public void setQuerys(List<String> mQuerys) {
            this.querys = mQuerys;
        }

        public void setRecallType(String mRecallType) {
            this.recallType = mRecallType;
        }

        public void setRtEffectivetime(String mRtEffectivetime) {
            this.rtEffectivetime = mRtEffectivetime;
        }

        public void setRtExpirationtime(String mRtExpirationtime) {
            this.rtExpirationtime = mRtExpirationtime;
        }

        public void setUrl(String mUrl) {
            this.url = mUrl;
        }
    }
}
