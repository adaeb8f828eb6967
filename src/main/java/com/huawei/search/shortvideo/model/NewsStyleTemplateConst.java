/*
 * String codes "0" through "12" for ad placements, detail-page ads, a game ad and the feed tab
 * control point. They are kept as strings rather than ints.
 */
package com.huawei.search.shortvideo.model;

/**
 * type 解释
 *
 */
public class NewsStyleTemplateConst {
    public static final String NEWS_INFO_FLOW_AD = "0";

    /**
     * ShortVideoInListAd passes the same literal "1" as its ad type.
     */
    public static final String SHORT_VEDIO_NATIVE_AD = "1"; // 短视频原生

    public static final String SHORT_VEDIO_PASTER_AD = "2"; // 贴片

    public static final String SMALL_VEDIO_NATIVE_AD = "3"; // 小视频原生

    public static final String SMALL_VEDIO_PASTER_AD = "4"; // 贴片

    /**
     * The declaration order does not follow the codes: 8 is listed before 7, and 5 and 6 come
     * after them.
     */
    public static final String NEWS_DETAIL_PUSH_RELATED_RECOMMEND_AD = "8";     // 推送咨询详情关联推荐广告

    public static final String NEWS_DETAIL_PUSH_BOTTOM_AD = "7";    // 推送咨询详情底部导流广告

    public static final String NEWS_DETAIL_BOTTOM_AD = "5";    // 咨询详情底部导流广告

    public static final String NEWS_DETAIL_RELATED_RECOMMEND_AD = "6";    // 咨询详情关联推荐广告

    public static final String NEWS_FM_DETAIL_BOTTOM_AD = "9";    // FM详情底部导流广告

    public static final String NEWS_FM_DETAIL_RELATED_RECOMMEND_AD = "10";    // FM详情关联推荐广告

    public static final String NEWS_INFO_FLOW_GAME_AD = "11";    // 资讯流游戏广告

    /**
     * The only code here not named as an ad.
     */
    public static final String NEWS_INFO_FLOW_TAB = "12";    // 资讯流分类前端控制点：“图文”、“视频”、“更多”

}
