/*
 * Gson-mapped link target; the JSON keys value and extMsg fill fields named param and extraInfo,
 * so match payloads by key, not field name.
 */
package com.huawei.hms.hbm.api.bean.rsp;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

import lombok.Data;

@SuppressWarnings("unused")
@Data
public class MsgLink {
    /**
     * 链接类型，0-普通链接，1-快应用链接, 2-桌面快应用,3-sdk deep link
     */
    @SerializedName("linkType")
    public int linkType;

    /**
     * actionUri/sdk deep link
     */
    @SerializedName("value")
    public String param;

    /**
     * extra参数
     */
    @SerializedName("extMsg")
    public Map<String, String> extraInfo;
}
