/*
 * Gson-mapped response bean describing one typhoon notice: name, wind force and level as
 * name/value pairs, release time, images, content rows, buttons and links. Lombok's @Data
 * generates the accessors, equals, hashCode and toString.
 */
package com.huawei.hms.hbm.api.bean.rsp;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

import java.util.List;

@Data
public class SrvTyphoonData {
    //台风名称
    @SerializedName("name")
    public String name;

    //台风风力
    @SerializedName("windForce")
    public NameValue windForce;

    //台风等级
    @SerializedName("standardLevel")
    public NameValue standardLevel;

    //发布时间
    @SerializedName("releaseTime")
    public String releaseTime;

    //图片
    @SerializedName("imgs")
    public List<ImgWithType> imgs;

    //内容
    @SerializedName("contents")
    public List<NameValue> contents;

    //按钮
    @SerializedName("btts")
    public List<MsgButton> buttons;

    /**
     * A single link read from its own JSON key, separate from the linkInfos list below, so a
     * response may carry either one, both or neither.
     */
    @SerializedName("linkInfo")
    public MsgLink linkInfo;

    /**
     * The Java field name differs from the JSON key; Gson maps by the annotation, so renaming the
     * field leaves the wire format unchanged.
     */
    @SerializedName("linkInfos")
    public List<MsgLink> links;

    //图片信息
    @Data
    public static class ImgWithType {
        // 图片显示使用的url
        @SerializedName("url")
        public String url;

        // 图片的类型
        @SerializedName("type")
        public int type;
        // 资源使用场景
        @SerializedName("usageType")
        public int usageType;
    }
}
