package com.huawei.search.feed.model.response;

/**
 * One image of an explore card.
 */
public class ImagesData {
    public String url;

    public String getUrl() {
        return url;
    }
}
