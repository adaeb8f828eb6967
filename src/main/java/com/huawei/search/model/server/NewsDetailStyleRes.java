/*
 * Holds a response describing detail-page styles for two flows, news and short video, each with
 * its own flow id and list of style entries, plus a docker flow id, a version string and a fold
 * ratio. The type only stores values: fields are public and each has a plain getter and setter, so
 * callers may read or write them either way.
 */
package com.huawei.search.model.server;

import com.huawei.search.news.model.NewsDetailStyle;
import com.huawei.search.shortvideo.model.NewsStyle;

import java.util.List;

public class NewsDetailStyleRes {

    public String version;
    public String dockerFlowId;
    public List<NewsDetailStyle> newsDetailStyleList;
    public String shortVideoFlowId;
    public String newsFlowId;
    public List<NewsStyle> shortVideoDetailStyleList;
    /**
     * Stays 0 when never set, since it is a primitive int, while the unset lists and strings stay
     * null.
     */
    public int foldRatio;

    public NewsDetailStyleRes() {
    }

    public String getVersion() {
        return version;
    }

    public String getDockerFlowId() {
        return dockerFlowId;
    }

    public List<NewsDetailStyle> getNewsDetailStyleList() {
        return newsDetailStyleList;
    }

    public String getShortVideoFlowId() {
        return shortVideoFlowId;
    }

    public String getNewsFlowId() {
        return newsFlowId;
    }

    public List<NewsStyle> getShortVideoDetailStyleList() {
        return shortVideoDetailStyleList;
    }

    public int getFoldRatio() {
        return foldRatio;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setDockerFlowId(String dockerFlowId) {
        this.dockerFlowId = dockerFlowId;
    }

    public void setNewsDetailStyleList(List<NewsDetailStyle> newsDetailStyleList) {
        this.newsDetailStyleList = newsDetailStyleList;
    }

    public void setShortVideoFlowId(String shortVideoFlowId) {
        this.shortVideoFlowId = shortVideoFlowId;
    }

    public void setNewsFlowId(String newsFlowId) {
        this.newsFlowId = newsFlowId;
    }

    public void setShortVideoDetailStyleList(List<NewsStyle> shortVideoDetailStyleList) {
        this.shortVideoDetailStyleList = shortVideoDetailStyleList;
    }

    public void setFoldRatio(int foldRatio) {
        this.foldRatio = foldRatio;
    }
}
