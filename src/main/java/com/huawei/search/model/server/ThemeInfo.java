/*
 * Data holder for one theme hit: public fields, each returned unchanged by its getter, with no
 * setters or checks. size, downloads and score are kept as strings, so any number parsing or
 * formatting is the caller's work; unset fields read as null, or 0 for the icon sizes.
 */
package com.huawei.search.model.server;

import java.util.List;

/**
 * A theme found by the online search: its name, author, size, downloads, score, picture and links.
 */
public class ThemeInfo {
    public String id;

    public String pictureUrl;

    public String wapUrl;

    public List<RedirectUrl> detailUrls;

    public String themeName;

    public String author;

    public String size;

    public String downloads;

    public String score;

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
     * Returns the stored list itself, not a copy; it may be null.
     */
    public List<RedirectUrl> getDetailUrls() {
        return detailUrls;
    }

    public String getThemeName() {
        return themeName;
    }

    public String getAuthor() {
        return author;
    }

    public String getSize() {
        return size;
    }

    public String getDownloads() {
        return downloads;
    }

    public String getScore() {
        return score;
    }

    public int getIconWidth() {
        return iconWidth;
    }

    public int getIconHeight() {
        return iconHeight;
    }
}
