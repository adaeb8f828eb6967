/*
 * Display material for one ad, reached through AgAdInfo.material. It holds an adFlag number, app
 * details as an AgAppInfo, and the showUrl and clickUrl strings.
 */
package com.huawei.search.feed.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.huawei.search.model.server.quickcard.AgAppInfo;

public class AgMaterial {
    /**
     * A boxed Integer, so a response without the adFlag key leaves it null, not 0.
     */
    @SerializedName("adFlag")
    @Expose
    public Integer adFlag;

    @SerializedName("appInfo")
    @Expose
    public AgAppInfo appInfo;

    /**
     * Both URLs are stored exactly as received; nothing here checks them.
     */
    @SerializedName("clickUrl")
    @Expose
    public String clickUrl;

    @SerializedName("showUrl")
    @Expose
    public String showUrl;

    public Integer getAdFlag() {
        return adFlag;
    }

    public AgAppInfo getAppInfo() {
        return appInfo;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public void setAdFlag(Integer adFlag) {
        this.adFlag = adFlag;
    }

    public void setAppInfo(AgAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }
}
