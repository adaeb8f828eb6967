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
        // A missing other item counts as equal.
        if (xhsSuggItemBean == null) {
            Logger.d(TAG, "compareTo step 1 return 0");
            return 0;
        }

        // Items with a missing cover or a weight offset of -1 are not ranked. They count as equal
        // among themselves and come after all ranked items, so a stable sort keeps their order.
        boolean selfUnranked = isUnranked(this);
        boolean otherUnranked = isUnranked(xhsSuggItemBean);
        if (selfUnranked || otherUnranked) {
            Logger.d(TAG, "compareTo step 2 unranked item");
            return Boolean.compare(selfUnranked, otherUnranked);
        }
        // Ties return 0, so items with the same offset keep their order.
        return Double.compare(coverInfo.getWeightOffsetOfStander(),
            xhsSuggItemBean.getCoverInfo().getWeightOffsetOfStander());
    }

    private static boolean isUnranked(XhsSuggItemBean item) {
        return item.getCoverInfo() == null || item.getCoverInfo().getWeightOffsetOfStander() == (double) -1;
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
