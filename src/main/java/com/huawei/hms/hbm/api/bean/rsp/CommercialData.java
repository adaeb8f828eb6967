/*
 * Gson-mapped content item with a content type and id, title, abbreviation, cover images and
 * links. The nested classes map under the JSON keys named by their annotations.
 */
package com.huawei.hms.hbm.api.bean.rsp;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class CommercialData {
    /**
     * Primitive, so an absent key leaves it at 0 rather than null.
     */
    @SerializedName("contentType")
    public int contentType;

    @SerializedName("contentId")
    public String contentId;

    @SerializedName("imgList")
    public List<CoverImg> imgList;

    @SerializedName("title")
    public String title;

    @SerializedName("abbreviations")
    public String abbreviations;

    @SerializedName("msgLink")
    public LinkInfo msgLink;

    @SerializedName("linkInfos")
    public List<LinkInfo> linkInfos;

    @Data
    public static class LinkInfo{
        @SerializedName("name")
        public String name;

        /**
         * Boxed Integer, unlike contentType, so a missing key leaves it null.
         */
        @SerializedName("type")
        public Integer type;

        @SerializedName("value")
        public String value;

        @SerializedName("rptExt")
        public Map<String, String> rptExt;

        /**
         * Primitive long, so it stays 0 when the key is absent.
         */
        @SerializedName("clickTime")
        public long clickTime;
    }

    @Data
    public static class CoverImg{
        @SerializedName("url")
        public String url;

        @SerializedName("type")
        public Integer type;

        @SerializedName("rptExt")
        public String rptExt;
    }
}
