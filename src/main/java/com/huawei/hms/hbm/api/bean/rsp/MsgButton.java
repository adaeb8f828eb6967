/*
 * Gson-mapped message button holding its menu kind, click behaviour, reporting extras and the
 * links used when clicking jumps somewhere.
 */
package com.huawei.hms.hbm.api.bean.rsp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@SuppressWarnings("unused")
@Data
public class MsgButton {
    /**
     * 按钮名称
     */
    @SerializedName("name")
    public String name;

    /**
     * 按钮类型 0 为固定菜单，1为自定义菜单
     */
    @SerializedName("type")
    public int type;

    /**
     * 按钮菜单值
     */
    @SerializedName("value")
    public String value;

    /**
     * 按钮拓展
     */
    @SerializedName("ext")
    public String ext;

    /**
     * 按钮拓展，用于服务端数据上报
     */
    @SerializedName("rptExt")
    public String rptExt;

    /**
     * 按钮类型，0-无操作，1-点击跳转，2-点击回复
     */
    @SerializedName("click")
    public int click;

    /**
     * 跳转链接
     */
    @SerializedName("linkInfos")
    public List<MsgLink> linkInfos;
}
