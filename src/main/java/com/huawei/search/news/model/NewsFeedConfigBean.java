/*
 * Holds two string lists read through plain getters and setters. Both are null until set, and the
 * setters keep the caller's list object, so the getters return that same list and any later change
 * to it shows through here.
 */
package com.huawei.search.news.model;

import java.util.List;

public class NewsFeedConfigBean {
    public List<String> newsDetailPageAdsConfigCpBlackList;
    public List<String> newsDetailPageFoldRatioCpBlackList;

    public List<String> getNewsDetailPageAdsConfigCpBlackList() {
        return this.newsDetailPageAdsConfigCpBlackList;
    }

    public List<String> getNewsDetailPageFoldRatioCpBlackList() {
        return this.newsDetailPageFoldRatioCpBlackList;
    }

    public void setNewsDetailPageAdsConfigCpBlackList(List<String> newsDetailPageAdsConfigCpBlackList) {
        this.newsDetailPageAdsConfigCpBlackList = newsDetailPageAdsConfigCpBlackList;
    }

    public void setNewsDetailPageFoldRatioCpBlackList(List<String> newsDetailPageFoldRatioCpBlackList) {
        this.newsDetailPageFoldRatioCpBlackList = newsDetailPageFoldRatioCpBlackList;
    }
}
