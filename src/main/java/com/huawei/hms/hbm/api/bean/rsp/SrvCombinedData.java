package com.huawei.hms.hbm.api.bean.rsp;

import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.List;

/**
 * Combined message card
 *
 */
@EqualsAndHashCode
@ToString
@Setter
@Getter
public class SrvCombinedData {
    /**
     * <p>Title</p>
     */
    @SerializedName("title")
    public String title;

    /**
     * <p>Image URL</p>
     */
    @SerializedName("img")
    public String img;

    /**
     * <p>Number of messages in the combined message</p>
     */
    @SerializedName("totalCount")
    public int totalCount;

    /**
     * <p>Message update time</p>
     */
    @SerializedName("publishedDate")
    public long publishedDate;

    /**
     * <p>Display policy</p>
     */
    @SerializedName("displayPolicy")
    public int displayPolicy;

    /**
     * <p>Message content list</p>
     */
    @SerializedName("contents")
    public List<ContentObject> contents;

    /**
     * <p>Message redirection link</p>
     */
    @SerializedName("linkInfos")
    public List<MsgLink> linkInfos;

    /**
     * Lombok's generated equals calls canEqual on the other object, so equality only holds between
     * instances for which this returns true.
     */
    public boolean canEqual(Object o) {
        return o instanceof SrvCombinedData;
    }

    /**
     * Basic object of a combined message
     */
    @EqualsAndHashCode
    @ToString
    @Setter
    @Getter
    public static class ContentObject {
        /**
         * <p>Message type</p>
         */
        @SerializedName("contentType")
        public int contentType;

        /**
         * <p>Message ID</p>
         */
        @SerializedName("contentId")
        public String contentId;

        /**
         * <p>Message title</p>
         */
        @SerializedName("title")
        public String title;

        /**
         * <p>Message URL</p>
         */
        @SerializedName("url")
        public String url;

        /**
         * <p>Message redirection link</p>
         * <p>Can be null.</p>
         */
        @SerializedName("linkInfos")
        public List<MsgLink> linkInfos;

        /**
         * Same role for the nested type: Lombok's equals requires this check to pass on the other
         * side.
         */
        public boolean canEqual(Object o) {
            return o instanceof ContentObject;
        }
    }
}
