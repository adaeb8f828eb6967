/*
 * Data holder for one tip hit: public fields returned unchanged by their getters. Unlike the other
 * hit models here it has no icon size, and an unset field reads as null.
 */
package com.huawei.search.model.server;

import java.util.List;

/**
 * A tip found by the online search: its title, summary, picture and links.
 */
public class TipsInfo {
    public String id;

    public String pictureUrl;

    public String wapUrl;

    public List<RedirectUrl> detailUrls;

    public String title;

    public String summary;

    public String getId() {
        return id;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    public List<RedirectUrl> getDetailUrls() {
        return detailUrls;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }
}
