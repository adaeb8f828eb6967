/*
 * Collects shared constants for news and short-video feeds: default flow IDs and channel keys as
 * strings, refresh operation codes, and integer item-type codes for news, video and ad list
 * entries. The class is final, so it cannot be subclassed. It also holds a refresh interval of
 * 1000 * 60 * 10 = 600000 milliseconds, which is computed in int and widened to long. It also
 * holds an unmodifiable default template list of "3", "4", "15" and "20", the string forms of the
 * three-image, right-image, big-image and short-video-list item types; adding to that list throws
 * UnsupportedOperationException.
 */
package com.huawei.search.shortvideo.model;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ChannelConstant {
    /**
     * Flow IDs are strings, so compare them with equals, not as numbers.
     */
    public static final String DEFAULT_DOCKER_SHORT_VIDEO_FLOW_ID = "1860";

    public static final String DEFAULT_REC_NEWS_FLOW_ID = "1815";

    public static final String DEFAULT_SHORT_VIDEO_FLOW_ID = "1840";

    public static final String CP_TYPE = "news";

    public static final String SEARCH_CHANNEL_RECOMMENDATION = "searchChannelRecommendation";

    public static final String SEARCH_CHANNEL_HEADLINES = "searchChannelHeadlines";

    public static final String LAST_OUT_TIME = "last_out_time";

    /**
     * This is a string, unlike the int MAX_REFRESH_NUM.
     */
    public static final String DEFAULT_REC_REFRESH_COUNT = "1";

    /**
     * Codes 10 to 14 are a separate series from ACTIVATE_REFRESH (2) and LOAD_MORE (3).
     */
    public static final int REMOVE_AND_ADD = 10;

    public static final int GET_NEW_CP = 11;

    public static final int DELETE_NEWS = 12;

    public static final int NEWS_BTN_REFRESH = 13;

    public static final int UPDATE_ITEM = 14;

    public static final int ACTIVATE_REFRESH = 2;

    public static final int LOAD_MORE = 3;

    /**
     * 推荐新闻频道
     */

    public static final int ITEM_TYPE_NEWS_THREE_IMG = 3;

    public static final int ITEM_TYPE_NEWS_RIGHT_IMG = 4;

    // 大图
    public static final int ITEM_TYPE_NEWS_BIG_IMG = 15;


    // 无图新闻
    public static final int ITEM_TYPE_NEWS_NO_IMG = 16;

    // 头条新闻
    public static final int ITEM_TYPE_NEWS_TITLE = 17;

    // 小视频小卡片
    public static final int ITEM_TYPE_SMALL_VIDEO_TEMPLATE = 18;

    // 短视频
    public static final int ITEM_TYPE_NEWS_SHORT_VIDEO = 19;

    // 短视频列表中的短视频
    public static final int ITEM_TYPE_SHORT_VIDEO_LIST_SHORT_VIDEO = 20;

    public static final int ITEM_TYPE_NEWS_HOT_WORDS = 21;

    // 小视频模板
    public static final int ITEM_TYPE_NEWS_SMALL_VIDEO = 22;

    // 大视频模板
    public static final int ITEM_TYPE_NEWS_BIG_VIDEO = 90;

    // 右侧视频模板
    public static final int ITEM_TYPE_NEWS_RIGHT_VIDEO = 91;

    // 收藏模板
    public static final int ITEM_TYPE_USER_NEWS_FAVORITE = 23;

    // 置顶模板
    public static final int ITEM_TYPE_NEWS_STICKY = 400;

    public static final int ITEM_TYPE_AD_BIG_IMG = 115;

    public static final int ITEM_TYPE_AD_RIGHT_IMG = 102;

    public static final int ITEM_TYPE_AD_THREE_IMG = 103;

    public static final int ITEM_TYPE_NEWS_RIGHT_IMG_WIDE = 400;

    public static final int ITEM_TYPE_AD_RIGHT_IMG_WIDE = 500;

    /**
     * Every download ad type here (202, 203, 215, 221) is at or above 200, and each of their plain
     * ad types is below it.
     */
    public static final int ITEM_TYPE_AD_DOWNLOAD_BEGIN = 200;

    /**
     * Each download variant is its plain ad type plus 100: 115 becomes 215, 102 becomes 202, 103
     * becomes 203 and 121 becomes 221.
     */
    public static final int ITEM_TYPE_AD_BIG_IMG_DOWNLOAD = 215;

    public static final int ITEM_TYPE_AD_RIGHT_IMG_DOWNLOAD = 202;

    public static final int ITEM_TYPE_AD_THREE_IMG_DOWNLOAD = 203;

    public static final int ITEM_TYPE_AD_BIG_VIDEO = 121;

    // 最大刷新次数
    public static final int MAX_REFRESH_NUM = 3;

    //短视频流贴片前广告
    public static final int ITEM_TYPE_SHORT_VIDEO_PASTE_AD_BEFORE = 700;

    //短视频流贴片后广告
    public static final int ITEM_TYPE_SHORT_VIDEO_PASTE_AD_AFTER = 701;

    // 相关推荐参数
    public static final int RELATED_RECOMMEND = 1000;

    // 刷新间隔: 十分钟
    public static final long REFRESH_INTERVAL = 1000 * 60 * 10;

    /**
     * 默认的模板类型列表
     */
    public static final List<String> ITEM_TYPE_DEFAULT_TEMPLATE = Collections.unmodifiableList(Arrays.asList("3", "4",
            "15", "20"));

    public static final int ITEM_TYPE_NEWS_HEAD_MULTIPLE_TEMPLATE = 108;

    public static final int ITEM_TYPE_NEWS_PAGER_TEMPLATE = 101;

    public static final int ITEM_TYPE_AD_EXPIRED = 300;

    public static final int ITEM_TYPE_AD_BIG_VIDEO_DOWNLOAD = 221;

    public static final int ITEM_TYPE_AD_OF_AGD = 222;

    public static final int ITEM_TYPE_MAX_NEWS = 100;
}
