/*
 * Data holder for one reading hit: public fields, each returned unchanged by its getter. Nothing
 * is checked or set here, so an absent text or list reads as null and an absent icon size as 0.
 */
package com.huawei.search.model.server;

import java.util.List;

/**
 * A book or article found by the online search: its title, author, description, picture and links.
 */
public class ReadingInfo {
    public String id;

    public String pictureUrl;

    public String wapUrl;

    public List<RedirectUrl> detailUrls;

    public String title;

    public String author;

    public String description;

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
     * Hands out the stored list itself, which may be null; edits made through it change this
     * object.
     */
    public List<RedirectUrl> getDetailUrls() {
        return detailUrls;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getDescription() {
        return description;
    }

    public int getIconWidth() {
        return iconWidth;
    }

    public int getIconHeight() {
        return iconHeight;
    }
}
