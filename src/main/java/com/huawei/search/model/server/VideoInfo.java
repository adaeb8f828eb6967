/*
 * Holds one video hit in public fields, each given back unchanged by its getter; with no setters
 * or checks, an unset text or list reads as null and an unset icon size as 0.
 */
package com.huawei.search.model.server;

import java.util.List;

/**
 * One video of a cloud search result. Fields are matched by their JSON names.
 */
public class VideoInfo {
    public String id;

    public String videoName;

    public String pictureUrl;

    public String wapUrl;

    public List<RedirectUrl> detailUrls;

    public int iconWidth;

    public int iconHeight;

    public String getId() {
        return id;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    /**
     * The same list object is returned, not a copy.
     */
    public List<RedirectUrl> getDetailUrls() {
        return detailUrls;
    }

    public int getIconWidth() {
        return iconWidth;
    }

    public int getIconHeight() {
        return iconHeight;
    }
}
