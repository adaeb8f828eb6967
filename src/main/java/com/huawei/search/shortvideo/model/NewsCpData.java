/*
 * Holds two lists, news styles and news tab styles, read and set through plain accessors; both
 * stay null until set.
 */
package com.huawei.search.shortvideo.model;

import java.util.List;

/**
 * NewsCpData
 */
public class NewsCpData {
    public List<NewsStyle> newsStyle;
    public List<NewsTabStyle> newsTabStyle;

    public List<NewsStyle> getNewsStyle() {
        return newsStyle;
    }

    public List<NewsTabStyle> getNewsTabStyle() {
        return newsTabStyle;
    }

    public void setNewsStyle(List<NewsStyle> newsStyle) {
        this.newsStyle = newsStyle;
    }

    public void setNewsTabStyle(List<NewsTabStyle> newsTabStyle) {
        this.newsTabStyle = newsTabStyle;
    }
}
