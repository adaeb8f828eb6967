/*
 * Holds one image entry with its type, link, digest, URL, pixel size and byte size; PpsAdMetaData
 * keeps a list of these. Every field is public and has a plain getter and setter with no checks,
 * so an unset int reads as 0 and an unset string as null.
 */
package com.huawei.search.model.server.newsugg;

public class PpsAdImageInfo {
    public String imageType;
    public String targetUrl;
    public String sha256;
    /**
     * Kept apart from sha256, and nothing in this class compares the two; any int is accepted, and
     * an unset flag reads as 0.
     */
    public int checkSha256Flag;
    public String url;
    public int width;
    public int height;
    /**
     * A long, unlike width and height, so byte sizes above the int limit of 2147483647 still fit.
     */
    public long fileSize;

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getSha256() {
        return sha256;
    }

    public void setSha256(String sha256) {
        this.sha256 = sha256;
    }

    public int getCheckSha256Flag() {
        return checkSha256Flag;
    }

    public void setCheckSha256Flag(int checkSha256Flag) {
        this.checkSha256Flag = checkSha256Flag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
