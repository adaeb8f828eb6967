/*
 * Describes one ad creative: its id, display label, web and deeplink targets, creative type code,
 * title, slogan and a list of images. Each image is an ImagesBean, which holds a URL and integer
 * height and width and is Serializable. The enclosing AdCreative is not Serializable. All fields
 * are public and also have plain getters and setters. Lists and strings are stored and returned as
 * given, with no copying or checks.
 */
package com.huawei.search.model.server;

import java.io.Serializable;
import java.util.List;

/** 广告创意类
 */
public class AdCreative {
    /** id */
    public String id;

    /** displayLabel */
    public String displayLabel;

    /** adWapUrl */
    public String adWapUrl;

    /** adDeepLink */
    public String adDeepLink;

    /** 广告创意类型code */
    public String creativeType;

    /** 广告标题 */
    public String title;

    /** 广告副标题 */
    public String slogan;

    /** 图片数组 */
    public List<ImagesBean> images;

    public String getAdDeepLink() {
        return adDeepLink;
    }

    public String getAdWapUrl() {
        return adWapUrl;
    }

    public String getCreativeType() {
        return creativeType;
    }

    public String getDisplayLabel() {
        return displayLabel;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the stored list itself, so callers that change it also change this creative; the
     * value is null when no images were set.
     */
    public List<ImagesBean> getImages() {
        return images;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getTitle() {
        return title;
    }

    public void setAdDeepLink(String adDeepLink) {
        this.adDeepLink = adDeepLink;
    }

    public void setAdWapUrl(String adWapUrl) {
        this.adWapUrl = adWapUrl;
    }

    /**
     * creativeType is kept as a string code and is never parsed or checked here.
     */
    public void setCreativeType(String creativeType) {
        this.creativeType = creativeType;
    }

    public void setDisplayLabel(String displayLabel) {
        this.displayLabel = displayLabel;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(List<ImagesBean> images) {
        this.images = images;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** 图片列表类
     */
    public static class ImagesBean implements Serializable {
        /** imgUrl */
        public String imgUrl;

        /** height */
        public int height;

        /** width */
        public int width;

        /**
         * height and width are primitive ints, so an image whose size was never set reports 0 for
         * both.
         */
        public int getHeight() {
            return height;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}
