package com.huawei.openalliance.ad.inter.data;

/** Stand-in for the PPS ads SDK's ad image info; no ad is served, so none is ever filled. */
public class ImageInfo {
    private String url;
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
