/*
 * Card configuration read by Gson, where @SerializedName ties each field to a JSON key of the same
 * name; the getters and setters only read and write the fields.
 */
package com.huawei.search.model.server;

import com.google.gson.annotations.SerializedName;

public class CardConfigInfo {
    /**
     * A primitive int, so it reads as 0 when the JSON has no rotatorType key.
     */
    @SerializedName("rotatorType")
    public int rotatorType;
    @SerializedName("rotatorImageScale")
    public String rotatorImageScale;
    @SerializedName("defaultCardId")
    public String defaultCardId;


    public String getDefaultCardId() {
        return defaultCardId;
    }

    public String getRotatorImageScale() {
        return rotatorImageScale;
    }

    public int getRotatorType() {
        return rotatorType;
    }

    public void setDefaultCardId(String defaultCardId) {
        this.defaultCardId = defaultCardId;
    }

    public void setRotatorImageScale(String rotatorImageScale) {
        this.rotatorImageScale = rotatorImageScale;
    }

    public void setRotatorType(int rotatorType) {
        this.rotatorType = rotatorType;
    }
}
