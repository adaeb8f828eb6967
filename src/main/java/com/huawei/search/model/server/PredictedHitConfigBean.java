/*
 * Maps a Gson-parsed configuration whose configInfoList array holds entries. Each entry pairs a
 * country code with a package name and a deeplink. The @SerializedName strings fix the JSON keys,
 * so renaming a Java field leaves parsing unchanged, but editing an annotation string changes
 * which key is read.
 */
package com.huawei.search.model.server;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PredictedHitConfigBean {
    @SerializedName("configInfoList")
    public List<ItemBean> configInfoList;

    public List<ItemBean> getConfigInfoList() {
        return this.configInfoList;
    }

    public void setConfigInfoList(List<ItemBean> configInfoList) {
        this.configInfoList = configInfoList;
    }

    /**
     * One configuration entry. A key missing from the JSON leaves its field null, because Gson
     * does not fill in absent fields.
     */
    public static class ItemBean {
        @SerializedName("countryCode")
        public String countryCode;
        @SerializedName("deeplink")
        public String deeplink;
        @SerializedName("packageName")
        public String packageName;

        public String getCountryCode() {
            return this.countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public String getDeeplink() {
            return this.deeplink;
        }

        public void setDeeplink(String deeplink) {
            this.deeplink = deeplink;
        }

        public String getPackageName() {
            return this.packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }
    }
}
