/*
 * Describes where a feedback event came from: card, provider, page, tab, channel and position
 * fields, plus the news item. The static helpers build page keys from the top activity and from
 * ConfigRepository's docker and channel keys, joined as "docker-channel". PAGE_HOME_RECOMMEND is
 * the key getCurrentPageKey returns when both keys are empty.
 */
package com.huawei.search.shortvideo.model;

import android.app.Activity;
import android.text.TextUtils;

import com.huawei.search.HomeActivity;
import com.huawei.search.net.bean.NewsModel;
import com.huawei.search.ui.activity.H5DetailSdkActivity;

import unnamed.ActionLinkUtil;
import unnamed.ConfigRepository;
import unnamed.DeviceUtil5;

public class FeedbackPageInfo {
    public static final String SOURCE_PAGE_KEY = "source_page_key";

    /**
     * 首页短视频tab对应的标识
     */
    public static final String PAGE_KEY_SHORT_VIDEO_FLOW = "2";

    /**
     * 新闻浏览页面（h5）对应的标识
     */
    public static final String PAGE_KEY_NEWS_DETAIL = "3";

    /**
     * 搜索结果页面
     */
    public static final String PAGE_KEY_SEARCH_RESULT = "4";

    /**
     * 平台推送
     */
    public static final String PAGE_KEY_PLAT_PUSH = "5";

    /**
     * 首页docker推荐频道的页面标识
     */
    public static final String PAGE_HOME_RECOMMEND = "dockerButtonSearch-searchChannelRecommendation";

    /**
     * The card, provider, page, tab and default flow keys start as empty strings, while
     * mChannelKey, mSourcePageKey and mNewsModel start as null.
     */
    public String mFromCardId = "";

    public String mFromCpId = "";

    public String mPageKey = "";

    public String mTabKey = "";

    /**
     * Defaults to 0, and isTopSearch defaults to false, until set.
     */
    public int mSourcePosition;

    public String mChannelKey;

    public String mDefaultFlowId = "";

    public String mSourcePageKey;

    public boolean isTopSearch;

    public NewsModel mNewsModel;

    public String getFromCardId() {
        return mFromCardId;
    }

    public void setFromCardId(String mFromCardId) {
        this.mFromCardId = mFromCardId;
    }

    public String getFromCpId() {
        return mFromCpId;
    }

    public void setFromCpId(String mFromCpId) {
        this.mFromCpId = mFromCpId;
    }

    public String getPageKey() {
        return mPageKey;
    }

    public void setPageKey(String mPageKey) {
        this.mPageKey = mPageKey;
    }

    public String getTabKey() {
        return mTabKey;
    }

    public void setTabKey(String mTabKey) {
        this.mTabKey = mTabKey;
    }

    public int getSourcePosition() {
        return mSourcePosition;
    }

    public void setSourcePosition(int mSourcePosition) {
        this.mSourcePosition = mSourcePosition;
    }

    public String getChannelKey() {
        return mChannelKey;
    }

    public void setChannelKey(String mChannelKey) {
        this.mChannelKey = mChannelKey;
    }

    public String getDefaultFlowId() {
        return mDefaultFlowId;
    }

    public void setDefaultFlowId(String mDefaultFlowId) {
        this.mDefaultFlowId = mDefaultFlowId;
    }

    public String getSourcePageKey() {
        return mSourcePageKey;
    }

    public void setSourcePageKey(String mSourcePageKey) {
        this.mSourcePageKey = mSourcePageKey;
    }

    public boolean isTopSearch() {
        return isTopSearch;
    }

    public void setTopSearch(boolean topSearch) {
        isTopSearch = topSearch;
    }

    public NewsModel getNewsModel() {
        return mNewsModel;
    }

    public void setNewsModel(NewsModel newsModel) {
        mNewsModel = newsModel;
    }

    /**
     * 返回当前页面标识
     *
     * @return 当前页面标识
     */
    public static String getCurrentPageKey() {
        // The result depends only on which activity is on top at the moment of the call.
        Activity lastActivity = DeviceUtil5.getTopActivity();
        if (lastActivity instanceof HomeActivity) {
            ActionLinkUtil.PageType pageType = ((HomeActivity) lastActivity).getCurrentPageType();
            // A HomeActivity on any other page type falls through to the empty result.
            if (pageType == ActionLinkUtil.PageType.RESULT_PAGE) {
                return PAGE_KEY_SEARCH_RESULT;
            } else if (pageType == ActionLinkUtil.PageType.DOCKER_PAGE) {
                String dockerChannelKey = ConfigRepository.getDockerChannelKey();
                // The channel lookup uses the docker key as read, before an empty key is replaced
                // by the default.
                String channelKey = ConfigRepository.getChannelKey(dockerChannelKey);
                // Defaults fill empty keys, so when both are empty the result is
                // "dockerButtonSearch-searchChannelRecommendation", which equals
                // PAGE_HOME_RECOMMEND.
                if (TextUtils.isEmpty(dockerChannelKey)) {
                    dockerChannelKey = "dockerButtonSearch";
                }
                if (TextUtils.isEmpty(channelKey)) {
                    channelKey = "searchChannelRecommendation";
                }
                return dockerChannelKey + "-" + channelKey;
            }
        } else if (lastActivity instanceof H5DetailSdkActivity) {
            return PAGE_KEY_NEWS_DETAIL;
        }
        // Any other activity, or no activity at all, yields an empty string rather than null.
        return "";
    }


    /**
     * 返回上一次浏览的频道
     *
     * @return 返回上一次浏览的频道
     */
    public static String getHomeLastChannelKey() {
        String dockerChannelKey = ConfigRepository.getDockerChannelKey();
        // Only an empty docker key falls back to the recommendation channel; otherwise the lookup
        // result is returned as is, with no default.
        if (TextUtils.isEmpty(dockerChannelKey)) {
            return ChannelConstant.SEARCH_CHANNEL_RECOMMENDATION;
        }
        return ConfigRepository.getChannelKey(dockerChannelKey);
    }

    /**
     * 返回首页页面信息
     *
     * @return 返回首页页面信息
     */
    public static FeedbackPageInfo getHomePageInfo() {
        FeedbackPageInfo homePageInfo = new FeedbackPageInfo();
        String dockerChannelKey = ConfigRepository.getDockerChannelKey();
        String channelKey = ConfigRepository.getChannelKey(dockerChannelKey);
        // Unlike getCurrentPageKey, no defaults apply here, so a null key would appear as "null"
        // in the joined string.
        homePageInfo.setPageKey(dockerChannelKey + "-" + channelKey);
        // The tab key is the channel key alone, without the docker prefix.
        homePageInfo.setTabKey(channelKey);
        return homePageInfo;
    }

}
