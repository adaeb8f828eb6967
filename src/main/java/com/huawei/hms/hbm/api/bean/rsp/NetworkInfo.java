/*
 * Gson-mapped network snapshot: public IP of the access network, access kind as a number, and a
 * list of CellInfo entries.
 */
package com.huawei.hms.hbm.api.bean.rsp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@SuppressWarnings("unused")
@Data
public class NetworkInfo {
    /**
     * 接入网公网IP
     */
    @SerializedName("ip")
    public String ip;

    /**
     * 1-Wi-Fi；2-蜂窝。
     */
    @SerializedName("type")
    public int type;

    @SerializedName("cellInfo")
    public List<CellInfo> cellInfo;
}
