package com.huawei.hms.videokit.player.bean.content;

/**
 * Picture of one size
 */

public class PictureItem {
    /**
     * Picture size
     */
    public String size;

    /**
     * Picture URLs
     */
    public String[] url;

    public String getSize() {
        return size;
    }

    /**
     * Picture URLs
     *
     * @return URLs
     */
    public String[] getUrl() {
        // Returns the stored array, not a copy, and null if never set.
        return url;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setUrl(String[] url) {
        this.url = url;
    }
}
