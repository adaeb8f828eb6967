/*
 * Collects feedback actions to send together with a spId. Action codes are strings such as "1" and
 * "4" to "13", while the play start, stop and progress types are the ints 1 to 5.
 */
package com.huawei.search.shortvideo.model;

import java.util.ArrayList;
import java.util.List;

public class FeedbackParams {
    public static final String ACTION_TIME = "1";

    public static final String ACTION_UNLIKE = "4";

    /**
     * 阅读完整度
     */
    public static final String ACTION_READING_INTEGRITY = "5";

    /**
     * 阅读历史
     */
    public static final String ACTION_NEWS_HISTORY = "6";

    /**
     * 分享
     */
    public static final String ACTION_NEWS_DETAIL_SHARE = "7";

    /**
     * 分享微信
     */
    public static final String ACTION_NEWS_DETAIL_SHARE_TO_WECHAT = "8";

    /**
     * 推荐开关
     */
    public static final String ACTION_RECOMMENDED_OPEN = "9";

    /**
     * 推荐开关
     */
    public static final String ACTION_RECOMMENDED_CLOSE = "10";

    /**
     * 兴趣曝光
     */
    public static final String ACTION_INTEREST_EXPOSURE = "11";

    /**
     * 举报
     */
    public static final String ACTION_COMPLAINT = "12";

    /**
     * 短视频开始、结束播放状态
     */
    public static final String ACTION_VIDEO_PLAY_STATE = "13";

    /**
     * 当前是手动开始播放
     */
    public static final int TYPE_PLAY_MANUAL = 1;

    /**
     * 当前是自动开始播放
     */
    public static final int TYPE_PLAY_AUTO = 2;

    /**
     * 当前是手动播放结束
     */
    public static final int TYPE_OVER_MANUAL = 3;

    /**
     * 当前是自动播放结束
     */
    public static final int TYPE_OVER_AUTO = 4;

    /**
     * 视频阅读次数
     */
    public static final int VIDEO_READING_COUNTS = 10;

    public static final int TYPE_PLAY_PROGRESS = 5;

    /**
     * Card and provider IDs for the hot service, kept as strings.
     */
    public static final String CARDID_HOT_SERVICE = "Intelligent_hot_service";

    public static final String CPID_HOT_SERVICE = "888";

    public static final String DEFAULT_SP_ID = "1031";

    /**
     * Starts empty with capacity 16 and only grows; nothing here removes entries.
     */
    public List<NewsItemAction> actionList = new ArrayList<>(16);

    /**
     * Null until set; DEFAULT_SP_ID is not applied here, so callers must set the value themselves.
     */
    public String spId;

    /**
     * Returns the live list, so changes made by the caller show up in later reads.
     */
    public List<NewsItemAction> getAction() {
        return actionList;
    }

    public void addAction(NewsItemAction action) {
        actionList.add(action);
    }

    /**
     * A null list is ignored; otherwise all its actions are appended in order, duplicates
     * included.
     */
    public void addActionList(List<NewsItemAction> actions) {
        if (actions != null) {
            actionList.addAll(actions);
        }
    }

    public String getSpId() {
        return spId;
    }

    public void setSpId(String spId) {
        this.spId = spId;
    }
}
