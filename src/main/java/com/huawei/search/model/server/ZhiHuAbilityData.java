/*
 * Carries a payload parsed from JSON: the outer object holds two link strings, a package name and
 * the list res of ItemsBean entries, and each entry holds its own links, counts, score and title.
 * Both classes are plain mutable beans whose accessors just read or write fields. Both implement
 * Serializable, so a whole object, including its list, can go through Java serialization.
 */
package com.huawei.search.model.server;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes it, and copies serialized before the change then fail to load.
 */
public class ZhiHuAbilityData implements Serializable {
    public String moreDeepLink;

    public String moreH5Url;

    public String pkgName;

    /**
     * With no annotation the JSON key is the field name res. It stays null when the key is absent,
     * so code that iterates it needs a null check first.
     */
    public List<ItemsBean> res;

    public String getMoreDeepLink() {
        return moreDeepLink;
    }

    public String getMoreH5Url() {
        return moreH5Url;
    }

    public String getPkgName() {
        return pkgName;
    }

    public List<ItemsBean> getRes() {
        return res;
    }

    public void setMoreDeepLink(String moreDeepLink) {
        this.moreDeepLink = moreDeepLink;
    }

    public void setMoreH5Url(String moreH5Url) {
        this.moreH5Url = moreH5Url;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setRes(List<ItemsBean> res) {
        this.res = res;
    }

    /**
     * Entries must stay Serializable: serializing the outer object walks this list, and a
     * non-serializable element makes that throw NotSerializableException.
     */
    public static class ItemsBean implements Serializable {
        @SerializedName("call_end_url")
        public String callEndUrl;

        /**
         * The counts and type are primitive long, so an absent key reads as 0 and cannot be told
         * apart from a real zero. The same holds for the float score.
         */
        @SerializedName("comment_count")
        public long commentCount;

        @SerializedName("create_time")
        public String createTime;

        @SerializedName("item_id")
        public String itemId;

        @SerializedName("landed_url")
        public String landedUrl;

        /**
         * These fields carry no annotation, so their JSON keys are the field names. They are
         * per-item values, separate from the outer fields with the same names.
         */
        public String moreDeepLink;

        public String moreH5Url;

        @SerializedName("picture_url")
        public String pictureUrl;

        public String pkgName;

        public float score;

        public String title;

        @SerializedName("type")
        public long type;

        @SerializedName("voteup_count")
        public long voteUpCount;

        public String getCallEndUrl() {
            return callEndUrl;
        }

        public long getCommentCount() {
            return commentCount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getItemId() {
            return itemId;
        }

        public String getLandedUrl() {
            return landedUrl;
        }

        public String getMoreDeepLink() {
            return moreDeepLink;
        }

        public String getMoreH5Url() {
            return moreH5Url;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public String getPkgName() {
            return pkgName;
        }

        public float getScore() {
            return score;
        }

        public String getTitle() {
            return title;
        }

        public long getType() {
            return type;
        }

        public long getVoteUpCount() {
            return voteUpCount;
        }

        public void setCallEndUrl(String callEndUrl) {
            this.callEndUrl = callEndUrl;
        }

        public void setCommentCount(long commentCount) {
            this.commentCount = commentCount;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public void setLandedUrl(String landedUrl) {
            this.landedUrl = landedUrl;
        }

        public void setMoreDeepLink(String moreDeepLink) {
            this.moreDeepLink = moreDeepLink;
        }

        public void setMoreH5Url(String moreH5Url) {
            this.moreH5Url = moreH5Url;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public void setPkgName(String pkgName) {
            this.pkgName = pkgName;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(long type) {
            this.type = type;
        }

        public void setVoteUpCount(long voteUpCount) {
            this.voteUpCount = voteUpCount;
        }
    }
}
