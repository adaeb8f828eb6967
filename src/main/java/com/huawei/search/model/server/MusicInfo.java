/*
 * Data holder for one music hit: public fields, each returned unchanged by its getter, with no
 * setters or checks, so an unset field reads back as null, or as 0 for the two icon sizes.
 */
package com.huawei.search.model.server;

import java.util.List;

/**
 * A song found by the online search: its name, singer, picture, and the links that open it.
 */
public class MusicInfo {
    public String id;

    public String pictureUrl;

    public String wapUrl;

    public List<RedirectUrl> detailUrls;

    public String musicName;

    public String author;

    public int iconWidth;

    public int iconHeight;

    public String getId() {
        return id;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that edits it changes this object;
     * it is null when never filled.
     */
    public List<RedirectUrl> getDetailUrls() {
        return detailUrls;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getAuthor() {
        return author;
    }

    public int getIconWidth() {
        return iconWidth;
    }

    public int getIconHeight() {
        return iconHeight;
    }
}
