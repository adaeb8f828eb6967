/*
 * A feed card that lists similar media items, tagged with a newsIdTag string.
 */
package com.huawei.search.feed.model.response;

import java.util.List;

public class NewsBoxSimilarMediaCard extends ExploreCard {
    public String newsIdTag;
    /**
     * Items are untyped Objects, so readers must check each element's type before casting it.
     */
    public List<Object> similarMediaList;

    public String getNewsIdTag() {
        return newsIdTag;
    }

    public List<Object> getSimilarMediaList() {
        return similarMediaList;
    }

    public void setNewsIdTag(String newsIdTag) {
        this.newsIdTag = newsIdTag;
    }

    public void setSimilarMediaList(List<Object> similarMediaList) {
        this.similarMediaList = similarMediaList;
    }

}
