package com.huawei.search.model.server;

import com.google.gson.annotations.SerializedName;

/**
 * 类描述：点击动作实体.
 */
public class Action {
    /**
     * 深链
     */
    @SerializedName(value = "deeplink")
    public String deeplink;

    /**
     * h5链接
     */
    @SerializedName("h5link")
    public String h5link;

    /**
     * 包名
     */
    @SerializedName("packageName")
    public String packageName;

    /**
     * Gets the value of deeplink
     * @return deeplink
     */
    public String getDeeplink() {
        // Gson maps the JSON keys named in @SerializedName to these fields, so renaming a field
        // leaves the wire key unchanged; a field never filled stays null.
        return deeplink;
    }

    /**
     * Gets the value of h5link
     * @return h5link
     */
    public String getH5link() {
        return h5link;
    }

    /**
     * Gets the value of packageName
     * @return packageName
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * Sets the value of deeplink
     * @param deeplink 深链
     */
    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    /**
     * Sets the value of h5link
     * @param h5link 链接
     */
    public void setH5link(String h5link) {
        this.h5link = h5link;
    }

    /**
     * Sets the value of packageName
     * @param packageName 包名
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
