/*
 * Gson model holding one JSON "type" value, left at -1 when the key is absent.
 */
package com.huawei.search.feed.model.response.personinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewsBoxPersonInfo {
    @SerializedName("type")
    @Expose
    public int type = -1;
}
