package com.huawei.search.model.server;

import unnamed.Logger;

/**
 * Items are ordered by the coverInfo weight offset, smallest first.
 */
public class XhsSuggItemBean implements Comparable<XhsSuggItemBean> {
    public static final String TAG = "XhsSuggItemBean";
    public String type;

    public String url;

    public String deeplink;

    /**
     * 主标题
     */
    public String title;

    public String time;

    /**
     * 点赞数
     */
    public int likes;

    /**
     * 封面图
     */
    public SuggXhsCoverInfo coverInfo;

    /**
     * 用户信息
     */
    public SuggXhsUser user;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public int getLikes() {
        return likes;
    }

    public SuggXhsCoverInfo getCoverInfo() {
        return coverInfo;
    }

    public SuggXhsUser getUser() {
        return user;
    }

    @Override
    public int compareTo(XhsSuggItemBean xhsSuggItemBean) {
        // A missing cover or a missing other item counts as equal, so a stable sort leaves such
        // items where they were.
        if (coverInfo == null || xhsSuggItemBean == null || xhsSuggItemBean.getCoverInfo() == null) {
            Logger.d(TAG, "compareTo step 1 return 0");
            return 0;
        }

        // A weight offset of -1 also counts as equal. Items carrying it stay where they were
        // instead of being ranked.
        if (coverInfo.getWeightOffsetOfStander() == (double) -1 || xhsSuggItemBean.getCoverInfo().getWeightOffsetOfStander() == (double) -1) {
            Logger.d(TAG, "compareTo step 2 return 0");
            return 0;
        }
        // Ties return -1 as well, so two items with the same offset each report themselves as the
        // smaller one.
        if (xhsSuggItemBean.getCoverInfo().getWeightOffsetOfStander() >= coverInfo.getWeightOffsetOfStander()) {
            return -1;
        }
        return 1;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setCoverInfo(SuggXhsCoverInfo coverInfo) {
        this.coverInfo = coverInfo;
    }

    public void setUser(SuggXhsUser user) {
        this.user = user;
    }
}
