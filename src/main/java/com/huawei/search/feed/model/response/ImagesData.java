/*
 * Describes one image by its URL, pixel size and phash string, with public fields and a getter for
 * each.
 */
package com.huawei.search.feed.model.response;

/**
 * One image of an explore card.
 */
public class ImagesData {
    public String url;
    /**
     * width and height are ints and read as 0 when no value was assigned.
     */
    public int width;
    public int height;
    public String phash;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getPhash() {
        return phash;
    }
}
